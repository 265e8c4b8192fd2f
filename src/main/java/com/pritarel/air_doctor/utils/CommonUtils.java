/*
 * Holds static helpers for the app: whole-string regex checks on input formats, date and time-zone
 * formatting with Calendar and SimpleDateFormat, per-key averaging of PmInfo readings, locale
 * detection, and package and location-service queries. The language checks all go through
 * getLanguage, and formatWeekdayDate picks its weekday wording from them in a fixed order:
 * simplified Chinese, traditional Chinese, French, then English. Date strings are split on '-' and
 * read by position, so callers must put the year first.
 */
package com.pritarel.air_doctor.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.pritarel.air_doctor.entity.PmInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class CommonUtils {
    /**
     * Fixed identifier strings for the start, reconnect, record-fragment and rescan actions; code
     * that matches on them needs the exact text.
     */
    public static String startDeviceAction = "com.pritarel.airdoctor.utils.startdevice";
    public static String reconnectDeviceAction = "com.pritarel.airdoctor.utils.reconndevice";
    public static String recordFragmentAction = "com.pritarel.airdoctor.fragment.recordfragment";
    public static String defaultDeviceName = "AirDoctor";
    public static Object rescanDeviceAction = "com.pritarel.airdoctor.utils.rescandevice";

    // Appends value left-padded with zeros to the given width
    private static void appendZeroPadded(StringBuilder sb, int width, int value) {
        // Pads only up to width and never truncates: width 2 with 5 gives "05", and with 123 gives
        // "123".
        String num = Integer.toString(value);
        for (int i = 0; i < width - num.length(); i++) {
            sb.append('0');
        }
        sb.append(num);
    }

    public static int[] parseHexArray(String[] strArr) {
        int[] backArr = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            // Each entry is read as base 16 with no 0x prefix, so "ff" gives 255 and "1A" gives
            // 26; a non-hex entry throws NumberFormatException and no array is returned.
            backArr[i] = Integer.parseInt(strArr[i], 16);
        }
        return backArr;
    }

    public static boolean isEmail(String str) {
        return Pattern.matches("[_a-zA-Z\\d\\-./]{1,64}@([_a-zA-Z\\d\\-]+(\\.[_a-zA-Z\\d\\-]+)){1,255}", str);
    }

    public static boolean isPhoneNumber(String str) {
        // Accepts 7 to 11 digits, optionally after a 1 to 5 digit prefix and a hyphen;
        // "0571-1234567" matches, while spaces, '+' or a second hyphen do not.
        return Pattern.matches("([0-9]{1,5}-[0-9]{7,11})|[0-9]{7,11}", str);
    }

    public static boolean isAlphanumeric(String str) {
        // Letters and digits only, 6 to 20 characters, so the 5-character "abc12" fails.
        return Pattern.matches("[a-zA-Z0-9]{6,20}", str);
    }

    // Formats a millisecond offset as "+hhmm" / "-hhmm"
    public static String formatTimeZoneOffset(boolean unusedFirst, boolean unusedSecond, int offsetMillis) {
        int sign;
        StringBuilder sb = new StringBuilder(9);
        // Integer division drops leftover seconds, and the sign comes from the minute count, so an
        // offset under one minute prints as "+0000".
        int minutes = offsetMillis / 60000;
        if (minutes < 0) {
            // (char) 45 is '-' and (char) 43 is '+'; the minutes are made positive so the hour and
            // minute parts are formatted without a sign.
            sign = 45;
            minutes = -minutes;
        } else {
            sign = 43;
        }
        sb.append((char) sign);
        // Example: 19800000 ms gives 330 minutes, so hours 5 and minutes 30 and the text "+0530";
        // -18000000 gives "-0500".
        appendZeroPadded(sb, 2, minutes / 60);
        appendZeroPadded(sb, 2, minutes % 60);
        return sb.toString();
    }

    public static String getTimeZoneOffset() {
        // getRawOffset leaves out daylight saving, so during summer time the result differs from
        // the zone's current offset.
        return formatTimeZoneOffset(true, true, TimeZone.getDefault().getRawOffset());
    }

    public static int getDaysInMonth(String date) {
        // Only the first two '-' parts are read, as year and month, so "2024-02" and "2024-02-15"
        // behave alike; a string with no '-' throws ArrayIndexOutOfBoundsException.
        String[] split = date.split("-");
        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.YEAR, Integer.parseInt(split[0]));
        instance.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
        instance.set(Calendar.DAY_OF_MONTH, 1);
        // roll changes the day without carrying into the month, so rolling day 1 back by one wraps
        // to the month's last day: "2024-02" gives 29 and "2023-02" gives 28.
        instance.roll(Calendar.DAY_OF_MONTH, -1);
        return instance.get(Calendar.DAY_OF_MONTH);
    }

    private static String getUnderscoredLanguage(Context context){
        String language = getLanguage(context);
        // Turns a form like "zh-CN" into "zh_CN"; text with no '-' is returned as is.
        if(language.contains("-")){
            language = language.replace("-","_");
        }
        return language;
    }

    public static String shiftYearMonth(String data,int yearSwiftCount,int monthSwiftCount,int daySwiftCount) throws Exception {
        try{
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM");
            // The pattern has no day field, so the parsed date is the first of the month; text
            // that does not start with a year and month makes parse throw, and the catch rethrows
            // it.
            Date date = df.parse(data);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Year, month and day are added in that order and only year and month are printed, so
            // a day shift matters only when it crosses a month: "2023-12" with (0,1,0) gives
            // "2024-01", and "2024-03" with (0,0,-1) gives "2024-02".
            calendar.add(Calendar.YEAR,yearSwiftCount);
            calendar.add(Calendar.MONTH,monthSwiftCount);
            calendar.add(Calendar.DATE,daySwiftCount);
            return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
        }catch(Exception e){
            e.printStackTrace();
            // Callers get a plain Exception that carries only the original message.
            throw new Exception(e.getMessage());
        }
    }

    /**
     * Reads the lists under keys 0 to size-1 into a fixed 24-slot array, so the keys must be
     * exactly that range and the map must hold at most 24 entries; slots past the last key stay 0.
     */
    public static int[] averageByHour(Map<Integer,List<PmInfo>> map){
        int sum=0;
            int[] total = new int[24];

          for (int index=0; index<map.size(); index++){
              List<PmInfo> records=map.get(index);
              sum=0;
              for (int j=0; j<records.size(); j++){
                  // Integer sum and integer division truncate: readings 3 and 4 average to 3.
                  sum+=records.get(j).getValue();
              }
              // The size check avoids division by zero, so an empty list leaves its slot at 0.
              if(records.size()>0){
                  total[index] = sum/records.size();
              }

          }
        return total;
    }

    public static int[] averageByIndex(Map<Integer,List<PmInfo>> map){
        int sum=0;
        // Averages the same way as averageByHour, but the array is sized to the map, so keys 0 to
        // n-1 give n averages with no 24-slot limit.
        int[] total = new int[map.size()];
        for (int index=0; index<map.size(); index++){
            List<PmInfo> records=map.get(index);
            sum=0;
            for (int j=0; j<records.size(); j++){
                sum+=records.get(j).getValue();
            }
            if(records.size()>0){
                total[index] = sum/records.size();
            }

        }
        return total;
    }

    public static String getLanguage(Context context){
        String language = null;
        // From Android N the first locale of the resource configuration is used, with the default
        // locale as fallback when its language is empty; older releases use the default locale
        // directly. Locale.getLanguage returns a lowercase code such as "zh" or "fr".
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
            if(TextUtils.isEmpty(language)){
                language = Locale.getDefault().getLanguage();
            }
        } else {
            language = Locale.getDefault().getLanguage();
        }

        return language;
    }

    public static int getVersionCode(Context context){
        PackageManager manager = context.getPackageManager();
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try
        {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return  versionCode;
    }

    public static String getVersionName(Context context){
        // Stays "-1" when the package lookup fails.
        String versionName = "-1";
        PackageManager manager = context.getPackageManager();

        try
        {
            PackageInfo info = manager.getPackageInfo(
                    context.getPackageName(), 0);
            versionName = info.versionName;

        } catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        return  versionName;
    }

    public static String formatWeekdayDate(Context context, String date){
        // Expects "yyyy-MM-dd"; the month and day text is echoed as given, not re-padded, and the
        // weekday comes from the parsed numbers.
        String[] array = date.split("-");
        int year = Integer.parseInt(array[0]);
        int month = Integer.parseInt(array[1]);
        int day = Integer.parseInt(array[2]);
        StringBuffer sb = new StringBuffer();


        // The simplified and traditional Chinese branches append identical text; simplified is
        // tested first.
        if(isSimplifiedChinese(context)){
            sb.append(array[1]);
            sb.append("-");
            sb.append(array[2]);
            sb.append("\n");
            sb.append(" 星期");
            // Calendar.getInstance starts at the current time and only year, month and date are
            // overwritten; the time of day does not change the weekday.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            int dayForWeek = 0;

            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives 0 for
            // Sunday through 6 for Saturday, matching the cases below.
            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            String strWeek = "";
            switch (dayForWeek){
                case 0:
                    strWeek = "日";
                    break;
                case 1:
                    strWeek = "一";
                    break;
                case 2:
                    strWeek = "二";
                    break;
                case 3:
                    strWeek = "三";
                    break;
                case 4:
                    strWeek = "四";
                    break;
                case 5:
                    strWeek = "五";
                    break;
                case 6:
                    strWeek = "六";
                    break;
            }
            sb.append(strWeek);
        }else if(isTraditionalChinese(context)){
            sb.append(array[1]);
            sb.append("-");
            sb.append(array[2]);
            sb.append("\n");
            sb.append(" 星期");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            int dayForWeek = 0;

            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            String strWeek = "";
            switch (dayForWeek){
                case 0:
                    strWeek = "日";
                    break;
                case 1:
                    strWeek = "一";
                    break;
                case 2:
                    strWeek = "二";
                    break;
                case 3:
                    strWeek = "三";
                    break;
                case 4:
                    strWeek = "四";
                    break;
                case 5:
                    strWeek = "五";
                    break;
                case 6:
                    strWeek = "六";
                    break;
            }
            sb.append(strWeek);
        }else if(isFrench(context)){
            sb.append(array[1]);
            sb.append("-");
            sb.append(array[2]);
            sb.append("\n");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            int dayForWeek = 0;

            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            String strWeek = "";
            switch (dayForWeek){
                case 0:
                    strWeek = "Dimanche";
                    break;
                case 1:
                    strWeek = "Lundi";
                    break;
                case 2:
                    strWeek = "Mardi";
                    break;
                case 3:
                    strWeek = "Mercredi";
                    break;
                case 4:
                    strWeek = "Jeudi";
                    break;
                case 5:
                    strWeek = "Vendredi";
                    break;
                case 6:
                    strWeek = "Samedi";
                    break;
            }
            sb.append(strWeek);
        }else{
            // Example: "2024-01-01" is a Monday and gives "01-01", a newline, then "Monday".
            sb.append(array[1]);
            sb.append("-");
            sb.append(array[2]);
            sb.append("\n");
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month-1);
            calendar.set(Calendar.DATE, day);
            int dayForWeek = 0;

            dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

            String strWeek = "";
            switch (dayForWeek){
                case 0:
                    strWeek = "Sunday";
                    break;
                case 1:
                    strWeek = "Monday";
                    break;
                case 2:
                    strWeek = "Tuesday";
                    break;
                case 3:
                    strWeek = "Wednesday";
                    break;
                case 4:
                    strWeek = "Thursday";
                    break;
                case 5:
                    strWeek = "Friday";
                    break;
                case 6:
                    strWeek = "Saturday";
                    break;
            }
            sb.append(strWeek);
        }
        return sb.toString();
    }

    public static boolean isFrench(Context context){
        // Matches any language code that contains "fr", ignoring case.
        return getLanguage(context).toLowerCase().contains("fr");
    }

    public static final boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // True when either the network or the GPS provider is enabled.
        return networkEnabled || gpsEnabled;
    }

    public static boolean isEmptyText(CharSequence text){
        return (text == null || text.length() == 0);
    }

    public static boolean isChineseLocale(Context context){
        String language = getLanguage(context);
        // Compares the language with a fixed list of Chinese forms, all as exact matches except
        // the "zh_CN" substring test.
        return language.equals("CN") || language.equals("zh_CN") || language.contains("zh_CN") || language.equals("zh") || language.equals("zh_CN_#Hans") || language.equals("zh_TW") || language.equals("zh_tw") || language.equals("zh_HK");
    }

    public static boolean isSimplifiedChinese(Context context){
        String language = getLanguage(context);
        // A plain "zh" counts as simplified here, so it takes the first branch in
        // formatWeekdayDate.
        return "CN".equals(language) || "zh_CN".equals(language) || language.contains("zh_CN") || "zh".equals(language);
    }

    public static boolean isTraditionalChinese(Context context){
        String language = getLanguage(context);
        // Needs one of the listed exact forms; a plain "zh" is not matched here.
        return language.equals("tw") || language.equals("zh_TW") || language.equals("zh_tw") || language.equals("zh_HK");
    }

    /**
     * 获取UTC时间戳
     */
    public static String getUtcTimestamp(){
        Calendar cal = Calendar.getInstance(); //获取当前日历对象
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Epoch milliseconds do not depend on the calendar's time zone, so setting UTC leaves the
        // value unchanged; dividing by 1000 truncates to whole seconds, as 1700000000999 ms gives
        // "1700000000".
        return String.valueOf(cal.getTime().getTime()/1000);
    }
}
