/*
 * Drives one BLE device connection for a screen and turns its notifications into LiveData for the
 * UI. setDeviceInfoAndDoConnect stores the target; after a 500 ms main-thread delay,
 * connectBleDevice marks the state LOADING and asks BleConnectHelper to connect. The helper
 * reports back through the listener methods, which set the connected value and a SUCCESS or ERROR
 * state. Single-value notifications either trigger a history request or become a 1–5 battery
 * level. Outgoing commands are checked against the live connection, then written after a short
 * delay on the same main handler, and onCleared releases the helper and drops pending posts.
 */
package com.pritarel.air_doctor.ble;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pritarel.base.base.BaseActivity;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply parseBleData and saveRecordIntervalTime and must declare a public constructor
 * taking only a BaseActivity, because Factory looks the constructor up by that signature.
 */
public abstract class BaseBleConnectViewModel extends ViewModel implements BleConnectHelper.BleConnectListener {
    private static final String TAG = BaseBleConnectViewModel.class.getSimpleName();
    protected static final String SP_RECENT_SAVE_RECORD_TIME_KEY = "recently_save_record_time_";
    protected static final int SAVE_RECORD_INTERVAL_TIME = 2;

    /**
     * Held weakly so a ViewModel that outlives its activity does not keep that activity reachable.
     */
    protected WeakReference<BaseActivity> mActivity;
    protected final BleConnectHelper bleConnectHelper;
    /**
     * Carries the 1–5 level from handleBattery, posted from characteristicChange.
     */
    private final LiveDataWithState<Integer> mBatteryPowerLiveData = new LiveDataWithState<>();
    /**
     * The value is true when connected and false otherwise; its state goes to LOADING on connect,
     * then to SUCCESS or ERROR from the helper callbacks.
     */
    private final LiveDataWithState<Boolean> mBleConnectStateLiveData = new LiveDataWithState<>();
    private final MutableLiveData<Object[]> mBleCurDataLivaData = new MutableLiveData<>();

    private final Application mApplication;
    private final Handler mMainHandler;

    /**
     * Null until setDeviceInfoAndDoConnect runs; while it is null, getDeviceMac yields an empty
     * string.
     */
    private DeviceInfo mDeviceInfo;

    /**
     * Pads to two digits, so 5 formats as "05" in getRecordDate.
     */
    protected final DecimalFormat decimalFormat = new DecimalFormat("00");
    // 常量化解析日期字符串-线程安全
    protected StringBuilder dateSb = new StringBuilder();

    protected final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The listener is registered before any connect can be issued, so no callback is missed; the
     * main-looper handler carries every delayed connect and write.
     */
    public BaseBleConnectViewModel(@NonNull BaseActivity baseActivity) {
        this.mApplication = baseActivity.getApplication();
        this.mActivity = new WeakReference<>(baseActivity);
        this.bleConnectHelper = new BleConnectHelper(baseActivity);
        bleConnectHelper.setConnectionListener(this);
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Splits big-endian: index 0 shifts by 8 and index 1 by 0, so the high byte comes first and
     * 1600 (0x0640) becomes {0x06, 0x40}.
     */
    private byte[] shortToByteArray(short s) {
        byte[] b = new byte[2];
        for (int i = 0; i < b.length; i++) {
            int offset = (b.length - 1 - i) * 8;
            b[i] = (byte) ((s >>> offset) & 0xFF);
        }
        return b;
    }

    /**
     * 处理设备返回
     *
     * @param data 设备返回的数据
     */
    @Override
    public void characteristicChange(String[] data) {
        // Notifications that carry more than one hex value are ignored here.
        if (data.length != 1)
            return;
        // The value is hex text, so "5A" gives 90; text that is not hex throws
        // NumberFormatException.
        int value = Integer.parseInt(data[0], 16);
        // 0x78 is handled as a signal rather than a battery reading, so it never reaches
        // handleBattery.
        if (value == 0x78) {
            requestDeviceHisData();
            return;
        }
        // postValue may be called from any thread; the value reaches observers on the main thread
        // later.
        mBatteryPowerLiveData.postValue(handleBattery(value));
    }

    /**
     * 连接蓝牙设备
     */
    public boolean connectBleDevice() {
        // When already connected, this reports success at once and leaves the state untouched.
        if (isBleConnected()) {
            return true;
        }
        // 正常返回false，等待回调结果
        mBleConnectStateLiveData.setLoading();
        // Uses the MAC from mDeviceInfo, so setDeviceInfoAndDoConnect has to run first.
        this.bleConnectHelper.connect(getDeviceMac());
        // False only means the attempt started; the outcome arrives through onConnectedSuccess or
        // onConnectedFail.
        return false;
    }

    /**
     * 延迟连接蓝牙设备
     */
    public void deviceConnection() {
        getMainHandler().postDelayed(() -> connectBleDevice(), 500);
    }

    public Application getApplication() {
        return mApplication;
    }

    public LiveDataWithState<Integer> getBatteryPowerLiveData() {
        return mBatteryPowerLiveData;
    }

    public LiveDataWithState<Boolean> getBleConnectStateLiveData() {
        return mBleConnectStateLiveData;
    }

    public MutableLiveData<Object[]> getBleCurDataLivaData() {
        return mBleCurDataLivaData;
    }

    public String getDeviceMac() {
        return this.mDeviceInfo != null ? mDeviceInfo.getMac() : "";
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * Synchronized because every call reuses the shared dateSb. dateArr needs at least five
     * entries: year offset from 2000, month, day, hour, minute. For example, 7 and 3 in the first
     * two entries give "2007-03".
     */
    protected synchronized String getRecordDate(int[] dateArr) {
        if (this.dateSb == null) {
            this.dateSb = new StringBuilder();
        } else {
            this.dateSb.setLength(0);
        }
        //记录时间格式为2000-01-01 00:00
        dateSb.append(dateArr[0] + 2000).append("-")
                .append(decimalFormat.format(dateArr[1])).append("-")
                .append(decimalFormat.format(dateArr[2])).append(" ")
                .append(decimalFormat.format(dateArr[3])).append(":")
                .append(decimalFormat.format(dateArr[4]));
        return dateSb.toString();
    }

    /**
     * 处理电量
     *
     * @param battery 待处理电池数据
     * @return 与UI交互的分成5份的电量处理
     */
    protected int handleBattery(int battery) {
        // Clamps the reading to 0..100 before bucketing, so negative readings map to 1 and
        // oversized ones to 5.
        if (battery < 0) {
            battery = 0;
        }
        if (battery > 100) {
            battery = 100;
        }
        // Buckets are 91–100 → 5, 80–90 → 4, 60–79 → 3, 40–59 → 2 and 0–39 → 1; a reading of 85
        // fails the first test and returns 4.
        if (battery > 90) {
            return 5;
        } else if (battery > 79) {
            return 4;
        } else if (battery > 59) {
            return 3;
        } else if (battery > 39) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 判断蓝牙是否连接
     */
    public boolean isBleConnected() {
        return this.bleConnectHelper != null && this.bleConnectHelper.isConnected();
    }

    public <T> boolean isEmpty(List<T> list) {
        return list == null || list.size() == 0;
    }

    /**
     * 解析蓝牙数据
     *
     * @param bleHexData 待解析的数据
     * @param date       日期数组
     */
    protected abstract Object[] parseBleData(String bleHexData, int[] date);

    /**
     * @param calibrationTime 需要校准的时间
     */
    protected abstract void saveRecordIntervalTime(int[] calibrationTime);

    /**
     * Releases the helper first, then removes pending delayed connects and writes so none touch
     * the released helper, then disposes subscriptions.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        if (this.bleConnectHelper != null) {
            this.bleConnectHelper.release();
        }
        getMainHandler().removeCallbacksAndMessages(null);
        compositeDisposable.dispose();
    }

    @Override
    public void onConnectedFail() {
        // LiveData.setValue throws off the main thread, so these helper callbacks have to run
        // there.
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    @Override
    public void onConnectedSuccess() {
        mBleConnectStateLiveData.setValue(true);
        mBleConnectStateLiveData.setSuccess();
    }

    @Override
    public void onDisConnected() {
        // Same outcome as onConnectedFail, so observers cannot tell a dropped link from a failed
        // connect.
        mBleConnectStateLiveData.setValue(false);
        mBleConnectStateLiveData.setError();
    }

    /**
     * 请求设备存储的历史数据
     */
    public boolean requestDeviceHisData() {
        // The history request goes out through the secondary write path.
        return sendDataToDeviceF3(new byte[]{0x03});
    }

    /**
     * The connection is checked now, but the write runs 200 ms later, so true only means the write
     * was scheduled.
     */
    public boolean sendDataToDevice(byte[] command) {
        if (!isBleConnected()) {
            return false;
        }
        getMainHandler().postDelayed(() -> bleConnectHelper.writeCommand(command), 200);
        return true;
    }

    public boolean sendDataToDeviceE5(byte[] command) {
        if (!isBleConnected()) {
            return false;
        }
        getMainHandler().postDelayed(() -> bleConnectHelper.writeFfe5Data(command), 200);
        return true;
    }

    /**
     * Same pattern as sendDataToDevice, using writeSecondaryData and a shorter 50 ms delay.
     */
    public boolean sendDataToDeviceF3(byte[] command) {
        if (!isBleConnected()) {
            return false;
        }
        getMainHandler().postDelayed(() -> bleConnectHelper.writeSecondaryData(command), 50);
        return true;
    }

    public void setDeviceInfoAndDoConnect(DeviceInfo deviceInfo) {
        // Must be set before deviceConnection, whose delayed connect reads the MAC.
        this.mDeviceInfo = deviceInfo;
        deviceConnection();
    }

    /**
     * 同步设备时间
     */
    public boolean syncDeviceTime() {
        // Builds an 11-byte command from the phone's clock and sends it through sendDataToDevice,
        // so it returns false when not connected.
        Calendar cd = Calendar.getInstance();
        // 1600 and 0x1e are each appended as two big-endian bytes; 0x1e becomes {0x00, 0x1E}.
        byte[] b = shortToByteArray((short) 1600);
        byte[] e = shortToByteArray((short) (0x1e));
        // Subtraction and +1 bind tighter than & 0xFF, so each field is computed first and then
        // masked; Calendar months run 0–11, hence the +1.
        final byte[] timeCommand = new byte[]{
                (byte) (cd.get(Calendar.YEAR) - 2000 & 0xFF),
                (byte) (cd.get(Calendar.MONTH) + 1 & 0xFF),
                (byte) (cd.get(Calendar.DAY_OF_MONTH) & 0xFF),
                (byte) (cd.get(Calendar.HOUR_OF_DAY) & 0xFF),
                (byte) (cd.get(Calendar.MINUTE) & 0xFF),
                (byte) (cd.get(Calendar.SECOND) & 0xFF),
                0x00,
                b[0],
                b[1],
                e[0],
                e[1]
        };

        return sendDataToDevice(timeCommand);
    }

    /**
     * Builds subclasses by reflection through their public (BaseActivity) constructor; a missing
     * or failing constructor is rethrown as a RuntimeException. Any other ViewModel class falls
     * back to the default no-argument creation.
     */
    public static class Factory extends ViewModelProvider.NewInstanceFactory {
        private final BaseActivity mBaseActivity;

        public Factory(BaseActivity baseActivity) {
            mBaseActivity = baseActivity;
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @NonNull
        @NotNull
        @Override
        public <T extends ViewModel> T create(@NonNull @NotNull Class<T> modelClass) {
            if (BaseBleConnectViewModel.class.isAssignableFrom(modelClass)) {
                //noinspection TryWithIdenticalCatches
                try {
                    return modelClass.getConstructor(BaseActivity.class).newInstance(mBaseActivity);
                } catch (NoSuchMethodException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Cannot create an instance of " + modelClass, e);
                }
            }
            return super.create(modelClass);
        }
    }

    /**
     * Mutable holder for the target device; of its fields, this ViewModel reads only the MAC.
     */
    public static class DeviceInfo {
        private String name;
        private String mac;
        private boolean autoConnect;

        public DeviceInfo(String name, String mac, boolean autoConnect) {
            this.name = name;
            this.mac = mac;
            this.autoConnect = autoConnect;
        }

        /**
         * Package-level accessor; returns the same field as getMac.
         */
        static String extractMac(DeviceInfo info) {
            // A null info throws NullPointerException.
            return info.mac;
        }

        public String getMac() {
            return mac;
        }

        public String getName() {
            return name;
        }

        public boolean isAutoConnect() {
            return autoConnect;
        }

        public void setMac(String mac) {
            this.mac = mac;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAutoConnect(boolean autoConnect) {
            this.autoConnect = autoConnect;
        }
    }
}
