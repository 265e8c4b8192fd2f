/*
 * Static wrappers around BaseApp's shared greenDAO session for saving, deleting and querying
 * stored entities. PM readings carry their time as a yyyyMMddHHmm number. The range queries
 * therefore build numeric bounds from date strings and sort their results newest first. The day
 * and month views then group readings by hour or by day of month. Every method first checks for an
 * app instance and a session; if either is missing it returns null or an empty result, or does
 * nothing.
 */
package com.pritarel.air_doctor.base;

import com.pritarel.air_doctor.autodb.PmInfoTableDao;
import com.pritarel.air_doctor.autodb.UserInfoTableDao;
import com.pritarel.air_doctor.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.entity.UserInfoTable;
import com.pritarel.base.utils.Logger;

public class DbUtils {

    public static void saveObject(Object entity) {
        try {
            if (BaseApp.getInstance() != null && BaseApp.getInstance().getDaoSession() != null) {
                // insertOrReplace overwrites a row with the same key, so saving the same entity
                // twice updates it instead of adding a duplicate; errors are only logged.
                BaseApp.getInstance().getDaoSession().insertOrReplace(entity);
            }
        } catch (Exception e) {
            Logger.log("saveObjectToDb-->" + e.toString());
        }

    }

    /**
     * 删除
     */
    public static void deleteObject(Object entity) {
        // Unlike saveObject, exceptions from the delete reach the caller.
        if (BaseApp.getInstance() != null && BaseApp.getInstance().getDaoSession() != null) {
            BaseApp.getInstance().getDaoSession().delete(entity);
        }
    }

    /**
     * 删除表中的所有对象
     */
    public static void deleteAllOfClass(Class entityClass) {
        if (BaseApp.getInstance() != null && BaseApp.getInstance().getDaoSession() != null) {
            BaseApp.getInstance().getDaoSession().deleteAll(entityClass);
        }
    }

    public static List<UserInfoTable> getAllUserInfos() {
        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return null;
        }
        return  BaseApp.getInstance().getDaoSession().queryBuilder(UserInfoTable.class)
                .list();

    }

    public static UserInfoTable getUserInfoByAddress(String address){
        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return null;
        }

        // unique() returns null when no row matches and throws when more than one row has this
        // address.
        return  BaseApp.getInstance().getDaoSession().queryBuilder(UserInfoTable.class)
                .where(UserInfoTableDao.Properties.Address.eq(address))
                .build()
                .unique();
    }

    public static List<PmInfo> getPmInfoBeforeTime (String date) {

        List<PmInfo> pmInfos = new ArrayList<>();

        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return pmInfos;
        }

        //当前时间，格式：yyyyMMddHHmm
        long nowTime = Long.parseLong(date);
        //当天00:00起，格式：yyyyMMdd0000
        long dayStartTime = Long.parseLong(date.substring(0, 8) + "0000");

        // Bounds are inclusive: for "202402291435" the range is 202402290000 to 202402291435,
        // which covers that day's readings up to 14:35.
        List<PmInfo> queried = BaseApp.getInstance().getDaoSession().queryBuilder(PmInfo.class)
                .where(PmInfoTableDao.Properties.Time.ge(dayStartTime), PmInfoTableDao.Properties.Time.le(nowTime))
                .list();

        if (queried != null) {
            // The comparator compares o2 against o1, so larger times sort first and readings come
            // out newest first.
            Collections.sort(queried, (o1, o2) -> {
                long l1 = o2.getTime();
                long l2 = o1.getTime();
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            });
            pmInfos.addAll(queried);
        }

        return pmInfos;
    }

    public static Map<Integer, List<PmInfo>> getPmInfoByDay(String day) {
        //yyyyMMdd

        Map<Integer, List<PmInfo>> mPmResult = new HashMap<>();

        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return mPmResult;
        }

        // All 24 hour keys exist even when there is no data, so callers can get(hour) without a
        // null check.
        for (int hour = 0; hour < 24; hour++) {
            mPmResult.put(hour, new ArrayList<>());
        }

        // For day "20240229" the range is 202402290000 to 202402292359.
        long daStart = Long.parseLong(day + "0000");
        long daEnd = Long.parseLong(day + "2359");

        List<PmInfo> pmInfos = BaseApp.getInstance().getDaoSession().queryBuilder(PmInfo.class)
                .where(PmInfoTableDao.Properties.Time.ge(daStart), PmInfoTableDao.Properties.Time.le(daEnd))
                .list();

        if (pmInfos != null) {
            Collections.sort(pmInfos, (o1, o2) -> {
                long l1 = o2.getTime();
                long l2 = o1.getTime();
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            });

            for (int i = 0; i < pmInfos.size(); i++) {

                long time = pmInfos.get(i).getTime();
                // Dropping the minutes and keeping two digits gives the hour; for example,
                // 202402291435 / 100 = 2024022914, and % 100 = 14.
                int hour = (int) (time / 100 % 100);
                mPmResult.get(hour).add(pmInfos.get(i));
            }
        }

        return mPmResult;
    }

    public static Map<Integer, List<PmInfo>> getPmInfoByMonth(String month) {


        //yyyy-MM

        Map<Integer, List<PmInfo>> mPmResult = new HashMap<>();

        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return mPmResult;
        }

        // If the month cannot be parsed, days stays 0 and no day keys are created.
        int days = 0;
        try {
            days = CommonUtils.getDaysInMonth(month);
        } catch (Exception ex) {
            System.out.println("RecordFragment Month  ------exception" + ex.toString());
        }

        // Keys are zero-based: key 0 holds the 1st of the month, up to key days - 1.
        for (int day = 0; day < days; day++) {
            mPmResult.put(day, new ArrayList<>());
        }

        long moStart = Long.parseLong(month.replace("-", "") + "010000");
        // Month "2024-02" with 29 days yields 202402010000 to 202402292359; a real month's day
        // count has two digits, so the digits line up with the stored times.
        long moEnd = Long.parseLong(month.replace("-", "") + (days + "") + "2359");

        List<PmInfo> pmInfos = BaseApp.getInstance().getDaoSession().queryBuilder(PmInfo.class)
                .where(PmInfoTableDao.Properties.Time.ge(moStart), PmInfoTableDao.Properties.Time.le(moEnd))
                .list();

        if (pmInfos != null) {
            Collections.sort(pmInfos, (o1, o2) -> {
                long l1 = o2.getTime();
                long l2 = o1.getTime();
                return l1 < l2 ? -1 : (l1 == l2 ? 0 : 1);
            });

            for (int i = 0; i < pmInfos.size(); i++) {
                long time = pmInfos.get(i).getTime();
                // Dropping HHmm gives the day; for example, 202402291435 / 10000 = 20240229, and %
                // 100 = 29, which is stored under key 28.
                int day = (int) (time / 10000 % 100);
                mPmResult.get(day - 1).add(pmInfos.get(i));
            }
        }

        return mPmResult;
    }


    /**
     * Inclusive on both ends and unsorted, unlike the day and month queries; returns null instead
     * of an empty list when no session exists.
     */
    public static List<PmInfo> getPmInfoBetween (long startTime, long endTime) {

        if (BaseApp.getInstance() == null || BaseApp.getInstance().getDaoSession() == null) {
            return null;
        }

        return  BaseApp.getInstance().getDaoSession().queryBuilder(PmInfo.class)
                .where(PmInfoTableDao.Properties.Time.ge(startTime), PmInfoTableDao.Properties.Time.le(endTime))
                .list();
    }
}
