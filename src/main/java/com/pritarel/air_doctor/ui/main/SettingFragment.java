/*
 * Settings screen whose rows each open another screen or page when clicked, plus a sign-out path.
 * Web pages go through WebViewActivity with a title and URL bundle, the company site opens in an
 * external viewer via ACTION_VIEW, and the remaining rows start activities directly. Sign-out
 * calls the server logout only when a token is stored; on success it waits a second, clears the
 * stored login and restarts at the splash screen in a fresh task, while on error it warns, blanks
 * the token and jumps to the login screen.
 */
package com.pritarel.air_doctor.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppConfig;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.databinding.FragmentSettingBinding;
import com.pritarel.air_doctor.ui.SplashActivity;
import com.pritarel.air_doctor.ui.WebViewActivity;
import com.pritarel.air_doctor.ui.personal.IdInfoActivity;
import com.pritarel.air_doctor.ui.personal.LoginActivity;
import com.pritarel.air_doctor.ui.personal.ModifyPsdActivity;
import com.pritarel.air_doctor.ui.setting.AboutActivity;
import com.pritarel.air_doctor.ui.setting.ChangeBtNameActivity;
import com.pritarel.air_doctor.ui.setting.FeedBackActivity;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;

import com.pritarel.air_doctor.api.ApiService;

public class SettingFragment extends BaseFragment<FragmentSettingBinding> {
    @Override
    public void initView() {
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // rxClickById returns a stream per view; the subscription result is discarded for every
        // row, which the CheckResult suppression covers.
        rxClickById(R.id.setting_mobile_shop).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.setting_mobile_shop));
            // The "title" and "url" keys are what WebViewActivity receives from every web row
            // here.
            bundle.putString("url", AppConfig.H5_APP_URL);
            startActivity(WebViewActivity.class, bundle);
        });

        rxClickById(R.id.setting_user_dev_name).subscribe(o -> startActivity(ChangeBtNameActivity.class));

        rxClickById(R.id.setting_user_info).subscribe(o -> startActivity(IdInfoActivity.class));
        rxClickById(R.id.setting_update_pd).subscribe(o -> startActivity(ModifyPsdActivity.class));

        rxClickById(R.id.setting_service_per).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.setting_service_per));
            // The page language follows isChineseLocale: the Chinese page when true, the English
            // page for any other locale.
            bundle.putString("url", CommonUtils.isChineseLocale(mActivity)?"https://docs.example/app/serviceAgreement_cn.html" : "https://docs.example/app/serviceAgreement_en.html");
            startActivity(WebViewActivity.class, bundle);
        });
        rxClickById(R.id.setting_service_privacy).subscribe(o -> {
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.login_privacy_policy_title));
            bundle.putString("url", CommonUtils.isChineseLocale(mActivity)?"https://docs.example/app/privacyPolicy_cn.html" : "https://docs.example/app/privacyPolicy_en.html");
            startActivity(WebViewActivity.class, bundle);
        });
        rxClickById(R.id.setting_feedback).subscribe(o -> startActivity(FeedBackActivity.class));
        rxClickById(R.id.setting_about_company).subscribe(o -> {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // Opens the site outside the app with whichever activity handles ACTION_VIEW for that
            // URI.
            Uri contentUrl = Uri.parse(AppConfig.WEBSITE_URL);
            intent.setData(contentUrl);
            getActivity().startActivity(intent);
        });
        rxClickById(R.id.setting_about_app).subscribe(o -> startActivity(AboutActivity.class));

        rxClickById(R.id.setting_log_out).subscribe(o -> {
            // A blank or missing token skips the server call and signs out locally at once.
            if (!TextUtils.isEmpty(AppPreferences.getUserInfo(getContext()).getTk())) {
                //API调用登出
                logout();
            } else {
                //清除本地登录信息, 回到登录界面
                clearLoginInfoSkipToLogin();
            }
        });
    }

    private void logout() {
        /*调用登出接口*/
        RetrofitFactory.createService(ApiService.class)
                .logout()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {

                    @Override
                    public void onSuccess(DataResponse responseBody) {
                        // Only retCode 0 leads on; any other code leaves the user signed in with
                        // no message from this method.
                        if (0 == responseBody.getRetCode()) {
                            // The one-second delay comes before the local clear and the restart.
                            getMessageHandler().postDelayed(SettingFragment.this::clearLoginInfoSkipToLogin, 1000);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the token is blanked; the user name and logged-in flag
                        // stay as they were, unlike clearLoginInfoSkipToLogin.
                        getUiDelegate().showWarning(getString(R.string.request_failure));
                        /**清除本地登录信息(sessionToken)*/
                        AppPreferences.saveToken(mActivity, "");
                        mActivity.startActivityFinish(LoginActivity.class);
                    }
                });
    }

    /**
     * Clears the stored login and restarts the app at SplashActivity with an emptied back stack.
     */
    private void clearLoginInfoSkipToLogin() {
        // Any exception in these steps is swallowed, so a failure leaves the user on this screen
        // with whatever was already cleared.
        try {

            //跳转登录界面
            Intent intent = new Intent(BaseApp.getInstance(), SplashActivity.class);
            // CLEAR_TASK only takes effect together with NEW_TASK; combined they drop the back
            // stack, so Back cannot return to a signed-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // The stored values are emptied before the new task starts, so anything reading them
            // after the restart sees them blank.
            AppPreferences.saveToken(mActivity, "");
            AppPreferences.saveUserName(mActivity, "");
            AppPreferences.setLoggedIn(mActivity, false);
            mActivity.startActivity(intent);
            mActivity.finish();
        } catch (Exception ignored) {
        }
    }

    @Override
    public FragmentSettingBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentSettingBinding.inflate(inflater, container, false);
    }
}
