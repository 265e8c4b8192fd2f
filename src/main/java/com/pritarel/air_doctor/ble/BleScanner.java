/*
 * Runs a time-limited BLE scan on behalf of an activity and reports found devices to a
 * ScanListener. startScanning first checks BLE support, the adapter switch, location on Android Q
 * and later, and scan permission; each failed check shows a prompt or opens a system screen. When
 * all checks pass, it sets the scanning flag, optionally shows a loading dialog, and posts the
 * scan start and a timeout to a private worker thread. The ScanCallback re-posts each result to
 * the main thread. The timeout, or any later stop, clears the flag, stops the scanner and posts
 * onScanFinished to the main thread, and release also ends the worker thread.
 */
package com.pritarel.air_doctor.ble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.ui.WebViewActivity;
import com.pritarel.base.view.dialog.PermissionTipsDialog;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.utils.ActivityTracker;
import com.pritarel.base.utils.CommonUtils;
import com.pritarel.base.utils.PermissionUtils;
import com.pritarel.base.view.dialog.ToastDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.pritarel.base.utils.Logger;

@SuppressLint("MissingPermission")
public class BleScanner {
    private static final String TAG = BleScanner.class.getSimpleName();
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Fetched from the adapter on the first start that passes the checks, then reused.
     */
    private BluetoothLeScanner scanner;
    private ScanCallback scanCallback;
    private BluetoothAdapter.LeScanCallback legacyCallback;

    private WeakReference<BaseActivity> activity;
    /**
     * workHandler runs on this scanner's own HandlerThread and carries the scan start and the
     * timeout; mainHandler delivers results and the finish callback.
     */
    private Handler workHandler;
    private Handler mainHandler;

    /**
     * Volatile because it is set on the caller's thread and cleared on the worker thread when the
     * timeout fires.
     */
    private volatile boolean scanning = false;
    /**
     * Overwritten by every startScanning call, even one that is refused, and reused when
     * permission is granted from the dialog.
     */
    private long scanPeriod = 5000L;
    private ScanListener listener;

    private ScanSettings scanSettings;
    /**
     * Null means the scan is not filtered.
     */
    private ArrayList<ScanFilter> scanFilters;
    /**
     * A single Runnable instance, so removeCallbacks in stopScanning cancels exactly this timeout.
     */
    private final Runnable scanTimeout = this::onScanTimeout;

    /**
     * The adapter is read before initScanSettings, which checks it for batching support.
     */
    public BleScanner(BaseActivity activity) {
        this.activity = new WeakReference<>(activity);
        BluetoothManager bluetoothManager
                = (BluetoothManager) this.activity.get().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        initHandlers(this.activity.get());
        initScanCallback();
        initScanSettings();
    }

    /**
     * Results then come only from the device with this address; ScanFilter.Builder throws if
     * filterMac is not a valid address.
     */
    public BleScanner(BaseActivity activity, String filterMac) {
        this(activity);
        // The address filter joins any filter list that already exists, or starts one.
        if (scanFilters == null) {
            scanFilters = new ArrayList<>();
        }
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setDeviceAddress(filterMac);
        scanFilters.add(builder.build());
    }

    /**
     * Static accessors used by LegacyScanCallback in this package.
     */
    static ScanListener getListener(BleScanner bleScanner) {
        return bleScanner.listener;
    }

    static Handler getMainHandler(BleScanner bleScanner) {
        return bleScanner.mainHandler;
    }

    /**
     * 注册成方法
     *
     * @param listener 扫描回调接口，需要外部实现
     */
    public void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Always requests the loading dialog.
     */
    public void startScan(long period) {
        startScanning(period, true);
    }

    /**
     * The listener is set before scanning, so the first result already has a receiver.
     */
    public void startScanWithListener(long period, ScanListener scanListener) {
        setListener(scanListener);
        startScan(period);
    }

    private void initScanCallback() {
        scanCallback = new ScanCallback() {
            // Drops null results and any result that arrives while no listener is set.
            private void notifyScanResult(ScanResult result) {
                if (result == null || listener == null)
                    return;

                BluetoothDevice device = result.getDevice();
                int rssi = result.getRssi();
                listener.onDeviceFound(device, rssi);
            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                super.onScanResult(callbackType, result);
                if (mainHandler != null) {
                    // Hops to the main thread before the listener runs; with
                    // CALLBACK_TYPE_ALL_MATCHES, the same device can be reported many times.
                    mainHandler.post(() -> notifyScanResult(result));
                }
            }
        };
    }

    private void initHandlers(BaseActivity baseActivity) {
        // Each BleScanner starts its own thread, and release quits its looper.
        HandlerThread thread = new HandlerThread("ScanThread");
        thread.start();
        workHandler = new Handler(thread.getLooper());
        mainHandler = new Handler(baseActivity.getMainLooper());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initServiceFilter(String serviceUuid) {
        // An empty UUID leaves the filters as they are; otherwise the list is replaced, which
        // drops any address filter.
        if (TextUtils.isEmpty(serviceUuid)) {
            return;
        }
        scanFilters = new ArrayList<>();
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setServiceUuid(ParcelUuid.fromString(serviceUuid));
        scanFilters.add(builder.build());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initScanSettings() {
        ScanSettings.Builder builder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        builder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        builder.setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE);
        // A report delay of 0 delivers each result at once instead of in batches.
        if (bluetoothAdapter != null && bluetoothAdapter.isOffloadedScanBatchingSupported()) {
            builder.setReportDelay(0);
        }
        scanSettings = builder.build();
    }

    private void showNotSupportedToast(Context context) {
        if (activity != null) {
            activity.get().getUiDelegate().showTypedToast(context.getString(R.string.phone_not_support), ToastDialog.Type.WARN);
        }
    }

    private void openLocationSettings(DialogInterface dialog) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS); //系统定位设置
        // The result comes back to the activity under request code 10087.
        activity.get().startActivityForResult(intent, 10087);
    }

    /**
     * 开始扫描，超时后停止
     *
     * @param timeout     扫描时长
     * @param progressBar 是否显示加载框
     */
    public void startScanning(long timeout, boolean progressBar) {
        // Stored before the checks so that a retry from the permission dialog uses this duration.
        scanPeriod = timeout;

        //处理前置条件
        if (!checkScanPrerequisites(activity.get())) {
            // stopScanning returns at once unless a scan is running, so this only ends a scan
            // already in progress.
            stopScanning();
            return;
        }
        if (bluetoothAdapter == null) {
            return;
        }
        // A second start while scanning is ignored even though scanPeriod already holds the new
        // value; the pending timeout keeps the first delay.
        if (scanning) {
            return;
        }
        scanning = true;
        if (scanner == null) {
            scanner = bluetoothAdapter.getBluetoothLeScanner();
        }
        // The dialog goes on whichever activity is current, which may differ from the one passed
        // in.
        if (progressBar && ActivityTracker.getInstance().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).getUiDelegate()
                    .showLoadingDialog(this.activity.get().getString(R.string.scaning_ble_device));
        }
        if (workHandler != null) {
            // Both run on the worker thread, and the timeout counts from this post, for example
            // 5000 ms after the start is queued.
            workHandler.post(this::startLeScan);
            workHandler.postDelayed(scanTimeout, scanPeriod);
        }

    }

    /**
     * 处理扫描的前置条件，比如GPS开关、权限、蓝牙开关
     *
     * @param context 上下文
     * @return true表示满足扫描条件，否则不满足
     */
    public boolean checkScanPrerequisites(Context context) {
        //检查蓝牙环境
        if (!checkBleEnvironment(context)) {
            // The environment is checked first, so the permission dialog only appears on a device
            // where scanning could work.
            return false;
        }

        //检查权限
        if (!PermissionUtils.checkPermission(activity.get(), 125)) {
            //展示提示信息
            showPermissionDialog(context);
            // The dialog's confirm path requests the permission and then restarts the scan.
            return false;
        }
        return true;
    }

    public boolean checkBleEnvironment(Context context) {
        //检查设备是否支持BLE
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            // An unsupported device gets a warning toast, posted to the main thread.
            if (mainHandler != null) {
                mainHandler.post(() -> showNotSupportedToast(context));
            }
            return false;
        }

        //检查蓝牙开关
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.get().startActivityForResult(enableBtIntent, 10086);
            // Nothing here resumes the scan; it has to be started again once Bluetooth is on.
            return false;
        }

        //检查GPS开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !CommonUtils.isLocationEnabled(context)) {
            // From Android Q on, location must be switched on; the toast's listener opens the
            // system location settings.
            if (activity != null) {
                activity.get().getUiDelegate().showTypedToastWithListener(context.getString(R.string.scan_ble_device_need_gps), ToastDialog.Type.WARN, this::openLocationSettings);
            }
            return false;
        }

        return true;
    }

    private void startLeScan() {
        // Runs on the worker thread; scanner was fetched in startScanning before this was posted.
        scanner.startScan(scanFilters, scanSettings, scanCallback);
    }

    private void stopScanning() {
        // The flag is cleared first, so further stops return at once and a new start can proceed.
        if (!scanning) {
            return;
        }
        scanning = false;
        workHandler.post(() -> {
            if (ActivityTracker.getInstance().getCurrentActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).getUiDelegate().hideDialog();
            }
        });
        if (workHandler != null) {
            workHandler.removeCallbacks(scanTimeout);
        }
        // stopScan is attempted only while the adapter is on; an IllegalStateException from an
        // adapter that is turning off is logged and ignored.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                try {
                    if (scanner != null) {
                        scanner.stopScan(scanCallback);
                    }
                } catch (IllegalStateException e) {
                    Logger.log(TAG, "BT Adapter is not turned ON");
                }
            }
        }
        if (mainHandler != null) {
            // Listeners get onScanFinished on the main thread after the scanner has been stopped.
            mainHandler.post(this::notifyScanFinished);
        }
    }


    /**
     * Runs on the worker thread when the scan period ends.
     */
    private void onScanTimeout() {
        if (BaseActivity.class.isInstance(ActivityTracker.getInstance().getCurrentActivity())) {
            ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).getUiDelegate().hideDialog();
        }
        stopScanning();
    }

    private void notifyScanFinished() {
        // Read once into a local so a concurrent setListener cannot swap it between the check and
        // the call.
        ScanListener listener = this.listener;
        if (listener != null) {
            listener.onScanFinished();
        }
    }

    /**
     * After the looper quits, later posts to workHandler are dropped, so this scanner cannot scan
     * again.
     */
    public void release() {
        stopScanning();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
            workHandler.getLooper().quit();
        }
    }

    /**
     * Confirm requests scan permission and, once it is granted, restarts the scan with the stored
     * scanPeriod and the loading dialog; the link opens WebViewActivity with a title and a
     * documentation page chosen by locale.
     */
    private void showPermissionDialog(Context context) {
        if (activity != null) {
            new PermissionTipsDialog.PermissionTipsDialogBuilder(activity.get())
                    .setTitle(context.getString(R.string.message_dialog_title))
                    .setMessage(context.getString(R.string.ble_scan_need_permission))
                    .setLinkText(context.getString(R.string.know_detail_click_link))
                    .setIconRes(CommonUtils.isChineseLocale() ? R.mipmap.ic_ble_scan_api_en : R.mipmap.ic_ble_scan_api_en)
                    .setConfirmText(context.getString(R.string.dialog_confirm))
                    .setCancelText(context.getString(R.string.dialog_cancel))
                    .setListener(new PermissionTipsDialog.OnPermissionTipsClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            activity.get().checkAndGetBtScanPermission(false, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionGranted(int permissionType) {
                                    startScan(scanPeriod);
                                }
                            });
                        }

                        @Override
                        public void onLinkClick(Dialog dialog) {
                            Intent intent = new Intent(activity.get(), WebViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("title", context.getString(R.string.location_permission));
                            bundle.putString("url", CommonUtils.isChineseLocale()
                                    ? "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)"
                                    : "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                            intent.putExtras(bundle);
                            // SINGLE_TOP reuses WebViewActivity if it is already on top instead of
                            // stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.get().startActivity(intent);
                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    }).show();
        }
    }

    /**
     * 扫描回调接口，需要外部实现
     */
    public interface ScanListener {
        /**
         * 发现BLE设备回调
         *
         * @param device 设备
         * @param rssi   信号值
         */
        void onDeviceFound(BluetoothDevice device, int rssi);

        /**
         * 扫描结束的回调
         */
        void onScanFinished();
    }
}
