/*
 * Turns notification packets from the connected BLE device into particulate readings and sends
 * them to the UI, the local database and the server. characteristicChange dispatches them:
 * 20-field packets tagged 01 are live readings handled by saveRecordIntervalTime and handleRecord,
 * while packets tagged 00 are history records collected in hisRecordsList and pmInfoTableList,
 * each followed by a request for the next. History ends on an end reply or after 6 s of silence,
 * and uploadHistoryRecords then sends it in chunks of ten. A last-saved time cached per device MAC
 * decides which readings get stored.
 */
package com.pritarel.air_doctor.ui.viewmodel;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.bean.PMRecordBean;
import com.pritarel.air_doctor.ble.BaseBleConnectViewModel;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.utils.LocationHelper;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.DateUtils;
import com.pritarel.base.utils.ObjectCache;
import com.pritarel.base.utils.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.pritarel.base.utils.Logger;

import org.greenrobot.eventbus.EventBus;

import com.pritarel.air_doctor.entity.PmInfo;

import com.pritarel.air_doctor.api.ApiService;

public class ActivityMainViewModel extends BaseBleConnectViewModel {
    private static final String TAG = ActivityMainViewModel.class.getSimpleName();

    /**
     * 收到第6位为135的记录时置位
     */
    private boolean get135 = false;

    /**
     * 连续收到135记录的次数
     */
    private int do135Time = 0;

    /**
     * 检测到get135时存储收到的135数据
     */
    private int[] do135Data;

    public ActivityMainViewModel(@NonNull BaseActivity activity) {
        super(activity);
    }

    /**
     * 历史数据接收超时后保存历史记录
     */
    private Runnable historyDataCb = this::uploadHistoryRecords;

    /**
     * Parsed history records in arrival order; entry i matches pmInfoTableList entry i because
     * characteristicChange appends to both in one step, and the chunk upload pairs them by
     * position.
     */
    protected final List<Object[]> hisRecordsList = new ArrayList<>();

    /**
     * Rows written during the history download; each chunk's rows are deleted from the database once
     * the server has taken that chunk.
     */
    private List<PmInfo> pmInfoTableList = new ArrayList<>();

    /**
     * 过滤重复的数据包
     */
    private int lastIndex = -1;

    @Override
    public void onCleared() {
        super.onCleared();
    }

    /**
     * 处理实时记录，135记录先暂存，收到下一条记录时再处理
     */
    @Override
    public void saveRecordIntervalTime(int[] pmValue) {
        // Field 6 is also the PM2.5 low byte. A reading with 135 there is held. At the next other
        // reading: after exactly one held reading, the held one is posted and handled and the new
        // one is not; after two or more in a row, the held data is discarded and the new reading
        // is handled.
        if (pmValue[6] == 135) {
            get135 = true;
            do135Time++;
            do135Data = pmValue;
        } else {
            if (get135) {
                if (do135Time == 1) {
                    EventBus.getDefault().post(do135Data);
                    handleRecord(do135Data, false);
                    do135Time = 0;
                    get135 = false;
                    return;
                } else {
                    get135 = false;
                    do135Time = 0;
                }
            }
            EventBus.getDefault().post(pmValue);
            handleRecord(pmValue, false);
        }
    }

    /**
     * A reading is stored only when its time is at least SAVE_RECORD_INTERVAL_TIME minutes past
     * the last stored time cached for this device MAC (0 when none), so a reading exactly one
     * interval later passes. Element 5 of the posted array tells observers whether it was stored.
     */
    private void handleRecord(int[] pmValue, boolean simulate) {
        String time = getRecordDate(pmValue);
        Object[] parseValue = parseBleData(time, pmValue);
        long lastSavedTime = (long) ObjectCache.get(getApplication(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()), 0L);
        long startTime = DateUtils.parseMillis(time, "yyyy-MM-dd HH:mm");
        if (startTime - lastSavedTime >= SAVE_RECORD_INTERVAL_TIME * 60 * 1000) {
            ObjectCache.put(getApplication(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()), startTime);
            // Saved as the time's digits, yyyyMMddHHmm read as one long, which
            // checkIfHaveHistoryData later splits back into two-digit pairs.
            AppPreferences.saveLastStartTime(getApplication(), Long.parseLong(time.replace("-", "").replace(" ", "").replace(":", "")));
            insertRecordsToServerOrDb(parseValue, simulate);
            EventBus.getDefault().post(new int[]{12, 12});
            EventBus.getDefault().post(CommonUtils.recordFragmentAction);
            parseValue[5] = true;
            getBleCurDataLivaData().postValue(parseValue);
        } else {
            parseValue[5] = false;
            // Unstored simulated readings are not posted; stored ones always are.
            if (!simulate) {
                getBleCurDataLivaData().postValue(parseValue);
            }
        }
    }

    /**
     * Sends command 0x01 followed by the lowest ten decimal digits of the value as five two-digit
     * pairs, each byte holding the pair's value 0 to 99; 123456789012 gives 01, 34, 56, 78, 90,
     * 12. Returns what sendDataToDeviceE5 reports.
     */
    public boolean checkIfHaveHistoryData(long lastRecordTime) {
        byte[] command = new byte[6];
        command[0] = 0x01;
        command[1] = ((byte) (lastRecordTime / 100000000 % 100));
        command[2] = ((byte) (lastRecordTime / 1000000 % 100));
        command[3] = ((byte) (lastRecordTime / 10000 % 100));
        command[4] = ((byte) (lastRecordTime / 100 % 100));
        command[5] = ((byte) (lastRecordTime % 100));
        return sendDataToDeviceE5(command);
    }

    /**
     * Called after every history packet, so the device hands over its records one request at a
     * time.
     */
    public void requestHistoryDataOneByOne() {
        sendDataToDeviceF3(new byte[]{0x0F});
    }

    /**
     * 保存历史记录到服务器或者本地
     */
    public void insertRecordsToServerOrDb(Object[] value, boolean simulate) {

        //无网络，存到本地
        if (!NetworkUtils.isConnected(getApplication())) {
            saveRecordToDb(value);
        } else {
            //有网络再获取定位信息
            if (simulate) {
                // Simulated readings skip the location lookup; ":00" adds seconds to the
                // yyyy-MM-dd HH:mm record time.
                PMRecordBean pmRecordBean = new PMRecordBean(getApplication(), ((String) value[4]).concat(":00"), String.valueOf(value[0]));
                savePm25ValueToServer(pmRecordBean, value, simulate);
            } else {
                LocationHelper locationHelper = LocationHelper.getInstance(getApplication());
                // Both callbacks upload the reading; only a located one carries coordinates.
                locationHelper.requestLocation(new LocationHelper.LocationCallback() {
                    @Override
                    public void onLocation(double latitude, double longitude) {
                        PMRecordBean pmRecordBean = new PMRecordBean(((String) value[4]).concat(":00"), String.valueOf(value[0]), String.valueOf(longitude), String.valueOf(latitude));
                        savePm25ValueToServer(pmRecordBean, value, simulate);
                    }

                    @Override
                    public void onLocationFailed() {
                        PMRecordBean pmRecordBean = new PMRecordBean(getApplication(), ((String) value[4]).concat(":00"), String.valueOf(value[0]));
                        savePm25ValueToServer(pmRecordBean, value, simulate);
                    }
                });
            }
        }

    }

    /**
     * Fields 5 to 10 are high/low byte pairs, value = high * 256 + low, so 1 and 66 give 322.
     * Formaldehyde is PM2.5 * 22.0625, truncated and taken after the 999 cap, so 10 gives 220.
     */
    @Override
    public Object[] parseBleData(String cDateTime, int[] args) {

        // Element 5 stays null here; handleRecord sets it to the saved flag.
        Object[] value = new Object[6];
        // PM2.5 高8位
        int PM25 = args[5];
        // PM2.5 低8位
        int PM25_L = args[6];
        // PM10 高8位
        int pm10 = args[7];
        // PM10 低8位
        int pm10_L = args[8];
        // PM1 高8位
        int pm1 = args[9];
        // PM1 低8位
        int pm1_L = args[10];

        // PM2.5数值
        int pm25Value = PM25 * 256 + PM25_L;
        // Packets from characteristicChange are already limited to raw values of at most 1000, so
        // for them this only turns 1000 into 999.
        if (pm25Value > 999) {
            pm25Value = 999;
        }
        // PM10数值
        int pmTen = pm10 * 256 + pm10_L;

        // PM1数值
        int pmOne = pm1 * 256 + pm1_L;

        // 甲醛
        int formaldehyde = (int) (pm25Value * 6250 * 3.53 / 1000);

        value[0] = pm25Value;
        value[1] = pmTen;
        value[2] = pmOne;
        value[3] = formaldehyde;
        value[4] = cDateTime;

        return value;
    }

    /**
     * 保存历史记录到数据库
     */
    private void saveHistoryDataToDb(Object[] value) {
        // Unlike saveRecordToDb, this also keeps the row in pmInfoTableList, so the chunk upload
        // can delete it once the server accepts its chunk.
        if (value == null) return;
        Logger.info("保存记录到数据库--->");
        String cDateTime = (String) value[4];
        cDateTime = cDateTime.replace("-", "").replace(" ", "").replace(":", "");
        PmInfo pmInfoData = new PmInfo(Long.parseLong(cDateTime),
                (int) value[0], (int) value[1], (int) value[2], (int) value[3]);
        pmInfoTableList.add(pmInfoData);
        DbUtils.saveObject(pmInfoData);
    }

    /**
     * 保存记录到数据库
     */
    private void saveRecordToDb(Object[] value) {
        // Returns at once on null, which history chunk uploads pass, so a failed chunk adds no
        // second copy of its already stored rows.
        if (value == null) return;
        Logger.info("保存记录到数据库--->");
        String cDateTime = (String) value[4];
        cDateTime = cDateTime.replace("-", "").replace(" ", "").replace(":", "");
        DbUtils.saveObject(new PmInfo(Long.parseLong(cDateTime),
                (int) value[0], (int) value[1], (int) value[2], (int) value[3]));
    }

    /**
     * Runs after the end reply or the 6 s timeout. Every collected record becomes a bean without
     * coordinates, and the beans go out in chunks of ten, zipped with a 100 ms interval so chunks
     * are spaced about 100 ms apart; 23 records give (23 + 9) / 10 = 3 chunks of 10, 10 and 3.
     * With no records nothing is uploaded, yet onComplete still clears the lists and posts.
     */
    public void uploadHistoryRecords() {
        Logger.debug(TAG, "读取历史数据完成");
        Observer<List<PMRecordBean>> observer = new Observer<List<PMRecordBean>>() {
            // Offset in pmInfoTableList where the next chunk's rows start.
            private int uploaded;

            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @Override
            public void onNext(@NonNull List<PMRecordBean> pmRecordBeans) {
                // subList(uploaded, uploaded += n) reads the old offset first, so a first chunk of
                // 10 takes rows 0 to 9 and leaves the offset at 10. The slice is copied because
                // onComplete clears pmInfoTableList before replies arrive, and that would break a
                // subList view.
                String pmRecordBeanStr = JSON.toJSONString(pmRecordBeans);
                // Each chunk goes up as one JSON array, with no single record to store locally on
                // failure. Its rows, in the same order as hisRecordsList, are already stored.
                savePm25ValueToServer(pmRecordBeanStr, null, true, new ArrayList<>(pmInfoTableList.subList(uploaded, uploaded += pmRecordBeans.size())));
            }

            @Override
            public void onError(@NonNull Throwable e) {

            }

            @Override
            public void onComplete() {
                // Runs once every chunk has been handed to the upload call, not when the server
                // replies. The stored rows stay until their chunk's upload succeeds.
                Logger.debug(TAG, "上传完成");
                hisRecordsList.clear();
                pmInfoTableList.clear();
                EventBus.getDefault().post(CommonUtils.recordFragmentAction);
                EventBus.getDefault().post(new int[]{12, 12});
            }
        };
        // 每100毫秒上传一段，每段最多10条
        Observable<List<PMRecordBean>> chunks = Observable.zip(Observable.create((ObservableEmitter<List<PMRecordBean>> emitter) -> {
            List<PMRecordBean> pmRecordBeans = new ArrayList<>();
            for (Object[] value : hisRecordsList) {
                PMRecordBean pmRecordBean = new PMRecordBean(getApplication(), ((String) value[4]).concat(":00"), String.valueOf(value[0]));
                pmRecordBeans.add(pmRecordBean);
            }
            int size = pmRecordBeans.size();
            //分段数
            int part = (size + 9) / 10;
            for (int i = 0; i < part; i++) {
                int beginIndex = i * 10;
                int endIndex = beginIndex + 10;
                if (endIndex > size) {
                    endIndex = size;
                }
                Logger.debug(TAG, "开始位置：" + beginIndex + "；结束位置：" + endIndex);
                emitter.onNext(pmRecordBeans.subList(beginIndex, endIndex));
            }
            emitter.onComplete();
        }), Observable.interval(100, TimeUnit.MILLISECONDS), ((pmRecordBeans, aLong) -> pmRecordBeans))
                .compose(RxSchedulers.applySchedulers());
        chunks.subscribe(observer);

    }

    /**
     * Dispatches on packet length: 20 fields carry a reading, 2 fields a command reply (command,
     * result), and 8 fields may trigger a history query. The base class sees each packet first.
     */
    @Override
    public void characteristicChange(String[] changeData) {
        super.characteristicChange(changeData);
        //FE 4F 00 00 00 13 00 12 00 00 00 00 00 00 00 00 01 0E 00 10
        //FE 4F 00 00 01 42 01 42 00 00 00 00 00 00 00 00 00 0E 00 04
        if (changeData.length == 20) {
            int[] parseValue = CommonUtils.parseHexArray(changeData);
            // Only the previous field 18 is remembered, so only a back-to-back repeat is dropped;
            // invalid packets update it too, since this check comes before the validity test.
            if (lastIndex != parseValue[18]) {
                lastIndex = parseValue[18];
                // A reading needs a non-zero first field and a raw PM2.5 of at most 1000: 3 and
                // 232 give 768 + 232 = 1000, which passes.
                if (parseValue[0] != 0 && parseValue[5] * 256 + parseValue[6] <= 1000) {
                    // Field 19 picks the kind: 00 is history, 01 is live; other values are
                    // ignored.
                    switch (changeData[19]) {
                        case "00":
                            //检查是否存在未存入数据库的数据，存在则存入
                            if (!"00".equals(changeData[1])) {
                                String dateTime = getRecordDate(parseValue);//得到记录日期时间
                                // 解析数据
                                Object[] values = parseBleData(dateTime, parseValue);
                                long lastSavedTime = (long) ObjectCache.get(getApplication(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()), 0L);
                                long startTime = DateUtils.parseMillis(dateTime, "yyyy-MM-dd HH:mm");
                                // The lists and the database grow together. The last-saved time
                                // uses the same interval test as handleRecord, so it only moves
                                // forward, and nothing is uploaded per record.
                                hisRecordsList.add(values);
                                saveHistoryDataToDb(values);
                                if (startTime - lastSavedTime >= SAVE_RECORD_INTERVAL_TIME * 60 * 1000) {
                                    ObjectCache.put(getApplication(), SP_RECENT_SAVE_RECORD_TIME_KEY.concat(getDeviceMac()), startTime);
                                    AppPreferences.saveLastStartTime(getApplication(), Long.parseLong(dateTime.replace("-", "").replace(" ", "").replace(":", "")));
                                }
                            }
                            // Even when the second field is 00 and nothing is stored, each history
                            // packet restarts the 6 s timeout and asks for the next record, so the
                            // upload runs once the device stays silent for 6 s.
                            getMainHandler().removeCallbacks(historyDataCb);
                            getMainHandler().postDelayed(historyDataCb, 1000 * 6);
                            requestHistoryDataOneByOne();
                            break;
                        case "01":
                            saveRecordIntervalTime(parseValue);
                            break;
                    }
                }
            }
        }
        //F1 01
        else if (changeData.length == 2) {
            int cmd = Integer.parseInt(changeData[0], 16);
            switch (cmd) {
                case 1:
                    int result = Integer.parseInt(changeData[1], 16);
                    // Reply 01 with result 01 starts the device time sync.
                    if (result == 1) {
                        syncDeviceTime();
                    }
                    break;
                case 2:
                    result = Integer.parseInt(changeData[1], 16);
                    // Result 0x19 (25) ends the history: the pending timeout is removed so the
                    // upload runs only once, here.
                    if (result == 25) {
                        getMainHandler().removeCallbacks(historyDataCb);
                        Logger.info("历史数据接收完成--->>");
                        uploadHistoryRecords();
                    }
                    break;
            }
        } else if (changeData.length == 8) {
            // Only first and last fields both 00 count as success; otherwise, after 3 s, history
            // newer than the saved last start time is requested.
            boolean isCalibrationSuccess = Integer.parseInt(changeData[0], 16) == 0 && Integer.parseInt(changeData[7], 16) == 0;
            if (!isCalibrationSuccess) {
                // 延迟3秒后查询历史数据
                getMainHandler().postDelayed(() ->
                        checkIfHaveHistoryData(AppPreferences.getLastStartTime(getApplication())), 3000);
            }
        }
    }

    /**
     * Without a valid token the reading is stored locally and nothing is sent; otherwise it goes
     * up as a one-element JSON array, the same form as a history chunk, with no stored rows.
     */
    protected void savePm25ValueToServer(PMRecordBean bean, Object[] parseValue, boolean simulate) {
        if (!BaseApp.getInstance().isTokenValid(mActivity.get())) {
            // Kept locally, as offline, so a later upload can take it.
            saveRecordToDb(parseValue);
            return;
        }

        savePm25ValueToServer("[" + JSON.toJSONString(bean) + "]", parseValue, simulate, null);
    }

    /**
     * Without a valid token this overload just returns, so a chunk's rows stay stored, and "[]" is
     * never sent. On success a chunk's stored rows are deleted and non-simulated uploads post
     * refresh events; on error the single reading is stored locally, while chunks pass null and
     * keep their rows.
     */
    protected void savePm25ValueToServer(String json, Object[] parseValue, boolean simulate, List<PmInfo> storedRows) {
        if (!BaseApp.getInstance().isTokenValid(mActivity.get())) return;
        if ("[]".equals(json)) return;
        Logger.info(simulate + "--保存记录到服务器--->" + json);
        RetrofitFactory.createService(ApiService.class).uploadPmRecords(json)
                .compose(RxSchedulers.applySchedulers())
                .compose(mActivity.get().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity.get(), false) {
                    @Override
                    public void onSuccess(DataResponse response) {
                        // Rows of an uploaded history chunk leave the database.
                        if (storedRows != null) {
                            for (PmInfo pmInfo : storedRows) {
                                DbUtils.deleteObject(pmInfo);
                            }
                        }
                        if (!simulate) {
                            EventBus.getDefault().post(new int[]{12, 12});
                            EventBus.getDefault().post(CommonUtils.recordFragmentAction);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Logger.info("onError--->" + e.toString());
                        saveRecordToDb(parseValue);
                    }
                });
    }
}
