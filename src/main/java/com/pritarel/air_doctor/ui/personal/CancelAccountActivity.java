/*
 * Deletes the signed-in user's account across two screens. The first instance shows only the
 * rlCancelAccount row. Tapping it starts a fresh CancelAccountActivity with the
 * showFinalCancelAccount extra set to true and finishes itself; that second instance shows the
 * warning and the cancel button. The button checks for a stored token, asks for confirmation in a
 * MessageDialog, then calls the cancelAccount endpoint. On success the stored login data is wiped
 * and the task is reset to LoginActivity.
 */
package com.pritarel.air_doctor.ui.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.databinding.ActivityCancelAccountBinding;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.view.dialog.MessageDialog;

import com.pritarel.air_doctor.api.ApiService;

/**
 * 账号注销页面
 *
 */
public class CancelAccountActivity extends BaseActivity<ActivityCancelAccountBinding> {

    /**
     * Mirrors the intent extra read in initView; false means the first, introductory stage.
     */
    private boolean showFinalCancelAccount = false;

    /**
     * 清空之前的登录信息,并进入登录页面
     */
    private void clearLoginInfoSkipToLogin() {
        // Runs one second after a successful cancel response. Any exception is only logged, so the
        // user then stays on this screen.
        try {
            Intent intent = new Intent(BaseApp.getInstance(), LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            // Together they drop every activity already in the task, so Back cannot return to
            // screens of the deleted account.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppPreferences.saveToken(mContext, "");
            // Flag "0" with an empty account is the case LoginActivity.initData treats as
            // auto-login with no account, so the login form opens with both fields blank.
            AppPreferences.saveLoginCredentials(mContext, "0", "", "");
            AppPreferences.setUserId(mContext, "");
            mContext.startActivity(intent);
            finish();
        } catch (Exception e) {
            showLog(e.toString());
        }
    }

    /**
     * 发起账号注销请求
     */
    private void cancelAccount() {
        RetrofitFactory
                .createService(ApiService.class)
                .cancelAccount()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse response) {
                        // Only retCode 0 counts as success; any other code leaves the user on this
                        // screen and nothing happens here.
                        if (response.getRetCode() == 0) {
                            // The navigation is posted to the base activity's message handler and
                            // runs 1000 ms later rather than immediately.
                            getMessageHandler().postDelayed(() -> skipToLogin(), 1000);
                        }
                    }

                    private void skipToLogin() {
                        clearLoginInfoSkipToLogin();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still sends the user to login, but only the token is
                        // cleared. The saved credentials and user id stay, unlike on the success
                        // path.
                        getUiDelegate().showWarning(getString(R.string.request_failure));
                        AppPreferences.saveToken(mContext, "");
                        startActivityFinish(LoginActivity.class);
                    }
                });
    }

    @Override
    public void initView() {
        // An absent extra defaults to false, so a plain launch shows the first stage.
        showFinalCancelAccount = getIntent().getBooleanExtra("showFinalCancelAccount", false);
        if (showFinalCancelAccount) {
            setTitle(R.string.cancel_account_txt);
            getUiDelegate().goneView(binding.rlCancelAccount);
            getUiDelegate().visibleView(binding.rlCancelAccountWarning);
            getUiDelegate().visibleView(binding.layoutCancelAccount);
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        // This step relaunches the activity instead of toggling views in place, so the final stage
        // is a separate instance and this one is finished.
        rxClickById(binding.rlCancelAccount)
                .subscribe(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("showFinalCancelAccount", true);
                    startActivity(CancelAccountActivity.class, bundle);
                    finish();
                });
        rxClickById(R.id.bt_cancel_account)
                .subscribe(v -> {
                    String token = AppPreferences.getToken(mContext);
                    // An empty stored token means there is no session, so the user is sent to
                    // login instead of seeing the dialog.
                    if ("".equals(token)) {
                        startActivityFinish(LoginActivity.class);
                        return;
                    }
                    // Auto-dismiss closes the dialog on either button; only confirm triggers the
                    // request.
                    new MessageDialog.MessageDialogBuilder(mActivity)
                            .setTitle("")
                            .setMessage(getString(R.string.cancel_account_warning_msg))
                            .setConfirmText(getString(R.string.cancel_account_warning_confirm))
                            .setCancelText(getString(R.string.cancel))
                            .setAutoDismiss(true)
                            .setListener(new MessageDialog.OnMessageClickListener() {
                                @Override
                                public void onConfirm(Dialog dialog) {
                                    //执行退出操作
                                    cancelAccount();
                                }

                                @Override
                                public void onCancel(Dialog dialog) {
                                }
                            }).show();
                });
    }

    @Override
    public ActivityCancelAccountBinding createViewBinding() {
        return ActivityCancelAccountBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
