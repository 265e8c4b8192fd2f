/*
 * Manages one Bluetooth LE GATT connection from an activity to a device that exposes both the fff0
 * and ffe0 services, reporting the outcome to a single listener. connect checks LE support,
 * Bluetooth state and permission, binds BLEConnectService, opens the GATT link, shows a connecting
 * dialog and arms an 8 s timeout. GATT events hop onto a private HandlerThread, where service
 * discovery caches the characteristics and a chain of descriptor writes turns on notifications
 * before a random code is written and success is posted to the main thread. Errors, timeouts and
 * failed steps close the link and retry after 1 s until the retry limit, then report failure and
 * show a dialog. The gatt object, the characteristic fields and the volatile flags are shared by
 * the binder, worker and main threads, and release must be the final call because only the
 * constructor creates the handlers and adapter.
 */
package com.pritarel.air_doctor.ble;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.utils.ActivityTracker;
import com.pritarel.base.utils.PermissionUtils;
import com.pritarel.base.view.dialog.ToastDialog;
import com.pritarel.base.view.dialog.MessageDialog;
import com.pritarel.base.utils.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙连接帮助类
 */
@SuppressLint("MissingPermission")
public class BleConnectHelper {

    // 日志标签
    private final String TAG = BleConnectHelper.class.getSimpleName();

    // 最大重试次数
    private static final int MAX_RETRY_COUNT = 3;
    // 蓝牙适配器
    private BluetoothAdapter bluetoothAdapter;
    // 蓝牙管理器
    private BluetoothManager bluetoothManager;
    // GATT对象，用于与蓝牙设备通信
    private BluetoothGatt gatt;
    // 蓝牙设备对象
    private BluetoothDevice device;
    // 蓝牙设备MAC地址
    private String address;
    /**
     * Runs listener calls and dialogs on the UI thread; release sets it to null, after which
     * nothing more is posted to the UI.
     */
    private Handler mainHandler;
    /**
     * Serializes all GATT event handling, timeouts, discovery retries and reconnects on the
     * NewBleConnection thread; GattCallback drops events once release has set it to null.
     */
    private Handler workHandler;
    // 弱引用保存Activity，避免内存泄漏
    private WeakReference<BaseActivity> activityRef;
    // 蓝牙连接监听器
    private BleConnectListener listener;
    // 服务是否已就绪
    private volatile boolean servicesReady = false;
    // 写数据特征值
    private BluetoothGattCharacteristic writeChar = null;
    // 通知特征值
    private BluetoothGattCharacteristic notifyChar = null;
    /**
     * The fff3 characteristic of the fff0 service, used by writeSecondaryData; null until
     * discovery finds it.
     */
    private BluetoothGattCharacteristic secondaryWriteChar = null;
    /**
     * These four belong to the ffe0 service: ffe1, ffe3 and ffe4 take part in the notification
     * chain, and ffe5 is written by writeFfe5Data.
     */
    private BluetoothGattCharacteristic ffe1Char = null;
    private BluetoothGattCharacteristic ffe3Char = null;
    private BluetoothGattCharacteristic ffe4Char = null;
    private BluetoothGattCharacteristic ffe5Char = null;
    // 后台服务连接对象
    private ServiceConnection serviceConnection;
    // 标记后台服务是否已绑定
    private boolean serviceBound = false;
    // 标记是否已连接
    private volatile boolean connected = false;
    // 用户是否取消了操作
    private volatile boolean userCancelled = false;
    // 当前重试次数
    private volatile int retryCount = 0;
    // 无法连接提示对话框
    private BaseDialog permissionDialog;
    // GATT回调对象，用来接收连接、服务发现、特征读写等蓝牙事件
    private GattCallback gattCallback;


    /**
     * Every method here is invoked through mainHandler, so implementations run on the UI thread;
     * characteristicChange gets one two-digit lowercase hex string per received byte.
     */
    public interface BleConnectListener {
        void onConnectedSuccess();
        void onDisConnected();
        void characteristicChange(String[] data);
        void onConnectedFail();
    }

    /**
     * Holds no state of its own and is bound while a connection is attempted; its binder hands the
     * instance back to serviceConnection, and closeConnection later calls onDestroy on that
     * instance.
     */
    public static class BLEConnectService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            // A new binder per bind call, each returning the enclosing service instance.
            return new LocalBinder();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public boolean onUnbind(Intent intent) {
            return super.onUnbind(intent);
        }

        class LocalBinder extends Binder {
            BLEConnectService getService() {
                return BLEConnectService.this;
            }
        }
    }

    // 后台服务实例
    private BLEConnectService connectService;

    /**
     * 构造器，初始化蓝牙工具
     * @param activity 宿主Activity
     */
    public BleConnectHelper(BaseActivity activity) {
        // Built before handlers and adapter so that connect can bind the service on its first
        // call; release sets it to null.
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    // A binder of another type throws here and is only printed, leaving
                    // connectService null, which closeConnection tolerates.
                    connectService = ((BLEConnectService.LocalBinder) service).getService();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // 服务断开
            }
        };

        // A weak reference, so code that dereferences activityRef.get() assumes the activity is
        // still alive while connecting.
        this.activityRef = new WeakReference<>(activity);
        // Handlers first, because checkBleSupport and the dialogs post to mainHandler.
        initHandlers();
        initBluetooth();
    }

    /**
     * 连接蓝牙
     *
     * @param address 远程设备mac地址
     */
    public void connect(String address) {
        // Stored before validation so that retries from scheduleReconnect and the permission-grant
        // callback reconnect to the same address.
        this.address = address;
        // Invalid addresses return quietly: no dialog, no timeout and no listener call.
        if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            return;
        }
        // A false result means a permission request or a Bluetooth-enable request was started, or
        // LE is unsupported; only the permission grant restarts connect.
        if (!ensureScanPermission(activityRef.get())) {
            return;
        }
        if (bluetoothAdapter == null) {
            return;
        }

        // Binds once per helper; serviceBound stays true across retries until release unbinds.
        if (!serviceBound) {
            Intent intent = new Intent(activityRef.get(), BLEConnectService.class);
            serviceBound = activityRef.get().bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
        }

        // Created lazily because release sets it to null; a single callback object serves every
        // retry.
        if (gattCallback == null) {
            gattCallback = new GattCallback();
        }

        device = bluetoothAdapter.getRemoteDevice(this.address);

        // The connected-device counts and state are only logged.
        List<BluetoothDevice> gattDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
        List<BluetoothDevice> gattServerDevices = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);
        int gattState = bluetoothManager.getConnectionState(device, BluetoothProfile.GATT);
        Logger.logInfo(TAG, gattDevices.size() + "--" + gattServerDevices.size() + "--->" + gattState + "---connect：" + address);

        // A new GATT client is opened only when the system reports this device as disconnected;
        // autoConnect is false, so the attempt fails instead of waiting for the device to appear.
        if (gattState == BluetoothProfile.STATE_DISCONNECTED) {
            gatt = device.connectGatt(BaseApp.getInstance(), false, gattCallback, BluetoothDevice.TRANSPORT_LE);
        }

        // 显示连接中提示
        userCancelled = false;
        // userCancelled is cleared first, so a cancel from an earlier dialog does not suppress
        // this attempt's timeout.
        mainHandler.post(() -> showConnectingDialog());

        // If neither the ffe1 step nor notification setup has finished after 8 s,
        // checkConnectTimeout starts a reconnect; closeConnection removes this task when the
        // attempt ends first.
        if (workHandler != null && !userCancelled && !servicesReady && !connected) {
            workHandler.postDelayed(() -> checkConnectTimeout(), 8000);
        }
    }

    /**
     * Only requests the disconnect; cleanup and onDisConnected follow when onConnectionStateChange
     * reports the disconnected state.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public boolean isBluetoothEnabled() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 释放资源，断开连接
     */
    public void release() {
        try {
            // Refreshed before closeConnection because closeConnection sets gatt to null.
            refreshGattCache(gatt);
            closeConnection();
            // Unbinding needs the activity still alive, since activityRef.get() is dereferenced;
            // an exception here skips the rest of the cleanup and is only logged.
            if (serviceBound) {
                activityRef.get().unbindService(serviceConnection);
            }
            serviceBound = false;
            userCancelled = true;

            // Quitting the looper ends the worker thread, and clearing the fields makes
            // GattCallback ignore any late events.
            if (workHandler != null) {
                workHandler.removeCallbacksAndMessages(null);
                workHandler.getLooper().quit();
                workHandler = null;
            }
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }

            // After these fields are cleared, a later connect stops in checkBleSupport or at the
            // adapter check and never opens GATT.
            bluetoothAdapter = null;
            listener = null;
            serviceConnection = null;
            bluetoothManager = null;
            device = null;
            gattCallback = null; // 释放 GATT 回调对象

            System.gc();

        } catch (Exception e) {
            Logger.logException("onDestroy-->" + e.toString());
        }
    }

    /**
     * 写入FFE5数据
     *
     * @param data 待写入的数据字节数组
     * @return 是否写入成功
     */
    public boolean writeFfe5Data(byte[] data) {
        // Returns false if ffe5 was not found or discovery has not run yet, as do the other write
        // methods.
        return writeData(ffe5Char, data);
    }

    /**
     * 写入写命令数据
     *
     * @param data 待写入的数据字节数组
     * @return 是否写入成功
     */
    public boolean writeCommand(byte[] data) {
        return writeData(writeChar, data);
    }

    /**
     * 写入FFF3数据
     *
     * @param data 待写入的数据字节数组
     * @return 是否写入成功
     */
    public boolean writeSecondaryData(byte[] data) {
        return writeData(secondaryWriteChar, data);
    }

    /**
     * 设置连接监听器
     *
     * @param listener 监听器
     */
    public void setConnectionListener(BleConnectListener listener) {
        this.listener = listener;
    }

    private void initBluetooth() {
        bluetoothManager = (BluetoothManager) BaseApp.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    private void initHandlers() {
        // 工作线程Looper
        HandlerThread handlerThread = new HandlerThread("NewBleConnection");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        // UI线程Handler
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Every event except characteristic change and MTU change is re-posted to the worker thread,
     * so handlers run one at a time in arrival order.
     */
    private class GattCallback extends BluetoothGattCallback {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Runs on the Binder thread that delivers the event; only the listener call is moved
            // to the UI thread.
            notifyCharacteristicData(characteristic);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            // The characteristic and status are captured in the lambda, so the worker sees the
            // values of this event.
            if (workHandler != null) {
                workHandler.post(() -> deliverCharacteristicRead(characteristic, status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            if (workHandler != null) {
                workHandler.post(() -> deliverCharacteristicWrite(characteristic, status));
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            Logger.logInfo(TAG, "-------->>>Client status：" + status + "---newState：" + newState);
            if (workHandler != null) {
                workHandler.post(() -> deliverConnectionStateChange(gatt, status, newState));
            }
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            if (workHandler != null) {
                workHandler.post(() -> deliverDescriptorRead(descriptor, status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (workHandler != null) {
                workHandler.post(() -> deliverDescriptorWrite(descriptor, status));
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (BleConnectHelper.this.gatt != null && mainHandler != null) {
                }
            } else {
                Logger.logError(TAG, "描述写入失败(onMtuChanged) status：" + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            if (workHandler != null) {
                workHandler.post(() -> deliverServicesDiscovered(gatt, status));
            }
        }

        private void deliverCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
            handleCharacteristicRead(characteristic, status);
        }

        private void deliverCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
            handleCharacteristicWrite(characteristic, status);
        }

        private void deliverConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            handleConnectionStateChange(gatt, status, newState);
        }

        private void deliverDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
            handleDescriptorRead(descriptor, status);
        }

        private void deliverDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
            handleDescriptorWrite(descriptor, status);
        }

        private void deliverServicesDiscovered(BluetoothGatt gatt, int status) {
            handleServicesDiscovered(gatt, status);
        }
    }

    /**
     * On success the value is read but not used; only failures are logged.
     */
    private void handleCharacteristicRead(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] data = characteristic.getValue();
        } else {
            Logger.logError(TAG, "特征读取失败(characteristicRead)");
        }
    }

    private void handleCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] data = characteristic.getValue();
        } else {
            Logger.logError(TAG, "特征写入失败(characteristicWrite)");
        }
    }

    /**
     * Runs on the worker thread. Any non-success status closes the given gatt and goes through
     * scheduleReconnect, whatever the new state is.
     */
    private void handleConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        // Success with connected state starts discovery; success with disconnected state is an
        // orderly disconnect and tears down without retrying.
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                discoverServicesDelayed();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // The callback's gatt is closed here only if the full setup had completed;
                // closeConnection then disconnects and closes the field's gatt and empties both
                // queues before onDisConnected is posted.
                refreshGattCache(gatt);
                if (gatt != null && connected) {
                    gatt.close();
                }
                connected = false;
                closeConnection();
                if (mainHandler != null) {
                    mainHandler.post(() -> notifyDisconnected());
                }
            }
        } else {
            // Failures in refresh, disconnect or close are only logged, so scheduleReconnect
            // always runs.
            try {
                refreshGattCache(gatt);
                if (gatt != null) {
                    gatt.disconnect();
                    gatt.close();
                }
                Logger.logInfo(TAG, "ble dis:" + retryCount);
            } catch (Exception e) {
                Logger.logInfo(TAG, "ble dis:e" + e.toString());
            }
            scheduleReconnect();
        }
    }

    private void handleDescriptorRead(BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            byte[] value = descriptor.getValue();
        } else {
            Logger.logError(TAG, "描述读取失败(descriptorRead) status：" + status);
        }
    }

    /**
     * Each successful descriptor write starts the next one, because a GATT client runs one request
     * at a time and a writeDescriptor issued while another is pending is refused. The chain runs
     * fff4 (started in service discovery), then ffe3, ffe4 and ffe1. A failed write anywhere ends
     * the attempt through handleConnectFailure.
     */
    private void handleDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            if (gatt != null) {
                // UUID.toString gives lowercase hex, which is the form these case labels match.
                switch (descriptor.getCharacteristic().getUuid().toString()) {
                    case "0000ffe1-0000-1000-8000-00805f9b34fb":
                        // The code goes to the fff1 characteristic once all four notification
                        // descriptors are written.
                        sendRandomCode();
                        // connected becomes true only here, after the ffe1 descriptor write has
                        // completed, and only a connection this complete resets the retry count.
                        connected = true;
                        retryCount = 0;
                        if (mainHandler != null && listener != null) {
                            mainHandler.post(() -> notifyConnectedSuccess());
                        }
                        break;
                    case "0000ffe4-0000-1000-8000-00805f9b34fb":
                        setNotificationEnabled(ffe1Char, "00002902-0000-1000-8000-00805f9b34fb");
                        break;
                    case "0000ffe3-0000-1000-8000-00805f9b34fb":
                        setNotificationEnabled(ffe4Char, "00002902-0000-1000-8000-00805f9b34fb");
                        break;
                    case "0000fff4-0000-1000-8000-00805f9b34fb":
                        setNotificationEnabled(ffe3Char, "00002902-0000-1000-8000-00805f9b34fb");
                        break;
                }
            }
        } else {
            Logger.logError(TAG, "描述写入失败(descriptorWrite) status：" + status);
            handleConnectFailure();
        }
    }

    private void handleServicesDiscovered(BluetoothGatt gatt, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            // Skips repeat callbacks from the retries in discoverServicesDelayed once notification
            // setup has succeeded.
            if (gatt == null || servicesReady) {
                return;
            }
            BluetoothGattService fff0Service = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
            BluetoothGattService ffe0Service = gatt.getService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"));
            // If either service is missing, nothing is cached and the delayed rediscovery or the 8
            // s timeout decides what happens next.
            if (fff0Service != null && ffe0Service != null) {
                writeChar = fff0Service.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                notifyChar = fff0Service.getCharacteristic(UUID.fromString("0000fff4-0000-1000-8000-00805f9b34fb"));
                secondaryWriteChar = fff0Service.getCharacteristic(UUID.fromString("0000fff3-0000-1000-8000-00805f9b34fb"));
                ffe1Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"));
                ffe3Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb"));
                ffe4Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe4-0000-1000-8000-00805f9b34fb"));
                ffe5Char = ffe0Service.getCharacteristic(UUID.fromString("0000ffe5-0000-1000-8000-00805f9b34fb"));
                if (notifyChar != null && (notifyChar.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                    // servicesReady holds the result of setCharacteristicNotification for fff4;
                    // its descriptor write, issued just before it, starts the chain that
                    // handleDescriptorWrite continues.
                    servicesReady = enableNotification(notifyChar, "00002902-0000-1000-8000-00805f9b34fb");
                }
                // Setting userCancelled makes checkConnectTimeout skip, and makes any later
                // scheduleReconnect in this attempt end in handleConnectFailure instead of
                // retrying, until connect clears the flag.
                if (servicesReady) {
                    userCancelled = true;
                }
            }
        } else {
            servicesReady = false;
            Logger.logError(TAG, "发现服务失败(servicesDiscovered)");
        }
    }

    /**
     * Discovery is tried at once, again after 3 s if not ready, and a third time at 6 s; only when
     * that third call is refused does the attempt fail. The 8 s timeout, or any path through
     * closeConnection, removes these pending tries.
     */
    private void discoverServicesDelayed() {
        servicesReady = false;
        if (workHandler != null) {
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!servicesReady && gatt != null) {
                        boolean discover = gatt.discoverServices(); // Trigger service discovery
                        Logger.logInfo(TAG, "discoverServices---1-->>" + discover);
                    }
                    // Scheduled even when the first check finds discovery done; it rechecks
                    // servicesReady when it runs.
                    workHandler.postDelayed(new Runnable() { // Second attempt check
                        @Override
                        public void run() {
                            if (!servicesReady && gatt != null) {
                                boolean discover = gatt.discoverServices();
                                Logger.logInfo(TAG, "discoverServices---2-->>" + discover);
                                // A true return only means the request was accepted; failure of
                                // discovery itself arrives later in handleServicesDiscovered.
                                if (!discover) {
                                    handleConnectFailure();
                                }
                            }
                        }
                    }, 3000);
                }
            }, 3000);
        }
        // The immediate attempt runs before either delayed one, on the thread that called this
        // method.
        if (gatt != null) {
            boolean initialDiscover = gatt.discoverServices(); // Trigger first discovery attempt
            Logger.logInfo(TAG, "discoverServices---0-->>" + initialDiscover);
        }
    }

    private void sendRandomCode() {
        // Math.random is in [0, 1), so (random * 9 + 1) * 100000 lies in [100000, 1000000) and the
        // int is always six digits; for example 0.5 gives 5.5 * 100000 = 550000.
        double random = Math.random();
        int randomNum = (int) ((random * 9 + 1) * 100000);
        // The decimal digits as bytes, for example 550000 becomes the six characters 5, 5, 0, 0,
        // 0, 0.
        byte[] randomBytes = String.valueOf(randomNum).getBytes();
        // Layout is 0x00, 0x01, the six digit bytes in positions 2 to 7, then ten zero bytes in
        // positions 8 to 17, 18 bytes in all.
        byte[] data = new byte[18];
        data[0] = 0x00;
        data[1] = 0x01;
        for (int i = 2; i < 8; i++) {
            data[i] = randomBytes[i - 2];
        }
        for (int i = 8; i < 18; i++) {
            data[i] = 0x00;
        }
        writeCommand(data);
    }

    /**
     * setValue changes the characteristic object before the write is queued, and a null
     * characteristic returns false without touching gatt.
     */
    private boolean writeData(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (characteristic != null) {
            int charaProp = characteristic.getProperties();
            characteristic.setValue(data);
            if ((charaProp | BluetoothGattCharacteristic.PROPERTY_BROADCAST) > 0) {
                return writeCharacteristic(characteristic);
            }
        }
        return false;
    }

    /**
     * Returns only whether the system accepted the write request; completion arrives later in
     * onCharacteristicWrite.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothAdapter == null || gatt == null) {
            Logger.logError(TAG, "BluetoothAdapter 没有初始化！");
            return false;
        }
        return gatt.writeCharacteristic(characteristic);
    }

    /**
     * Same steps as enableNotification but without a result; it drives the later links of the
     * descriptor chain. If it fails, the attempt ends through handleConnectFailure.
     */
    public void setNotificationEnabled(BluetoothGattCharacteristic characteristic, String uuid) {
        // A missing characteristic ends the attempt here, for example when discovery found ffe0
        // without ffe3, ffe4 or ffe1.
        if (bluetoothAdapter == null || gatt == null || characteristic == null) {
            Logger.logError(TAG, "设置特征通知错误：BluetoothAdapter没有初始化");
            handleConnectFailure();
            return;
        }
        try {
            // A characteristic without this descriptor makes getDescriptor return null, and the
            // NullPointerException is caught below and ends the attempt.
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(uuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // The write is issued first; its completion in handleDescriptorWrite starts the next
            // link.
            gatt.writeDescriptor(descriptor);
            gatt.setCharacteristicNotification(characteristic, true);
        } catch (Exception e) {
            Logger.logError(TAG, "设置特征通知错误：" + e.toString());
            handleConnectFailure();
        }
    }

    /**
     * Used only for fff4, the first link; a missing descriptor or uninitialised gatt returns
     * false, and servicesReady stays false.
     */
    private boolean enableNotification(BluetoothGattCharacteristic characteristic, String uuid) {
        try {
            if (bluetoothAdapter == null || gatt == null) {
                Logger.logError(TAG, "设置特征通知错误：BluetoothAdapter没有初始化");
                return false;
            }
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(UUID.fromString(uuid));
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            gatt.writeDescriptor(descriptor);
            // Enables local delivery of notifications for this characteristic; the descriptor
            // write above asks the device to send them.
            return gatt.setCharacteristicNotification(characteristic, true);
        } catch (Exception e) {
            Logger.logError(TAG, "设置特征通知错误：" + e.toString());
            return false;
        }
    }

    /**
     * Called from the worker thread and from release, hence synchronized. Besides closing gatt and
     * clearing servicesReady, it removes every pending task on both handlers: timeouts, discovery
     * retries and queued listener calls. Callers must therefore post any follow-up work after
     * calling it.
     */
    public synchronized void closeConnection() {
        Logger.logEvent(TAG, "关闭连接(closeConnection)");
        // Calls the service instance's onDestroy directly and drops the reference; the binding
        // itself remains until release unbinds.
        if (connectService != null) {
            connectService.onDestroy();
        }
        connectService = null;
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        servicesReady = false;
        // Clearing with a null token removes all callbacks and messages, including the 8 s timeout
        // and the 1 s reconnect if still pending.
        if (workHandler != null) {
            workHandler.removeCallbacksAndMessages(null);
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits with %02x; Formatter treats a negative byte as
     * unsigned, so bytes 0x0A and -1 give "0a" and "ff".
     */
    private void notifyCharacteristicData(BluetoothGattCharacteristic characteristic) {
        final byte[] data = characteristic.getValue();
        // Null or empty values are dropped without notifying the listener.
        if (data != null && data.length != 0) {
            final String[] strings = new String[data.length];
            for (int i = 0; i < data.length; i++) {
                strings[i] = String.format("%02x", data[i]);
            }
            // The array is built on the Binder thread and handed to the UI thread; it is not
            // touched again after posting.
            if (mainHandler != null && listener != null) {
                mainHandler.post(() -> notifyCharacteristicChange(strings));
            }
        }
    }

    /**
     * Callers check listener before posting, but the check is not repeated when the task runs.
     */
    private void notifyConnectedSuccess() {
        listener.onConnectedSuccess();
    }

    private void showConnectingDialog() {
        // Uses the activity currently tracked as front-most rather than activityRef; when it is
        // not a BaseActivity, no dialog is shown.
        if (ActivityTracker.getInstance().getCurrentActivity() instanceof BaseActivity) {
            ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).getUiDelegate().showDialog(BaseApp.getInstance().getString(R.string.connecting_ble_device), (dialog) -> onConnectingDialogCancel(dialog));
        }
    }

    /**
     * Only sets the flag: the pending timeout then skips, and the next scheduleReconnect ends in
     * failure without a retry.
     */
    private void onConnectingDialogCancel(DialogInterface dialog) {
        userCancelled = true;
    }

    /**
     * Runs 8 s after connect on the worker thread; any of the three flags being set means the
     * attempt was cancelled or set up and needs no retry.
     */
    private void checkConnectTimeout() {
        if (!userCancelled && !servicesReady && !connected) {
            scheduleReconnect();
        }
    }

    /**
     * closeConnection clears both handler queues, which drops the 8 s timeout and any discovery
     * retries before the retry below is posted. retryCount counts consecutive failures, and a
     * completed connection resets it. Up to three reconnects follow before the helper gives
     * up with the failure callback and the cannot-connect dialog.
     */
    private void scheduleReconnect() {
        // Cleared before closing so isConnected reports false while the retry is pending.
        connected = false;
        closeConnection(); // Close previous GATT

        // The retry runs 1 s later on the worker thread, and userCancelled and retryCount are read
        // then, not now.
        if (workHandler != null) {
            workHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With MAX_RETRY_COUNT 3, failures seen at counts 0, 1 and 2 reconnect; the
                    // failure seen at count 3 gives up. Each connect schedules a fresh timeout, so
                    // one attempt can take about 8 s plus 1 s before the next.
                    if (retryCount < MAX_RETRY_COUNT) {
                        if (!userCancelled) {
                            retryCount++;
                            connect(address); // Retry connection
                        } else {
                            // A cancel resets both counters so a later connect starts from
                            // scratch, and the listener is told of failure.
                            userCancelled = false;
                            retryCount = 0;
                            handleConnectFailure();
                        }
                    } else {
                        // The dialog is posted after handleConnectFailure, whose closeConnection
                        // would otherwise remove it from the queue.
                        retryCount = 0;
                        handleConnectFailure(); // Max retries reached, handle failure
                        mainHandler.post(() -> showPermissionDialog()); // Show permission dialog
                    }
                }
            }, 1000); // Reconnect delay
        }
    }

    /**
     * Assumes the tracked current activity is a BaseActivity, because the cast before hideDialog
     * is unchecked; hides the connecting dialog, closes the link, then posts onConnectedFail.
     */
    private void handleConnectFailure() {
        ((BaseActivity) ActivityTracker.getInstance().getCurrentActivity()).getUiDelegate().hideDialog();
        closeConnection();
        mainHandler.post(() -> notifyConnectedFail());
    }

    /**
     * Synchronized like closeConnection, and a null gatt returns at once.
     */
    private synchronized void refreshGattCache(BluetoothGatt gatt) {
        if (gatt == null) return;
        try {
            // 通过反射调用隐藏的 refresh 方法清除 GATT 缓存
            Method refresh = BluetoothGatt.class.getMethod("refresh");
            if (refresh == null || gatt == null) return;

            boolean refreshed = (Boolean) refresh.invoke(gatt);
        } catch (Exception e) {
            Logger.logException("exception occur while refreshing device: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the system's acceptance of the request, or false without a GATT client; the log
     * records only whether high priority was asked for.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean requestConnectionPriority(int connectionPriority) {
        if (gatt != null) {
            boolean result = gatt.requestConnectionPriority(connectionPriority);
            Logger.logDebug(" requestConnectionPriority : " + (BluetoothGatt.CONNECTION_PRIORITY_HIGH == connectionPriority));
            return result;
        }
        return false;
    }

    /**
     * The result value is not inspected; connect runs first and the count is reset afterwards, so
     * an ongoing retry sequence starts over.
     */
    private void handleCheckPermissionResult(int result) {
        connect(address);
        retryCount = 0;
    }

    /**
     * When permission is missing, the activity requests it and this attempt stops; a grant
     * re-enters connect through handleCheckPermissionResult.
     */
    private boolean ensureScanPermission(Context context) {
        if (!checkBleSupport(context)) {
            return false;
        }
        if (!PermissionUtils.checkPermission(context, 125)) {
            activityRef.get().checkAndGetBtScanPermission(false, new PermissionUtils.PermissionCallback() {
                @Override
                public void onPermissionGranted(int result) {
                    handleCheckPermissionResult(result);
                }
            });
            return false;
        }
        return true;
    }

    /**
     * Returns false in both failure cases, so connect stops before binding or opening GATT.
     */
    private boolean checkBleSupport(Context context) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            if (mainHandler != null) {
                mainHandler.post(() -> showNotSupportedToast(context));
            }
            return false;
        }
        // Launches the system request to turn Bluetooth on; nothing in this class calls connect
        // again once Bluetooth is on.
        if (!isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activityRef.get().startActivityForResult(intent, 10086);
            return false;
        }
        return true;
    }

    /**
     * Uses the context passed to checkBleSupport for the text and the held activity for the toast.
     */
    private void showNotSupportedToast(Context context) {
        if (activityRef != null) {
            activityRef.get().getUiDelegate().showTypedToast(context.getString(R.string.phone_not_support),
                    ToastDialog.Type.WARN);
        }
    }

    /**
     * Shown when retries are used up; nothing is shown if the activity has been collected.
     */
    private void showPermissionDialog() {
        if (activityRef.get() != null) {
            // Built once and reused, so repeated exhausted-retry sequences show the same dialog.
            if (permissionDialog == null) {
                permissionDialog = new MessageDialog.MessageDialogBuilder(activityRef.get())
                        .setTitle(BaseApp.getInstance().getString(R.string.permission_disagree_title))
                        .setMessage(BaseApp.getInstance().getString(R.string.ble_cant_connect_tips))
                        .setConfirmText(BaseApp.getInstance().getString(R.string.permission_disagree_confirm))
                        .setCancelText("")
                        .setListener(new MessageDialog.OnMessageClickListener() {
                            @Override
                            public void onConfirm(Dialog dialog) {

                            }

                            @Override
                            public void onCancel(Dialog dialog) {

                            }
                        })
                        .build();
            }

            // Checking isShowing keeps a second failure from stacking the dialog.
            if (!permissionDialog.isShowing()) {
                permissionDialog.show();
            }
        }
    }

    /**
     * Checks listener when it runs, so a listener cleared by release is not called.
     */
    private void notifyConnectedFail() {
        if (listener != null) {
            listener.onConnectedFail();
        }
    }

    /**
     * Same run-time listener check as notifyConnectedFail.
     */
    private void notifyDisconnected() {
        if (listener != null) {
            listener.onDisConnected();
        }
    }

    /**
     * Relies on the listener check made by notifyCharacteristicData before posting.
     */
    private void notifyCharacteristicChange(String[] data) {
        listener.characteristicChange(data);
    }

}
