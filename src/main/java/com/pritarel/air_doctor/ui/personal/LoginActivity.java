/*
 * Signs the user in with a phone number or email and a password. initData prefills the form from
 * the saved login credentials, whose first element is a mode flag. The Enter key, the Done action
 * and the login button all reach login(), which requires the agreement checkbox, disables the
 * button for a while and hands the trimmed fields to the validating login(account, password). That
 * overload encrypts the fields and calls the login endpoint; on retCode 0, loginSuccess stores the
 * user and credentials and replaces this screen with MainActivity. Other rows open password
 * recovery, registration, or a web page for the service agreement or privacy policy.
 */
package com.pritarel.air_doctor.ui.personal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.ActivityLoginBinding;
import com.pritarel.air_doctor.ui.WebViewActivity;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;

import java.util.HashMap;
import java.util.Map;

import com.pritarel.air_doctor.api.ApiService;

import app.crypto.DesCipher;

/**
 * 登入页面
 *
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements TextView.OnEditorActionListener {
    /**
     * Set from the form in login() and later saved by loginSuccess; the request itself uses the
     * overload's parameters.
     */
    private String account;
    private String password;

    @Override
    protected boolean statusBarDarkFont() {
        //白天模式：状态栏内容深色显示
        return true;
    }

    @Override
    public void initData() {
        //获取上次登录账号是自动登录账号还是手动登录的账号
        String[] loginInfo = AppPreferences.getLoginCredentials(this);
        // Index 0 is the mode flag, 1 the account and 2 the password; the account is restored
        // whatever the flag.
        binding.loginTelnumberEt.setText(loginInfo[1]);
        // Flag "0" with a non-empty account also fills the password. Flag "0" with an empty
        // account, as written after account cancellation, leaves the password unset. Any other
        // flag, such as "1" from a manual login, clears the password.
        if ("0".equals(loginInfo[0])) {//自动登录
            if (!TextUtils.isEmpty(loginInfo[1]))
                binding.loginPdEt.setText(loginInfo[2]);
        } else {
            //手动登录的账号密码直接显示为空
            binding.loginPdEt.setText("");
        }
    }

    @Override
    public void initView() {
        // The light status bar flag draws status icons dark, and the layout-fullscreen flag lets
        // content extend under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        binding.loginPdEt.setOnEditorActionListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The key event is null for IME actions, so this check accepts both a hardware Enter and
        // the Done action.
        if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // If hiding the keyboard throws, for example because no view has focus and
                // getCurrentFocus returns null, the exception is printed and login() is not
                // reached, since it sits in the same try. The action is still reported as handled.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                login();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return false;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.login_forget_pd_tv)
                .subscribe(v -> {
                    startActivity(GetBackPasswordActivity.class);
                });

        rxClickById(R.id.login_but)
                .subscribe(v -> {
                    login();
                });
        rxClickById(R.id.login_regist_bt)
                .subscribe(v -> {
                    startActivity(RegistActivity.class);
                });
        rxClickById(R.id.tv_login_agreement_service)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.setting_service_per));
                    bundle.putString("url", CommonUtils.isChineseLocale(this) ? "https://docs.example/app/serviceAgreement_cn.html" : "https://docs.example/app/serviceAgreement_en.html");
                    startActivity(WebViewActivity.class, bundle);
                });
        rxClickById(R.id.tv_login_agreement_privacy)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.login_privacy_policy_title));
                    bundle.putString("url", CommonUtils.isChineseLocale(this) ? "https://docs.example/app/privacyPolicy_cn.html" : "https://docs.example/app/privacyPolicy_en.html");
                    startActivity(WebViewActivity.class, bundle);
                });
    }

    @Override
    public ActivityLoginBinding createViewBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    private void login() {
        // The checkbox is tested before the button is disabled, so a missing agreement leaves the
        // button usable.
        if (!binding.cbLoginAgreement.isChecked()) {
            getUiDelegate().showWarning(getString(R.string.please_agreement_read_agree));
            return;
        }
        if (binding != null && binding.loginBut != null) {
            binding.loginBut.setClickable(false);
            binding.loginBut.setEnabled(false);
        }
        // Re-enables the button 5000 ms later whatever the request outcome, so repeated taps
        // within that window are ignored.
        getMessageHandler().postDelayed(() -> {
            if (binding != null && binding.loginBut != null) {
                binding.loginBut.setClickable(true);
                binding.loginBut.setEnabled(true);
            }
        }, 5000);
        // Leading and trailing whitespace is trimmed from both fields before validation and before
        // they are stored.
        account = binding.loginTelnumberEt.getText().toString().trim();
        password = binding.loginPdEt.getText().toString().trim();
        login(account, password);
    }

    private void login(final String account, String password) {
        // The checks run in order: account present, account is a phone number or email, password
        // present, password alphanumeric. The first failure shows its warning and stops.
        if (TextUtils.isEmpty(account)) {
            getUiDelegate().showWarning(getString(R.string.please_input_mobile_phone_number));
            return;
        }
        if (!CommonUtils.isPhoneNumber(account) && !CommonUtils.isEmail(account)) {
            getUiDelegate().showWarning(getString(R.string.account_is_not_correct));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getUiDelegate().showWarning(getString(R.string.please_input_pd));
            return;
        }
        if (!CommonUtils.isAlphanumeric(password)) {
            getUiDelegate().showWarning(getString(R.string.please_check_pd));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Email accounts are sent as type "102" and everything else, meaning phone numbers, as
        // "101". These are the same codes IdInfoActivity uses for email and phone.
        String accountType = CommonUtils.isEmail(account) ? "102" : "101";
        // Both the account and the password are passed through DesCipher.encryptQuietly before
        // sending.
        params.put("name", DesCipher.encryptQuietly(account));
        params.put("pwd", DesCipher.encryptQuietly(password));
        params.put("accountType", accountType);
        RetrofitFactory
                .createService(ApiService.class)
                .login(params)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse<UserInfo.ResultBean> response) {
                        // Only retCode 0 proceeds; other codes do nothing in this override.
                        if (response.getRetCode() == 0) {
                            UserInfo.ResultBean resultBean = response.getResult();
                            loginSuccess(true, resultBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        getUiDelegate().showWarning(getResources().getString(R.string.request_failure));
                    }
                });
    }

    private void loginSuccess(boolean manualLogin, UserInfo.ResultBean resultBean) {
        // A null result is ignored, leaving the user on this screen with no message.
        if (resultBean != null) {
            AppPreferences.saveUserInfo(this, resultBean);
            //这是手动登录
            if (manualLogin) {
                // A manual login clears the last account and saves flag "1" with the typed account
                // and password. On the next visit initData shows that account but not the
                // password.
                AppPreferences.setLastAccount(mContext, "");
                AppPreferences.saveLoginCredentials(mActivity, "1", account, password);
                AppPreferences.saveUserName(this, account);
            } else {
                AppPreferences.saveLoginCredentials(mActivity, "0", "", "");
            }
            // Marks the session as logged in before MainActivity replaces this screen.
            AppPreferences.setLoggedIn(mContext, true);
            startActivityFinish(MainActivity.class);

        }
    }

}
