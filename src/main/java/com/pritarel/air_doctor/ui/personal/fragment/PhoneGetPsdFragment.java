/*
 * Runs a password-recovery screen for phone accounts in two network steps: a code request and a
 * reset request, each checked against the form first. Both are sent through ApiService on
 * RxSchedulers schedulers and dropped at fragment DESTROY. The area label's country code comes
 * from AppPreferences. It is refreshed when PhoneAreaActivity posts COUNTRY_CODE_SELECTED on the
 * default EventBus, which this fragment joins in initView and leaves in onDestroy. A 60-second
 * countdown from initData locks the code button once a code is sent. A successful reset stores
 * user info and credentials, marks the user logged in and opens MainActivity.
 */
package com.pritarel.air_doctor.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.FragmentPhoneGetPsdBinding;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.PhoneAreaActivity;
import com.pritarel.air_doctor.utils.AbstractCountdownTimer;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.view.dialog.ToastDialog;

import app.crypto.DesCipher;
import app.crypto.DigestUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pritarel.air_doctor.api.ApiService;

/**
 * 手机号找回密码界面
 */
public class PhoneGetPsdFragment extends BaseFragment<FragmentPhoneGetPsdBinding> {

    /**
     * Read from the area label text on each click. It may be empty, and the code request then
     * omits it.
     */
    private String countryCode;
    private String mobile;
    /**
     * Null until initData runs; both callbacks reach it through getCountDownTimer, and onDestroy
     * cancels it.
     */
    private AbstractCountdownTimer countDownTimer;
    private String verifyCode, pwd;

    //获取手机验证码
    private void getMobileCode() {
        // The label may hold a value written by onEventMainThread after the user picked an area.
        countryCode = binding.getpsdAreaTv.getText().toString().trim();
        mobile = binding.getpsdPhoneEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isPhoneNumber(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_hint), ToastDialog.Type.WARN);
            return;
        }
        // Scene and mode are passed as fixed strings and sent to the server unchanged.
        sendVerificationCodeByMobile(countryCode, mobile, "1002", "1");
    }

    //点击找回密码按钮
    private void getPassBack() {
        // Every field is read again, so a country code changed after the code request is used for
        // the reset.
        countryCode = binding.getpsdAreaTv.getText().toString().trim();
        mobile = binding.getpsdPhoneEt.getText().toString().trim();
        verifyCode = binding.getpsdIdentifyingCodeEt.getText().toString().trim();
        pwd = binding.getpsdPdEt.getText().toString().trim();

        if (CommonUtils.isEmptyText(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isPhoneNumber(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_hint), ToastDialog.Type.WARN);
            return;
        }
        if (CommonUtils.isEmptyText(verifyCode)) {
            getUiDelegate().showTypedToast(getString(R.string.please_input_identifying_code), ToastDialog.Type.WARN);
            return;
        }
        if (CommonUtils.isEmptyText(pwd)) {
            getUiDelegate().showTypedToast(getString(R.string.please_input_pd), ToastDialog.Type.WARN);
            return;
        }

        // A non-alphanumeric password is cleared in a task posted to the message handler after the
        // warning is shown.
        if (!CommonUtils.isAlphanumeric(pwd)) {
            getUiDelegate().showTypedToast(getString(R.string.please_check_pd), ToastDialog.Type.WARN);
            getMessageHandler().post(() -> binding.getpsdPdEt.setText(""));
            return;
        }
        // The button stays locked for 5000 ms, or until the delayed task runs, whichever outcome
        // the request has by then; the null checks cover a binding already gone.
        binding.getpsdBut.setClickable(false);
        binding.getpsdBut.setEnabled(false);
        getMessageHandler().postDelayed(() -> {
            if (binding != null && binding.getpsdBut != null) {
                binding.getpsdBut.setClickable(true);
                binding.getpsdBut.setEnabled(true);
            }
        }, 5000);
        recoveryPassword(countryCode, mobile, verifyCode, pwd);

    }

    /**
     * As in the email flow, the DES-encrypted password is both sent and prefixed to the code
     * before SHA-384, so the code travels only as sha384(ciphertext + code).
     */
    private void recoveryPassword(String countryCode, String mobile, String code, String pd) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("countryCode", countryCode);
        String psd = DesCipher.encryptQuietly(pd);
        String codeNew = DigestUtil.sha384(psd + code);
        maps.put("pwd", psd);
        // The bare number is encrypted when the locale is simplified Chinese or the country code
        // is 86. Otherwise the code is prefixed: country code 44 and mobile 7700 become "44-7700"
        // before encryption.
        if (CommonUtils.isSimplifiedChinese(mActivity) || "86".equals(countryCode)) {
            maps.put("mobile", DesCipher.encryptQuietly(mobile));
        } else {
            maps.put("mobile", DesCipher.encryptQuietly(countryCode + "-" + mobile));
        }
        maps.put("mobileVerifyCode", codeNew);
        RetrofitFactory.createService(ApiService.class)
                .resetPasswordByMobile(maps)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, false) {
                    @Override
                    public void onSuccess(DataResponse<UserInfo.ResultBean> dataResponse) {
                        // There is no onError override, so failures get only ActivityObserver's
                        // handling and the button re-enables through the delayed task.
                        if (dataResponse.getRetCode() == 0) {
                            getCountDownTimer(PhoneGetPsdFragment.this).onFinish();
                            UserInfo.ResultBean result = dataResponse.getResult();
                            if (result != null) {
                                AppPreferences.saveUserInfo(mActivity, result);
                                //保存账号信息
                                if ("0".equals(AppPreferences.getLoginCredentials(mActivity)[0])) {
                                    // Stores the bare mobile number, without any country prefix
                                    // that was added to the request, and keeps the stored first
                                    // element as "0" or else "1".
                                    AppPreferences.saveLoginCredentials(mActivity, "0", mobile, pd);
                                } else {
                                    AppPreferences.saveLoginCredentials(mActivity, "1", mobile, pd);
                                }
                                AppPreferences.setLoggedIn(mContext, true);
                                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                                mActivity.finish();
                            }
                        }
                    }
                });
    }

    /**
     * The request is signed: the timestamp from getUtcTimestamp is concatenated with the plain
     * number and passed to saltedSha384. The signature therefore covers the unencrypted mobile
     * while the mobile field itself is encrypted.
     */
    private void sendVerificationCodeByMobile(String countryCode, String mobile, String scene, String mode) {
        Map<String, Object> maps = new HashMap<>();
        // An empty area label leaves countryCode out of the map entirely rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(countryCode)) {
            maps.put("countryCode", countryCode);
        }
        maps.put("mobile", DesCipher.encryptQuietly(mobile));
        maps.put("scene", scene);
        maps.put("language", CommonUtils.getLanguage(mContext));
        maps.put("mode", mode);
        String timestamp = CommonUtils.getUtcTimestamp();
        maps.put("timestamp", timestamp);
        // The same timestamp string goes into both the map and the signature, so the two must not
        // be read separately.
        maps.put("signature", DigestUtil.saltedSha384(timestamp.concat(mobile)));
        RetrofitFactory.createService(ApiService.class)
                .sendMobileVerificationCode(maps)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse dataResponse) {
                        // The countdown starts and the button is disabled only on retCode 0; other
                        // codes keep the button usable.
                        if (dataResponse.getRetCode() == 0) {
                            getUiDelegate().showError(getResources().getString(R.string.ems_ver_send_success));
                            getCountDownTimer(PhoneGetPsdFragment.this).start();
                            binding.getpsdIdentifyingCodeTv.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getUiDelegate().showError(getResources().getString(R.string.ver_send_fail));
                        // Restores the code button's label and enabled state after a failed send.
                        getCountDownTimer(PhoneGetPsdFragment.this).onFinish();
                    }
                });
    }


    @Override
    public FragmentPhoneGetPsdBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPhoneGetPsdBinding.inflate(inflater, container, false);
    }

    @Override
    public void initView() {
        // Pairs with the isRegistered check in onDestroy, which undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        // 60000 ms with 1000 ms ticks; at 42300 ms left the label reads 42 followed by the reget
        // text.
        countDownTimer = new AbstractCountdownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (binding.getpsdIdentifyingCodeTv == null) return;
                binding.getpsdIdentifyingCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.reget_verification_code));
            }

            @Override
            public void onFinish() {
                if (binding.getpsdIdentifyingCodeTv == null) return;
                binding.getpsdIdentifyingCodeTv.setText(getString(R.string.get_verification_code));
                binding.getpsdIdentifyingCodeTv.setEnabled(true);
            }
        };
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.getpsd_identifying_code_tv).subscribe(o -> getMobileCode());

        rxClickById(R.id.getpsd_but).subscribe(o -> getPassBack());

        // Opens the area picker. Its choice comes back as an EventBus event handled in
        // onEventMainThread, not as an activity result.
        rxClickById(R.id.getpsd_area_tvv).subscribe(o -> mActivity.startActivity(new Intent(getActivity(), PhoneAreaActivity.class)));
    }

    @Override
    public void onDestroy() {
        //页面关闭时停止倒计时
        countDownTimer.cancel();
        super.onDestroy();
        // The isRegistered check keeps unregister from running when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //响应来自PhoneAreaActivity的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Any other String event is ignored. The label shows the value from
        // AppPreferences.getCountryCode, which then feeds countryCode on the next click.
        if (PhoneAreaActivity.COUNTRY_CODE_SELECTED.equals(event)) {
            String countryName = AppPreferences.getCountryCode(mActivity);
            binding.getpsdAreaTv.setText(countryName);
        }
    }

    /**
     * Static accessor the anonymous observers use to reach this fragment's timer.
     */
    static AbstractCountdownTimer getCountDownTimer(PhoneGetPsdFragment fragment) {
        return fragment.countDownTimer;
    }
}
