/*
 * Runs an email sign-up screen in two network steps: a verification-code request, then a
 * registration request, both sent through ApiService with the email DES-encrypted. Results are
 * delivered on the schedulers from RxSchedulers and dropped once the fragment reaches DESTROY.
 * Click streams wired in setListener run local field checks before any call is made. A 60-second
 * countdown built in initData locks the code button after a code is sent, and both callbacks reach
 * it through getCountDownTimer. On success the returned user info and credentials are stored, the
 * logged-in flag is set, and the host activity is replaced by MainActivity.
 */
package com.pritarel.air_doctor.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.FragmentEmailRegistBinding;
import com.pritarel.air_doctor.ui.WebViewActivity;
import com.pritarel.air_doctor.ui.main.MainActivity;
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

import com.pritarel.air_doctor.api.ApiService;

/**
 * 邮箱注册界面
 */
public class EmailRegistFragment extends BaseFragment<FragmentEmailRegistBinding> {

    /**
     * Null until initData runs; it is shared by both network callbacks and cancelled in onDestroy.
     */
    private AbstractCountdownTimer countDownTimer;
    /**
     * These hold the last values read from the form. In register's callback, email and pd refer to
     * that method's parameters, which shadow these fields.
     */
    private String email, verifyCode, pwd;

    //获取邮件验证码
    private void getEmailCode() {
        // Trimmed, so surrounding spaces neither fail isEmail nor reach the server.
        email = binding.registerEmailEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(email)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isEmail(email)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_hint), ToastDialog.Type.WARN);
            return;
        }
        // The scene string and the language from CommonUtils.getLanguage are sent as given. The
        // countdown starts only after the server replies with retCode 0.
        sendVerificationCodeByEmail(email, "1001", CommonUtils.getLanguage(mActivity));
    }

    //点击注册按钮
    private void checkAndRegister() {
        // All three fields are read again on every click, so edits made after a code request are
        // picked up.
        email = binding.registerEmailEt.getText().toString().trim();
        verifyCode = binding.registerIdentifyingCodeEt.getText().toString().trim();
        pwd = binding.registerPdEt.getText().toString().trim();
        // The checks run in order: email present, email format, code, password, alphanumeric
        // password, agreement. The first failure shows one message and stops the click.
        if (CommonUtils.isEmptyText(email)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isEmail(email)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_hint), ToastDialog.Type.WARN);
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
            // Clears the rejected password in a task posted to the message handler, which runs
            // after the warning call returns.
            getMessageHandler().post(() -> binding.registerPdEt.setText(""));
            return;
        }
        if (!binding.cbRegisterAgreement.isChecked()) {
            getUiDelegate().showError(getString(R.string.please_agreement_read_agree));
            return;
        }
        // Disabling the button blocks repeat submits. The delayed task turns it back on after 3000
        // ms whether or not the request has finished, and its null checks cover a binding gone by
        // then.
        binding.registerBut.setClickable(false);
        binding.registerBut.setEnabled(false);
        getMessageHandler().postDelayed(() -> {
            if (binding != null && binding.registerBut != null) {
                binding.registerBut.setClickable(true);
                binding.registerBut.setEnabled(true);
            }
        }, 3000);
        register(email, verifyCode, pwd);
    }

    /**
     * The password is DES-encrypted once. That ciphertext is sent as pwd and is also prefixed to
     * the code before SHA-384, so the code never travels on its own. For example, ciphertext C and
     * code 123456 give emailVerifyCode = sha384(C + "123456").
     */
    private void register(String email, String code, String pd) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("email", DesCipher.encryptQuietly(email));
        String psd = DesCipher.encryptQuietly(pd);
        String codeNew = DigestUtil.sha384(psd + code);
        maps.put("pwd", psd);
        maps.put("emailVerifyCode", codeNew);
        RetrofitFactory.createService(ApiService.class)
                .registerByEmail(maps)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, false) {

                    @Override
                    public void onSuccess(DataResponse<UserInfo.ResultBean> dataResponse) {
                        // A non-zero retCode shows nothing here and leaves the screen as it is;
                        // retCode 0 with a null result also does nothing further.
                        if (dataResponse.getRetCode() == 0) {
                            // Resets the code button's label and enabled state through the timer's
                            // onFinish.
                            getCountDownTimer(EmailRegistFragment.this).onFinish();
                            binding.registerIdentifyingCodeTv.setEnabled(true);
                            UserInfo.ResultBean result = dataResponse.getResult();
                            if (result != null) {
                                AppPreferences.saveUserInfo(mActivity, result);
                                //保存账号信息
                                if ("0".equals(AppPreferences.getLoginCredentials(mActivity)[0])) {
                                    AppPreferences.saveLoginCredentials(mActivity, "0", email, pd);
                                } else {
                                    AppPreferences.saveLoginCredentials(mActivity, "1", email, pd);
                                }
                                // The message is shown before the activity switch, so it appears
                                // while MainActivity is starting.
                                getUiDelegate().showError(getResources().getString(R.string.num_regist_success));
                                AppPreferences.setLoggedIn(mContext, true);
                                // MainActivity is started before finish closes the activity that
                                // hosts this fragment.
                                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                                mActivity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Runs after ActivityObserver's own error handling in super.onError.
                        getUiDelegate().showError(getResources().getString(R.string.num_regist_fail));
                    }
                });
    }

    /**
     * Only the address is DES-encrypted; scene and language go out as passed.
     */
    private void sendVerificationCodeByEmail(String email, String scene, String language) {
        RetrofitFactory.createService(ApiService.class)
                .sendEmailVerificationCode(DesCipher.encryptQuietly(email), scene, language)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse dataResponse) {
                        // The countdown starts and the button is disabled only on retCode 0; any
                        // other code leaves the button clickable.
                        if (dataResponse.getRetCode() == 0) {
                            getUiDelegate().showError(getResources().getString(R.string.email_ver_send_success));
                            getCountDownTimer(EmailRegistFragment.this).start();
                            binding.registerIdentifyingCodeTv.setEnabled(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getUiDelegate().showError(getResources().getString(R.string.ver_send_fail));
                        // Puts the code button back into its clickable state and restores its
                        // label after a failed send.
                        getCountDownTimer(EmailRegistFragment.this).onFinish();
                    }
                });
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // A 60000 ms total with 1000 ms ticks gives about 60 label updates. At 59500 ms left the
        // label shows 59 followed by the reget text, because integer division drops the remainder.
        countDownTimer = new AbstractCountdownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Returns early if the view field is absent, so a late tick does not touch it.
                if (binding.registerIdentifyingCodeTv == null) return;
                binding.registerIdentifyingCodeTv.setText(millisUntilFinished / 1000 + getString(R.string.reget_verification_code));
            }

            @Override
            public void onFinish() {
                // Also called directly from the network callbacks to reset the button, not only at
                // the end of the countdown.
                if (binding.registerIdentifyingCodeTv == null) return;
                binding.registerIdentifyingCodeTv.setText(getString(R.string.get_verification_code));
                binding.registerIdentifyingCodeTv.setEnabled(true);
            }
        };
    }

    /**
     * The subscriptions returned by rxClickById are not kept, which is what the suppressed
     * CheckResult lint check reports.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.register_identifying_code_tv).subscribe(o -> getEmailCode());

        rxClickById(R.id.register_but).subscribe(o -> checkAndRegister());

        // The page language follows CommonUtils.isChineseLocale. The title and url travel to
        // WebViewActivity in a Bundle.
        rxClickById(R.id.tv_login_agreement_service).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.setting_service_per));
            bundle.putString("url", CommonUtils.isChineseLocale(mActivity) ? "https://docs.legal.example/app/serviceAgreement_cn.html" : "https://docs.legal.example/app/serviceAgreement_en.html");
            startActivity(WebViewActivity.class, bundle);
        });
        rxClickById(R.id.tv_login_agreement_privacy).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.login_privacy_policy_title));
            bundle.putString("url", CommonUtils.isChineseLocale(mActivity) ? "https://docs.legal.example/app/privacyPolicy_cn.html" : "https://docs.legal.example/app/privacyPolicy_en.html");
            startActivity(WebViewActivity.class, bundle);
        });
    }

    /**
     * Inflates without attaching; the base fragment is left to add the root view.
     */
    @Override
    public FragmentEmailRegistBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentEmailRegistBinding.inflate(inflater, container, false);
    }

    /**
     * Depends on initData having set countDownTimer before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        //页面关闭时停止倒计时
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * Static accessor the anonymous observers use to reach the timer of a given fragment instance.
     */
    static AbstractCountdownTimer getCountDownTimer(EmailRegistFragment fragment) {
        return fragment.countDownTimer;
    }
}
