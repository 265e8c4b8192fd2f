/*
 * Registers a new account by phone number, verification code and password. Clicks wired in
 * setListener lead to two server calls. The get-code button checks the number and sends an
 * encrypted, signed code request; on success it starts a 60 second countdown that keeps the button
 * disabled. The register button checks every field and the agreement checkbox, then posts the
 * encrypted registration; on success it stores the user and credentials, marks the app logged in
 * and opens the main screen. The area code comes back from PhoneAreaActivity as an EventBus event,
 * and both requests read it from the area text view.
 */
package com.pritarel.air_doctor.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.FragmentPhoneRegistBinding;
import com.pritarel.air_doctor.ui.WebViewActivity;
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
import com.pritarel.air_doctor.api.ApiService;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneRegistFragment extends BaseFragment<FragmentPhoneRegistBinding> {
    /**
     * The four fields are refilled from the views on every validation pass; only mobile is read
     * back from the field later, inside the register success callback.
     */
    private String countryCode;
    private String mobile;
    private String verifyCode;
    private String pwd;

    //验证码倒计时
    private AbstractCountdownTimer countDownTimer;

    @Override
    public FragmentPhoneRegistBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentPhoneRegistBinding.inflate(inflater, container, false);
    }

    /**
     * The timer must be created here because onDestroy and both request callbacks call it without
     * a null check.
     */
    @Override
    public void initData() {
        //验证码倒计时
        countDownTimer = new AbstractCountdownTimer(60000, 1000L) {

            // The label shows whole seconds left, truncated by integer division: at 45999 ms left
            // the text is "45" followed by the re-get label.
            @Override
            public void onTick(long millisUntilFinished) {
                if (binding.registerIdentifyingCodeBut == null) {
                    return;
                }
                binding.registerIdentifyingCodeBut.setText(millisUntilFinished / 1000 + getString(R.string.reget_verification_code));
            }

            // Runs when the timer expires, and is also called directly from the send-failure and
            // register-success paths to reset the button without waiting.
            @Override
            public void onFinish() {
                if (binding.registerIdentifyingCodeBut == null) {
                    return;
                }
                binding.registerIdentifyingCodeBut.setText(getString(R.string.get_verification_code));
                binding.registerIdentifyingCodeBut.setEnabled(true);
            }
        };
    }

    @Override
    public void initView() {
        // Registration here is paired with the unregister in onDestroy, so the fragment gets area
        // events only while it exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        //页面关闭时停止倒计时
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the COUNTRY_CODE_SELECTED string is handled and other strings are ignored. The chosen
     * code is read from AppPreferences, not taken from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (PhoneAreaActivity.COUNTRY_CODE_SELECTED.equals(event)) {
            //选择区号后的回调
            String areaName = AppPreferences.getCountryCode(mActivity);
            binding.registerAreaTv.setText(areaName);
        }
    }

    /**
     * The Disposables from these click subscriptions are discarded, which is why the CheckResult
     * lint is suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        //点击获取验证码按钮
        rxClickById(R.id.register_identifying_code_but).subscribe(unused -> getMobileCode());
        //选择区号
        rxClickById(R.id.register_area_bt).subscribe(unused -> mActivity.startActivity(new Intent(getActivity(), PhoneAreaActivity.class)));
        //注册
        rxClickById(R.id.register_but).subscribe(unused -> checkAndRegister());
        //登录阅读服务协议
        rxClickById(R.id.tv_login_agreement_service).subscribe(unused -> {
            // Both agreement links pass "title" and "url" extras to WebViewActivity, choosing the
            // Chinese or English page from the current locale.
            Bundle information = new Bundle();
            information.putString("title", getString(R.string.setting_service_per));
            information.putString("url", CommonUtils.isChineseLocale(mActivity) ? "https://docs.example/legal/serviceAgreement_cn.html" : "https://docs.example/legal/serviceAgreement_en.html");
            startActivity(WebViewActivity.class, information);
        });
        //登录阅读隐私协议
        rxClickById(R.id.tv_login_agreement_privacy).subscribe(unused -> {
            Bundle information = new Bundle();
            information.putString("title", getString(R.string.login_privacy_policy_title));
            information.putString("url", CommonUtils.isChineseLocale(mActivity) ? "https://docs.example/legal/privacyPolicy_cn.html" : "https://docs.example/legal/privacyPolicy_en.html");
            startActivity(WebViewActivity.class, information);
        });
    }

    /**
     * 获取手机验证码
     */
    private void getMobileCode() {
        //点击获取验证码按钮
        countryCode = binding.registerAreaTv.getText().toString().trim();
        // Only the mobile number is validated; the area code is sent as typed and may be empty.
        mobile = binding.registerPhoneEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isPhoneNumber(mobile)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_hint), ToastDialog.Type.WARN);
            return;
        }
        // The fixed scene "1001" and mode "1" are passed through unchanged as request fields.
        sendVerificationCodeByMobile(countryCode, mobile, "1001", "1");
    }

    private void sendVerificationCodeByMobile(String countryCode, String mobile, String scene, String mode) {
        //发送手机验证码--接口调用
        Map<String, Object> options = new HashMap<>();
        // An empty area code leaves the countryCode key out of the request entirely.
        if (!TextUtils.isEmpty(countryCode)) {
            //添加手机号区号
            options.put("countryCode", countryCode);
        }
        String encryptedMobile = DesCipher.encryptQuietly(mobile);
        options.put("mobile", encryptedMobile);
        options.put("scene", scene);
        options.put("language", CommonUtils.getLanguage(mContext));
        options.put("mode", mode);
        //增加时间戳
        String timestamp = CommonUtils.getUtcTimestamp();
        options.put("timestamp", timestamp);
        // The signature is built from the timestamp plus the plaintext number, not from the
        // encrypted value placed in the mobile field.
        String signature = DigestUtil.saltedSha384(timestamp.concat(mobile));
        options.put("signature", signature);
        // bindUntilEvent(DESTROY) drops the response if the fragment is destroyed first, so the
        // callbacks never touch a destroyed fragment's views.
        RetrofitFactory.createService(ApiService.class).sendMobileVerificationCode(options).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {
            @Override
            public void onSuccess(DataResponse data) {
                // Only retCode 0 starts the countdown and disables the button; any other code
                // leaves the button enabled and shows nothing here.
                if (data.getRetCode() == 0) {
                    getUiDelegate().showError(getResources().getString(R.string.ems_ver_send_success));
                    countDownTimer.start();
                    binding.registerIdentifyingCodeBut.setEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getUiDelegate().showError(getResources().getString(R.string.ver_send_fail));
                // Calling onFinish directly restores the label and re-enables the button; the
                // timer itself was never started on this path.
                countDownTimer.onFinish();
            }
        });
    }

    /**
     * 注册数据校验
     */
    private void checkAndRegister() {
        //注册数据校验
        countryCode = binding.registerAreaTv.getText().toString().trim();
        mobile = binding.registerPhoneEt.getText().toString().trim();
        verifyCode = binding.registerIdentifyingCodeEt.getText().toString().trim();
        pwd = binding.registerPdEt.getText().toString().trim();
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
        if (!CommonUtils.isAlphanumeric(pwd)) {
            getUiDelegate().showTypedToast(getString(R.string.please_check_pd), ToastDialog.Type.WARN);
            // The clear is posted to the message handler instead of run inline, and the user must
            // type the password again.
            getMessageHandler().post(() -> binding.registerPdEt.setText(""));
            return;
        }
        //校验是否已阅读并同意服务协议和隐私协议
        if (!binding.cbRegisterAgreement.isChecked()) {
            getUiDelegate().showError(getString(R.string.please_agreement_read_agree));
            return;
        }
        // The button stays disabled for 3 seconds whatever the request outcome; neither callback
        // re-enables it.
        binding.registerBut.setClickable(false);
        binding.registerBut.setEnabled(false);
        //3秒后恢复注册按钮
        getMessageHandler().postDelayed(() -> {
            // The binding is checked because the fragment may be destroyed during the 3 second
            // delay.
            if (binding != null && binding.registerBut != null) {
                binding.registerBut.setClickable(true);
                binding.registerBut.setEnabled(true);
            }
        }, 3000);
        register(countryCode, mobile, verifyCode, pwd);
    }

    /**
     * 调用注册接口
     */
    private void register(String countryCode, String mobile, String verifyCode, String pwd) {
        Map<String, Object> options = new HashMap<>();
        options.put("countryCode", countryCode);
        //加密密码
        String encryptedPwd = DesCipher.encryptQuietly(pwd);
        //对验证码进行加密，请求后台
        String mobileVerifyCode = DigestUtil.sha384(encryptedPwd + verifyCode);
        options.put("pwd", encryptedPwd);
        // The number is sent bare for a Simplified Chinese locale or an area code of "86".
        // Otherwise it is prefixed, so area "44" and number "7700" become "44-7700" before
        // encryption.
        if (CommonUtils.isSimplifiedChinese(mActivity) || "86".equals(countryCode)) {
            options.put("mobile", DesCipher.encryptQuietly(mobile));
        } else {
            options.put("mobile", DesCipher.encryptQuietly(countryCode + "-" + mobile));
        }
        options.put("mobileVerifyCode", mobileVerifyCode);
        RetrofitFactory.createService(ApiService.class).registerByMobile(options).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, false) {
            @Override
            public void onSuccess(DataResponse<UserInfo.ResultBean> data) {
                if (data.getRetCode() == 0) {
                    // Cancel stops further ticks, and the direct onFinish call then restores the
                    // button label.
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    binding.registerIdentifyingCodeBut.setEnabled(true);
                    UserInfo.ResultBean userInfo = data.getResult();
                    // A null result skips saving and navigation, leaving the user on this page
                    // with no message.
                    if (userInfo != null) {
                        AppPreferences.saveUserInfo(mActivity, userInfo);
                        //注册的时候缓存用户账号
                        if ("0".equals(AppPreferences.getLoginCredentials(mActivity)[0])) {
                            AppPreferences.saveLoginCredentials(mActivity, "0", PhoneRegistFragment.this.mobile, pwd);
                        } else {
                            AppPreferences.saveLoginCredentials(mActivity, "1", PhoneRegistFragment.this.mobile, pwd);
                        }
                        getUiDelegate().showError(getResources().getString(R.string.num_regist_success));
                        AppPreferences.setLoggedIn(mContext, true);
                        // The host activity is finished after MainActivity starts, so back
                        // navigation does not return to registration.
                        mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                        mActivity.finish();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Failures only show a message; the register button stays disabled until the 3
                // second restore runs.
                getUiDelegate().showError(getResources().getString(R.string.num_regist_fail));
            }
        });
    }
}
