/*
 * Lets the user view and rename the device whose MAC is stored as current. initView prefers the
 * name saved in the local user row for that MAC and asks the server only when no name is found and
 * the network is up; the server reply, or the default name on error, then fills the field. Saving
 * writes the trimmed name into the local row through ThreadUtils.execute and starts the server
 * update without waiting for that write. The screen closes 500 ms after a successful reply, or at
 * once when no MAC is stored.
 */
package com.pritarel.air_doctor.ui.setting;

import android.annotation.SuppressLint;

import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.databinding.ActivityChangeDeviceNameBinding;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.utils.ThreadUtils;

import com.pritarel.air_doctor.entity.UserInfoTable;

import com.pritarel.air_doctor.api.ApiService;

public class ChangeBtNameActivity extends BaseActivity<ActivityChangeDeviceNameBinding> {

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public ActivityChangeDeviceNameBinding createViewBinding() {
        return ActivityChangeDeviceNameBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Any exception while reading the name is printed and leaves the field unset.
        try {
            String user_mac = AppPreferences.getCurrentDeviceMac(mContext);
            String deviceName = null;
            if (!"".equals(user_mac)) {
                UserInfoTable saveInfo = DbUtils.getUserInfoByAddress(user_mac);
                if (saveInfo != null) {
                    deviceName = saveInfo.getDeviceName();
                }
            }
            // With no saved name and no network the field gets null, which a TextView shows as
            // empty; with a network the server reply fills it instead.
            if (deviceName == null) {
                if (NetworkUtils.isConnected(mContext)) {
                    queryBluetoothDeviceName();
                    return;
                }
            }
            binding.etsetBleDeviceName.setText(deviceName);
        } catch (Exception e) {
            System.out.println("Set_ble_device_active onCreate:" + e.toString());
        }
    }

    /**
     * Only a reply with code 0 changes the field: to its result's deviceName field, or to the
     * default name when the result is null. Other codes leave the field as it is, and errors show
     * the default name after the observer's own handling.
     */
    protected void queryBluetoothDeviceName() {
        RetrofitFactory.createService(ApiService.class).queryDeviceName()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<JsonObject>>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse<JsonObject> response) {
                        if (response.getRetCode() == 0) {
                            if (response.getResult() != null) {
                                JsonObject dataJsonObject = response.getResult();
                                String deviceName = dataJsonObject.get("deviceName").getAsString();
                                binding.etsetBleDeviceName.setText(deviceName);
                            } else {
                                binding.etsetBleDeviceName.setText(CommonUtils.defaultDeviceName);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        binding.etsetBleDeviceName.setText(CommonUtils.defaultDeviceName);
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // The MAC is read again at click time, so an empty MAC shows the failure warning and
        // closes the screen without contacting the server.
        rxClickById(R.id.btset_ble_device_save).subscribe(o -> {
            String deviceName = binding.etsetBleDeviceName.getEditableText().toString().trim();
            final String user_mac = AppPreferences.getCurrentDeviceMac(mContext);
            if (!"".equals(user_mac)) {
                // The local write is skipped when no row exists for the MAC, yet the server update
                // below is still started and does not wait for the write.
                ThreadUtils.execute(() -> {
                    UserInfoTable saveInfo = DbUtils.getUserInfoByAddress(user_mac);
                    if (saveInfo == null) {
                        return;
                    }
                    saveInfo.setDeviceName(deviceName);
                    saveInfo.setUpdateTime(System.currentTimeMillis());
                    DbUtils.saveObject(saveInfo);
                });
                updateBluetoothDeviceName(deviceName);
            } else {
                getUiDelegate().showWarning(getString(R.string.modify_dev_name_fail));
                finish();
            }
        });
    }

    private void updateBluetoothDeviceName(String deviceName) {
        RetrofitFactory.createService(ApiService.class).updateDeviceName(deviceName)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {

                    @Override
                    public void onSuccess(DataResponse response) {
                        // Only code 0 shows success and closes the screen, after a 500 ms delay
                        // through the message handler; errors show the failure warning and keep
                        // the screen open for another try.
                        if (response.getRetCode() == 0) {
                            getUiDelegate().showWarning(getResources().getString(R.string.modify_dev_name_success));
                            getMessageHandler().postDelayed(this::finishActivity, 500);
                        }
                    }

                    private void finishActivity() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getUiDelegate().showWarning(getResources().getString(R.string.modify_dev_name_fail));
                    }
                });
    }

}
