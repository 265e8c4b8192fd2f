/*
 * Runs the email password-reset form: it validates the inputs, requests an email verification
 * code, and submits the new password. Sending a code starts a 60-second countdown that relabels
 * and disables the code button until it finishes. A successful reset saves the returned user and
 * login credentials, marks the user logged in, and opens MainActivity. The email field is read
 * again on each click and kept in a field, so the success callback saves whichever address was
 * last entered.
 */
package com.pritarel.air_doctor.ui.personal.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.FragmentEmailGetPsdBinding;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.utils.AbstractCountdownTimer;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.view.dialog.ToastDialog;

import java.util.HashMap;
import java.util.Map;

import com.pritarel.air_doctor.api.ApiService;
import app.crypto.DesCipher;
import app.crypto.DigestUtil;

public class EmailGetPsdFragment extends BaseFragment<FragmentEmailGetPsdBinding> {
    private AbstractCountdownTimer countDownTimer;
    private String email;
    private String verifyCode;
    private String pwd;

    @Override
    public void initData() {
        // Counts down 60000 ms in 1000 ms steps; for example, leftTime 45000 shows "45" followed
        // by the reget label.
        countDownTimer = new AbstractCountdownTimer(60000L, 1000) {
            @Override
            public void onTick(long leftTime) {
                // Skips the update once the button is gone, because ticks can arrive after the
                // view is torn down.
                if (binding.getpsdIdentifyingCodeBut == null) return;
                binding.getpsdIdentifyingCodeBut.setText(leftTime / 1000 + getString(R.string.reget_verification_code));
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button. This is also called directly when
                // sending fails, to undo the disabled state.
                if (binding.getpsdIdentifyingCodeBut == null) return;
                binding.getpsdIdentifyingCodeBut.setText(getString(R.string.get_verification_code));
                binding.getpsdIdentifyingCodeBut.setEnabled(true);
            }
        };
        
    }

    @Override
    public void initView() {
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        /*重置密码*/
        rxClickById(R.id.getpsd_but).subscribe(view -> {
            // Checks run in a fixed order and stop at the first failure: email present, email
            // format, code present, password present, password alphanumeric.
            email = binding.getpsdEmailEt.getText().toString().trim();
            verifyCode = binding.getpsdIdentifyingCodeEt.getText().toString().trim();
            pwd = binding.getpsdPdEt.getText().toString().trim();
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
                // The password field is cleared in a posted task rather than inline.
                getMessageHandler().post(() -> {
                    binding.getpsdPdEt.setText("");
                });
                return;
            }
            // Disables the submit button for 5 seconds to stop repeated submissions; the delayed
            // task re-enables it whatever the request outcome.
            binding.getpsdBut.setClickable(false);
            binding.getpsdBut.setEnabled(false);
            getMessageHandler().postDelayed(() -> {
                        // The delayed task can run after the view is destroyed, so it checks the
                        // binding first.
                        if (binding == null || binding.getpsdBut == null) return;
                        binding.getpsdBut.setClickable(true);
                        binding.getpsdBut.setEnabled(true);
                    }
                    , 5000);
            recoveryPassword(email, verifyCode, pwd);
        });

        /*获取验证码*/
        rxClickById(R.id.getpsd_identifying_code_but).subscribe(view -> {
            email = binding.getpsdEmailEt.getText().toString().trim();
            if (CommonUtils.isEmptyText(email)) {
                getUiDelegate().showTypedToast(getString(R.string.user_email_not_null), ToastDialog.Type.WARN);
                return;
            }
            if (!CommonUtils.isEmail(email)) {
                getUiDelegate().showTypedToast(getString(R.string.user_email_hint), ToastDialog.Type.WARN);
                return;
            }
            // The scene code is passed through as it stands, along with the device language from
            // CommonUtils.
            sendVerificationCodeByEmail(email, "1002", CommonUtils.getLanguage(mActivity));
        });
    }

    /**
     * The email and the new password are each passed through DesCipher.encryptQuietly. The
     * verification field is a DigestUtil.sha384 hash of the encrypted password joined with the
     * code, so the raw code is never sent.
     */
    private void recoveryPassword(String email, String verificationCode, String newPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("email", DesCipher.encryptQuietly(email));
        String newPasswordEncrypt = DesCipher.encryptQuietly(newPassword);
        String emailVerifyCode = DigestUtil.sha384(newPasswordEncrypt + verificationCode);
        map.put("pwd", newPasswordEncrypt);
        map.put("emailVerifyCode", emailVerifyCode);

        RetrofitFactory.createService(ApiService.class)
                .recoveryPassword(map)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, false) {
                    @Override
                    public void onSuccess(DataResponse<UserInfo.ResultBean> value) {
                        if (value.getRetCode() == 0) {
                            UserInfo.ResultBean userInfo = value.getResult();
                            if (null != userInfo) {
                                AppPreferences.saveUserInfo(mActivity, userInfo);
                                // Keeps the first stored credential field as "0" if it already was
                                // "0", and writes "1" otherwise. The email and the password as
                                // typed are stored with it.
                                if ("0".equals(AppPreferences.getLoginCredentials(mActivity)[0])) {
                                    AppPreferences.saveLoginCredentials(mActivity, "0", email, newPassword);
                                } else {
                                    AppPreferences.saveLoginCredentials(mActivity, "1", email, newPassword);
                                }
                                // The user is marked logged in here so MainActivity starts as an
                                // authenticated session.
                                AppPreferences.setLoggedIn(mContext, true);
                                mActivity.startActivity(new Intent(mActivity, MainActivity.class));
                                mActivity.finish();
                            }
                        }
                    }
                });
    }

    private void sendVerificationCodeByEmail(String email, String scene, String language) {
        RetrofitFactory.createService(ApiService.class)
                .sendEmailVerificationCode(DesCipher.encryptQuietly(email), scene, language)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the warning is shown and onFinish is called by hand, which
                        // restores the code button without a countdown having run.
                        super.onError(e);
                        getUiDelegate().showWarning(getResources().getString(R.string.ver_send_fail));
                        countDownTimer.onFinish();
                    }

                    @Override
                    public void onSuccess(DataResponse dataResponse) {
                        // Only return code 0 starts the countdown and disables the button until
                        // onFinish runs after 60 seconds.
                        if (dataResponse.getRetCode() == 0) {
                            getUiDelegate().showWarning(getResources().getString(R.string.email_ver_send_success));
                            countDownTimer.start();
                            binding.getpsdIdentifyingCodeBut.setEnabled(false);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        //页面关闭时停止倒计时
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public FragmentEmailGetPsdBinding createViewBinding(LayoutInflater inflater, ViewGroup group) {
        return FragmentEmailGetPsdBinding.inflate(inflater, group, false);
    }
}
