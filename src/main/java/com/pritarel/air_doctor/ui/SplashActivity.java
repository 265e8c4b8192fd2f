/*
 * Shows the splash screen and decides when and where to leave it. Until the user accepts the terms
 * dialog nothing else starts. After acceptance, updateAppCER loads certificate text into the
 * static CertificateKeys fields, and a phone-area request checks that calls to the server work. A
 * 406 answer fetches a new certificate, caches it, reloads the keys and repeats the check.
 * Navigation needs three flags, set by the fade animation and the network checks in either order,
 * and startApp runs it only when all three are true.
 */
package com.pritarel.air_doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppConfig;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.bean.PhoneAreaBean;
import com.pritarel.air_doctor.databinding.ActivitySplashBinding;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.LoginActivity;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.AppConstants;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.base.CertificateKeys;
import com.pritarel.base.base.QueryAppCertificateBean;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkException;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.OkHttpClientManager;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.DateUtils;
import com.pritarel.base.utils.DialogUtils;
import com.pritarel.base.utils.ObjectCache;
import com.pritarel.base.utils.RxSchedulers;

import com.pritarel.air_doctor.api.ApiService;
import app.crypto.DesCipher;
import com.pritarel.base.utils.Logger;

/**
 * Splash page
 *
 */
public class SplashActivity extends BaseActivity<ActivitySplashBinding> implements Animation.AnimationListener {

    /**
     * Built on first use and kept, so onPause and onRestart hide and show the same dialog without
     * wiring its listeners again.
     */
    private BaseDialog mServicePolicyTipsDialog;
    private AlphaAnimation animation;
    /**
     * Set only in onAnimationEnd, so the fade's duration is the shortest time the splash stays up.
     */
    private boolean hasAnimationEnd = false;

    /**
     * Set in initView just before the fade starts.
     */
    private boolean hasStartedAnimation = false;
    /**
     * True once the server check ends without a certificate error, or at once when there is no
     * network.
     */
    private boolean hasCheckCer = false;


    @Override
    public ActivitySplashBinding createViewBinding() {
        return ActivitySplashBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, because the window takes its theme from the
        // activity when it is created.
        setTheme(R.style.SplashTheme_started);
        super.onCreate(savedInstanceState);
        hideBottomUIMenu();
    }

    @Override
    public void initData() {
        // Without stored agreement nothing else starts here; the confirm button starts the flow
        // later.
        if (AppPreferences.isAgreeDeclarationTerms(mContext)) {
            doAfterGetAgreeDecTerms();
        } else {
            showServicePolicyTipSDialog(true);
        }
    }

    private void doAfterGetAgreeDecTerms() {
        // Fills CertificateKeys from the cache before this class makes any request, on both the
        // online and offline paths.
        updateAppCER();
        if (NetworkUtils.isConnected(mContext)) {
            queryCountryCode();
        } else {
            // no network: no probe, the start goes on to goToNextActivity's offline branch
            hasCheckCer = true;
            startApp();
        }
    }

    private void goToNextActivity() {
        // Only an empty token while online leads to login. Offline with an empty token still marks
        // the user logged in and opens MainActivity.
        if ("".equals(AppPreferences.getToken(this)) && NetworkUtils.isConnected(mContext)) {
            startActivity(LoginActivity.class);
        } else {
            AppPreferences.setLoggedIn(mContext, true);
            startActivity(MainActivity.class);
        }
        // The splash finishes 500 ms after the next activity is started, not at once.
        getMessageHandler().postDelayed(this::finish, 500);
    }

    private void queryCountryCode() {
        // Bound to DESTROY, so no callback runs startApp after the splash is destroyed.
        RetrofitFactory.createService(ApiService.class).getPhoneArea().compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<PhoneAreaBean>>(mActivity, false) {
            @Override
            public void onSuccess(DataResponse<PhoneAreaBean> response) {
                // Only retCode 0 marks the check done here; other codes leave hasCheckCer false,
                // so navigation waits.
                if (response.getRetCode() == 0) {
                    hasCheckCer = true;
                    startApp();
                }
            }

            @Override
            public void onBusinessError(int retCode, String retMsg) {
                super.onBusinessError(retCode, retMsg);
                //Certificate problems, re-request to get the certificate
                if (retCode == 406) {
                    queryAppCertificate();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // any failure but a certificate error (406) lets the start go on, as with no network
                if (!(e instanceof NetworkException) || ((NetworkException) e).retCode != 406) {
                    hasCheckCer = true;
                    startApp();
                }
            }
        });
    }

    private void showServicePolicyTipSDialog(boolean isShow) {
        // The listeners below are attached only once, when the dialog is first built.
        if (mServicePolicyTipsDialog == null) {
            mServicePolicyTipsDialog = new BaseDialog.BaseDialogBuilder<>(this)
                    .setContentView(R.layout.pop_use_app_declaration_terms)
                    .setWidth(DialogUtils.getDialogWidth(this))
                    .setHeight(DialogUtils.getDialogHeight(this))
                    .setCancelable(false)
                    .create();
            View cancelTv = mServicePolicyTipsDialog.findViewById(R.id.tv_cancel_use_app_terms);
            View confirmTv = mServicePolicyTipsDialog.findViewById(R.id.tv_confirm_use_app_terms);
            TextView agreementServiceTv = mServicePolicyTipsDialog.findViewById(R.id.tv_use_app_terms_agreement_service);
            TextView agreementPrivacyTv = mServicePolicyTipsDialog.findViewById(R.id.tv_use_app_terms_agreement_privacy);
            agreementServiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.setting_service_per));
                    // The page language follows the locale; WebViewActivity reads the "title" and
                    // "url" extras.
                    String url = CommonUtils.isChineseLocale(mContext) ? "https://files.airvendor.example/AirDoctor/serviceAgreement_cn.html"
                            : "https://files.airvendor.example/AirDoctor/serviceAgreement_en.html";
                    bundle.putString("url", url);
                    startActivity(WebViewActivity.class, bundle);
                }
            });
            agreementPrivacyTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getString(R.string.login_privacy_policy_title));
                    // Same locale choice as the service page, but for the privacy policy page.
                    String url = CommonUtils.isChineseLocale(mActivity) ? "https://files.airvendor.example/AirDoctor/privacyPolicy_cn.html"
                            : "https://files.airvendor.example/AirDoctor/privacyPolicy_en.html";
                    bundle.putString("url", url);
                    startActivity(WebViewActivity.class, bundle);
                }
            });
            // Cancel closes the app without saving agreement, so the dialog shows again on the
            // next launch.
            cancelTv.setOnClickListener(v -> finish());
            confirmTv.setOnClickListener(v -> {
                // Agreement is stored before the start, so onRestart will not show the dialog
                // again.
                AppPreferences.saveAgreeDeclarationTerms(mContext, true);
                showServicePolicyTipSDialog(false);
                doAfterGetAgreeDecTerms();
            });
        }
        // show or dismiss can throw while the window is going away. The catch then tries dismiss
        // once more.
        try {
            if (isShow) {
                mServicePolicyTipsDialog.show();
            } else {
                mServicePolicyTipsDialog.dismiss();
            }
        } catch (Exception e) {
            if (mServicePolicyTipsDialog != null) mServicePolicyTipsDialog.dismiss();
        }
    }

    @Override
    public void initView() {
        // Fades from full opacity to 0.8 over AppConfig.DEFAULT_TIMEOUT_MS milliseconds.
        animation = new AlphaAnimation(1f, 0.8f);
        animation.setDuration(AppConfig.DEFAULT_TIMEOUT_MS);
        //Control the number of animation repetitions 0 will only be executed once
        animation.setRepeatCount(0);
        // Keeps the view at 0.8 opacity after the fade ends instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(this);
        hasStartedAnimation = true;
        binding.reOpenApp.startAnimation(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is set even when the activity is finishing; only the start is skipped then.
        hasAnimationEnd = true;
        if (!mActivity.isFinishing()) {
            startApp();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    protected void onDestroy() {
        // Drops the splash view's background drawable before teardown.
        if (binding.reOpenApp != null) {
            binding.reOpenApp.setBackground(null);
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onRestart: the dialog hides while the splash is in the background and comes
        // back only if the terms are still not accepted.
        showServicePolicyTipSDialog(false);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (!AppPreferences.isAgreeDeclarationTerms(mContext)) {
            showServicePolicyTipSDialog(true);
        }
    }

    protected void queryAppCertificate() {
        RetrofitFactory.createServiceWithTimeout(ApiService.class).queryAppCertificate().compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<QueryAppCertificateBean>>(this, false) {
                    @Override
                    public void onSuccess(DataResponse<QueryAppCertificateBean> response) {
                        if (response.getRetCode() == 0 && response.getRetCode() == 0) {
                            QueryAppCertificateBean certificateBean = response.getResult();
                            // Stamps the certificate with today's date as "yyyy-MM-dd" before
                            // caching it.
                            certificateBean.setLastUpdateTime(DateUtils.getNowFormatted("yyyy-MM-dd"));
                            // Cached under the same name and key that updateAppCER reads back on
                            // the next line.
                            ObjectCache.saveObject(SplashActivity.this, "appCertificate", "jsonObject", certificateBean);
                            updateAppCER();
                            // Runs after updateAppCER has replaced the CertificateKeys values, so
                            // the client manager is rebuilt with the new keys.
                            OkHttpClientManager.getInstance().reset();
                            Logger.e("\u66f4\u65b0\u8bc1\u4e66\u6210\u529f\uff01");
                            // re-visit the change country code interface to determine whether the certificate is valid
                            queryCountryCode();
                        }
                    }
                });
    }

    /**
     * updateCER
     */
    public void updateAppCER() {
        try {
            // Which slot is filled, primary or secondary, depends only on whether apiBaseUrl
            // contains "26082".
            Object obj = ObjectCache.readObject(BaseApp.getInstance(), "appCertificate", "jsonObject");
            boolean isEncrypt = AppConstants.apiBaseUrl.contains("26082");
            // A cached bean with a non-empty validTime supplies both the date and the decrypted
            // text. Otherwise the slot's current text is decrypted in place.
            if (obj != null && !TextUtils.isEmpty(((QueryAppCertificateBean) obj).getValidTime())) {
                if (isEncrypt) {
                    CertificateKeys.primaryDataDate = ((QueryAppCertificateBean) obj).getValidTime();
                    CertificateKeys.primaryEncodedData = DesCipher.decryptQuietly(((QueryAppCertificateBean) obj).getText());
                } else {
                    CertificateKeys.secondaryDataDate = ((QueryAppCertificateBean) obj).getValidTime();
                    CertificateKeys.secondaryEncodedData = DesCipher.decryptQuietly(((QueryAppCertificateBean) obj).getText());
                }
            } else {
                if (isEncrypt) {
                    CertificateKeys.primaryEncodedData = DesCipher.decryptQuietly(CertificateKeys.primaryEncodedData);
                } else {
                    CertificateKeys.secondaryEncodedData = DesCipher.decryptQuietly(CertificateKeys.secondaryEncodedData);
                }
            }
            // Wraps the key text in PEM markers unless it already has them. For example, "ABC"
            // becomes "-----BEGIN CERTIFICATE-----\nABC\n-----END CERTIFICATE-----". Text that
            // already holds the begin marker is left as it is.
            if (isEncrypt && !CertificateKeys.primaryEncodedData.contains("-----BEGIN CERTIFICATE-----\n")) {
                CertificateKeys.primaryEncodedData = "-----BEGIN CERTIFICATE-----\n".concat(CertificateKeys.primaryEncodedData).
                        concat("\n-----END CERTIFICATE-----");
            }
            if (!isEncrypt && !CertificateKeys.secondaryEncodedData.contains("-----BEGIN CERTIFICATE-----\n")) {
                CertificateKeys.secondaryEncodedData = "-----BEGIN CERTIFICATE-----\n".concat(CertificateKeys.secondaryEncodedData).
                        concat("\n-----END CERTIFICATE-----");
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * Called by the animation end and by each network outcome. Any call made before all three
     * flags are true returns with no effect, so the last event to arrive performs the navigation.
     * It is synchronized so the flag check and navigation happen together.
     */
    synchronized private void startApp() {
        if (hasAnimationEnd && hasStartedAnimation && hasCheckCer) {
            goToNextActivity();
        }
    }

}
