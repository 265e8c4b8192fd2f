/*
 * Runs the main screen: a three-tab container (record, home, settings) that also drives Bluetooth
 * LE device discovery and connection. A String event asking for a rescan starts a BLE scan whose
 * matches go to ScanBtResultActivity. A String[] event carrying a chosen device stores its name
 * and address and asks the view model to connect. The connection LiveData observer then saves the
 * device and creates its database row when one is missing. At start-up it records a latest-record
 * time in preferences, either from the server or from the local clock when offline. Tab switching
 * hides and shows fragments held in one array indexed by tab position.
 */
package com.pritarel.air_doctor.ui.main;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.ble.BaseBleConnectViewModel;
import com.pritarel.air_doctor.ble.BleScanner;
import com.pritarel.air_doctor.databinding.ActivityMainBinding;
import com.pritarel.air_doctor.ui.viewmodel.ActivityMainViewModel;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.utils.ThreadUtils;
import com.pritarel.base.view.dialog.ToastDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pritarel.air_doctor.entity.UserInfoTable;

import com.pritarel.air_doctor.api.ApiService;

public class MainActivity extends BaseActivity<ActivityMainBinding> {

    /**
     * Names of matching scan results, kept parallel to btAddress so that index i in both lists
     * describes the same device.
     */
    private final ArrayList<String> btName = new ArrayList<>();
    /*搜索到的设备地址数组*/
    private final ArrayList<String> btAddress = new ArrayList<>();
    /**
     * Created in initViewModel, which initView skips when BLE is unsupported, so this can still be
     * null in onDestroy.
     */
    protected ActivityMainViewModel viewModel;

    private BleScanner bleScanHelper;
    /**
     * Set by the device-start event and read later by the connection observer, so the observer
     * saves whichever device was requested last.
     */
    private String address;
    private String name;
    private BaseFragment[] fragments;
    private int currentTabIndex = 1; // 默认显示 HomeFragment
    /**
     * Tags indexed like fragments (0 record, 1 home, 2 settings); onRestoreInstanceState uses them
     * to find fragments the manager re-created.
     */
    private String[] fragmentsTag = {RecordFragment.class.getSimpleName(),
            HomeFragment.class.getSimpleName(),
            SettingFragment.class.getSimpleName()};
    /**
     * Maps saved device address to saved device name; it is rebuilt from the database at the start
     * of every scan.
     */
    private Map<String, String> devDBAddressName;
    private long lastRecordTime; // 本地缓存的最新记录的时间

    private void initViewModel() {
        viewModel = new ViewModelProvider(this, new BaseBleConnectViewModel.Factory(this)).get(ActivityMainViewModel.class);
        // The observer is tied to this activity's lifecycle; a true value means the connection
        // attempt succeeded, and any progress dialog is hidden in both cases.
        viewModel.getBleConnectStateLiveData().observe(this, connectionSucceeded -> {
            getUiDelegate().hideDialog();
            if (connectionSucceeded) {
                // 连接成功时将设备保存
                AppPreferences.saveCurrentDevice(mContext, name, address);
                // The database lookup runs off the main thread. A UserInfoTable is created only when
                // none exists for this address, and one timestamp fills both time fields.
                ThreadUtils.execute(() -> {
                    // 当连接成功时，数据库中查询出地址为当前连接成功的设备地址，若 UserInfo 为空时，创建一个新的对象存入数据库中
                    UserInfoTable userInfo = DbUtils.getUserInfoByAddress(address);
                    // A null result means this address has never connected before, so a row with
                    // the default device name is created; an existing row is left as it is.
                    if (userInfo == null) {
                        long now = System.currentTimeMillis();
                        DbUtils.saveObject(new UserInfoTable(CommonUtils.defaultDeviceName, address, now, CommonUtils.defaultDeviceName, now));
                    }
                });
                showConnectSuccessDialog();
            } else {
                showConnectFailureDialog();
            }
        });
    }

    private void startScanDevice() {
        // 每次进行设备扫描都需要从数据库中查询是否存在对应的设备地址
        List<UserInfoTable> userInfos = DbUtils.getAllUserInfos();
        // The map is reused across scans and cleared so that devices deleted from the database no
        // longer rename scan results.
        if (devDBAddressName == null) {
            devDBAddressName = new HashMap<>();
        } else {
            devDBAddressName.clear();
        }

        if (userInfos != null && !userInfos.isEmpty()) {
            for (int i = 0; i < userInfos.size(); i++) {
                devDBAddressName.put(userInfos.get(i).getAddress(), userInfos.get(i).getDeviceName());
            }
        }
        // Both result lists are emptied together so they stay the same length and aligned.
        btAddress.clear();
        btName.clear();
        // 扫描设备
        if (bleScanHelper == null) {
            bleScanHelper = new BleScanner(mActivity);
        }
        // The duration argument is 5 * 1200 = 6000, in whatever unit BleScanner takes.
        bleScanHelper.startScanWithListener(5 * 1200L, new BleScanner.ScanListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi) {
                try {
                    String realName = device.getName();
                    String realAddress = device.getAddress();
                    // Only devices with a non-empty name containing "WP68" are kept, and an
                    // address already in btAddress is skipped, so repeated advertisements from one
                    // device add a single entry.
                    if (!TextUtils.isEmpty(realName) && realName.contains("WP68") && !btAddress.contains(realAddress)) {
                        // 数据库中存在此设备时，优先显示保存的设备名称
                        if (devDBAddressName.containsKey(realAddress)) {
                            // The saved database name takes priority over the advertised name; for
                            // example, a device saved under a custom name is listed under that
                            // name.
                            btName.add(devDBAddressName.get(realAddress));
                        } else {
                            btName.add(realName);
                        }
                        btAddress.add(realAddress);
                    }
                } catch (Exception e) {
                    showLog("LeScanCallback:" + e.toString());
                }
            }

            @Override
            public void onScanFinished() {
                // A scan can finish after the user has left, so the result screen or toast is
                // skipped while the activity is finishing.
                if (!isFinishing()) {
                    if (btAddress.size() > 0 && btName.size() > 0) {
                        // 跳转界面并将所扫描到的设备显示出来
                        Intent intent = new Intent(MainActivity.this, ScanBtResultActivity.class);
                        intent.putStringArrayListExtra("devicesStrings",
                                btName);
                        intent.putStringArrayListExtra("devicesAddressStrings",
                                btAddress);
                        mContext.startActivity(intent);
                    } else {
                        // 显示设备未找到
                        getUiDelegate().showTypedToast(getString(R.string.no_found_device), ToastDialog.Type.WARN);
                    }
                }
            }
        });
    }

    private void updateFragment() {

        // On a fresh start, all three fragments are created but only the current tab (home, index
        // 1) is added; setCurrentTab adds the others the first time they are selected.
        if (hasNullInstance) {
            fragments = new BaseFragment[]{new RecordFragment(), new HomeFragment(),
                    new SettingFragment()};

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(R.id.main_container, fragments[currentTabIndex],
                            fragmentsTag[currentTabIndex])
                    .show(fragments[currentTabIndex]).commitNowAllowingStateLoss();
        } else if (fragments != null && fragments.length == 3) {
            // After a restore, currentTabIndex equals the argument, so setCurrentTab only
            // re-checks the matching radio button.
            setCurrentTab(currentTabIndex);
        }
    }

    /**
     * Skipped when the token is invalid; otherwise it stores the server's latest record time as
     * the preference value.
     */
    private void queryMostRecentlyDetailRecords() {
        // 因为初始化时候需要通过网络获取当前最新的数据，从而保存至本地
        if (!BaseApp.getInstance().isTokenValid(mActivity)) {
            return;
        }
        RetrofitFactory.createService(ApiService.class)
                .fetchLatestRecord("1", CommonUtils.getTimeZoneOffset())
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<JsonObject>>(mActivity, false) {
                    @Override
                    public void onSuccess(DataResponse<JsonObject> response) {
                        if (response.getRetCode() == 0) {
                            JsonObject jsonObject = response.getResult();
                            if (jsonObject != null) {
                                // The server sends time as yyyy-MM-dd HH:mm:ss; stripping '-', ' '
                                // and ':' gives 14 digits yyyyMMddHHmmss, and the first 12 digits
                                // keep it down to the minute, matching the yyyyMMddHHmm format
                                // used offline in initData.
                                String time = jsonObject.get("time").getAsString(); // yyyy-MM-dd HH:mm:ss
                                // yyyy-MM-dd HH:mm:ss --> yyyyMMddHHmm
                                time = time.replace("-", "").replace(" ", "").replace(":", "");
                                String timeMin = time.substring(0, 12);
                                AppPreferences.saveLastStartTime(mContext, Long.parseLong(timeMin));
                            }
                        }
                    }
                });
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        // 查询当前是否连接网络
        if (!NetworkUtils.isConnected(this)) {
            // Offline, the current time formatted as yyyyMMddHHmm is stored as the start time, so
            // the preference holds the same 12-digit number whether it comes from the network or
            // the clock.
            lastRecordTime = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date()));
            AppPreferences.saveLastStartTime(mContext, lastRecordTime);
        } else {
            queryMostRecentlyDetailRecords();
        }

    }

    @Override
    public void initView() {
        // Registers for the String and String[] events handled below; onDestroy unregisters.
        EventBus.getDefault().register(this);
        updateFragment();
        binding.mainRbs.setOnCheckedChangeListener((group, checkedId) -> {
            // The radio buttons map main_rb1 to tab 0 and main_rb3 to tab 2; any other id,
            // including the home button, falls back to tab 1.
            int index = 1;
            switch (checkedId) {
                case R.id.main_rb1:
                    index = 0;
                    break;
                case R.id.main_rb3:
                    index = 2;
                    break;
                default:
                    break;
            }
            setCurrentTab(index);
        });

        // 判断当前是否支持BLE
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            getUiDelegate().showError(getString(R.string.main_info_has_not_connect));
            finish();
            return;
        }
        // 获取缓存中最新存在的本地记录，用于标识当前是否需要通过网络获取最新的数据
        lastRecordTime = AppPreferences.getLastStartTime(mContext);
        initViewModel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are forwarded only to the home fragment at index 1, which is cast to
        // HomeFragment.
        if (fragments != null && fragments.length == 3) {
            BaseFragment baseFragment = fragments[1];
            if (baseFragment != null) {
                ((HomeFragment) baseFragment).handleActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (viewModel != null) {
                viewModel.onCleared();
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            System.out.println("onDestroy:" + e.toString());
        }

        // The process is exited with System.exit(0) when the stored token is neither empty nor
        // "1003"; otherwise normal destruction continues through super.onDestroy.
        String token = AppPreferences.getToken(mContext);
        if (!"".equals(token) && !"1003".equals(token)) {
            System.exit(0);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        // A rescan request is delayed by 500 ms on the message handler before startScanDevice
        // runs.
        if (action.equals(CommonUtils.rescanDeviceAction)) {
            // 延迟后重新扫描设备
            getMessageHandler().postDelayed(this::startScanDevice, 500L);
        } else if (action.equals(CommonUtils.reconnectDeviceAction)) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String[] devices) {
        // The array layout is [action, name, address]; only the device-start action is handled.
        if (devices[0].equals(CommonUtils.startDeviceAction)) {
            name = devices[1];
            address = devices[2];
            showLog("START_DEVICE-->" + name + "--" + address);
            BaseBleConnectViewModel.DeviceInfo deviceInfo = new BaseBleConnectViewModel.DeviceInfo(name, address, false);
            viewModel.setDeviceInfoAndDoConnect(deviceInfo);
            // After a device is chosen, the scan results are discarded and the scanner is released
            // and nulled, so the next scan builds a new BleScanner.
            btAddress.clear();
            btName.clear();
            if (bleScanHelper != null) {
                bleScanHelper.release();
                bleScanHelper = null;
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // When the activity is re-created from saved state, fragments the manager kept are found
        // by tag, and only missing ones are newly created.
        if (!hasNullInstance) {
            // 恢复Activity时,恢复Fragment
            // 找回存在的
            RecordFragment recordFragment =
                    (RecordFragment) getSupportFragmentManager().findFragmentByTag(fragmentsTag[0]);
            if (recordFragment == null) {
                recordFragment = new RecordFragment();
            }

            HomeFragment homeFragment =
                    (HomeFragment) getSupportFragmentManager().findFragmentByTag(fragmentsTag[1]);
            if (homeFragment == null) {
                homeFragment = new HomeFragment();
            }

            SettingFragment settingFragment =
                    (SettingFragment) getSupportFragmentManager().findFragmentByTag(fragmentsTag[2]);
            if (settingFragment == null) {
                settingFragment = new SettingFragment();
            }

            fragments = new BaseFragment[]{recordFragment, homeFragment, settingFragment};

            updateFragment();
        }
    }

    /**
     * A different index hides the old fragment, adds the new one if it has not been added, shows
     * it and commits at once. Choosing the current index only re-checks its radio button, which
     * assumes the radio group's child order matches tab indexes.
     */
    public void setCurrentTab(int index) {
        if (index != currentTabIndex) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            try {
                if (fragments[currentTabIndex].isAdded()) {
                    // onPause, onStart and onResume are called by hand because hide and show do
                    // not change a fragment's lifecycle state.
                    fragments[currentTabIndex].onPause();
                    ft.hide(fragments[currentTabIndex]);
                }
                if (fragments[index].isAdded()) {
                    fragments[index].onStart();
                    fragments[index].onResume();
                } else {
                    ft.add(R.id.main_container, fragments[index], fragmentsTag[index]);
                }
                ft.show(fragments[index]);
                ft.commitNowAllowingStateLoss();
                // The index is updated only after a successful commit, so when an exception is
                // logged the previous tab stays current.
                currentTabIndex = index;
            } catch (Exception e) {
                showLog(e.toString());
            }
        } else {
            ((RadioButton) binding.mainRbs.getChildAt(currentTabIndex)).setChecked(true);
        }
    }

    protected void showConnectFailureDialog() {
        getUiDelegate().showTypedToast(getString(R.string.ble_device_is_connect_failure), ToastDialog.Type.WARN);
    }

    protected void showConnectSuccessDialog() {
        getUiDelegate().showTypedToast(getString(R.string.ble_device_is_connect_success), ToastDialog.Type.FINISH);
    }

    @Override
    public ActivityMainBinding createViewBinding() {
        // Marks this activity as hosting fragments before the binding is inflated.
        setContainFragment(true);
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

}
