/*
 * Lets the signed-in user change their password. onCompleteClick, wired to the complete button in
 * setListener, reads both fields, checks connectivity, emptiness and that the new password is
 * alphanumeric, then passes both values through DesCipher to updatePassword. updatePassword posts
 * them through ApiService. On a zero return code with a non-null tk, it stores tk through
 * saveToken, rewrites the saved login credentials with the new plain password and closes the
 * screen. The new password is kept in a field because the response callback needs it after
 * onCompleteClick has returned.
 */
package com.pritarel.air_doctor.ui.personal;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.ActivityModifyPasswordBinding;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import app.crypto.DesCipher;

import com.pritarel.air_doctor.api.ApiService;

/**
 * 修改密码
 */

public class ModifyPsdActivity extends BaseActivity<ActivityModifyPasswordBinding> {

    /**
     * Plain, trimmed new password from the last complete click. The success callback in
     * updatePassword reads it to update the stored credentials, so it must be set before the
     * request is sent.
     */
    private String new_passw;

    @Override
    public ActivityModifyPasswordBinding createViewBinding() {
        return ActivityModifyPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.mps_complete_but).subscribe(event -> onCompleteClick());
    }

    protected void onCompleteClick() {
        String orig_passw = binding.mpOrigPasswEt.getText().toString().trim();
        new_passw = binding.mpNewPasswEt.getText().toString().trim();
        // The checks run in this order and stop at the first failure, each showing one warning.
        // Connectivity is checked before any input is looked at.
        if (!NetworkUtils.isConnected(this)) {
            getUiDelegate().showWarning(getResources().getString(R.string.no_network));
            return;
        }
        if (CommonUtils.isEmptyText(orig_passw)) {
            getUiDelegate().showWarning(getResources().getString(R.string.please_input_origin_passw));
            return;
        }
        if (CommonUtils.isEmptyText(new_passw)) {
            getUiDelegate().showWarning(getResources().getString(R.string.please_input_new_passw));
            return;
        }
        if (TextUtils.isEmpty(orig_passw)) {
            getUiDelegate().showWarning(getResources().getString(R.string.please_input_origin_passw));
            return;
        }
        // Only the new password must pass isAlphanumeric; the original one is sent as typed, apart
        // from trimming.
        if (!CommonUtils.isAlphanumeric(new_passw)) {
            getUiDelegate().showWarning(getResources().getString(R.string.please_check_pd));
            return;
        }

        try {
            // Both values are encrypted before the request is built. Any exception here is only
            // printed, so the user sees no warning and no request is made.
            updatePassword(DesCipher.encryptQuietly(orig_passw), DesCipher.encryptQuietly(new_passw));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updatePassword(String oldPassword, String newPassword) {
        RetrofitFactory.createService(ApiService.class).updatePassword(oldPassword, newPassword).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<UserInfo.ResultBean>>(mActivity, true, "...") {

            @Override
            public void onSuccess(DataResponse<UserInfo.ResultBean> response) {
                // On a non-zero return code or a null tk nothing changes and the screen stays
                // open. The stored credential array keeps its second entry. Its first entry
                // becomes "0" when it was "0" and "1" for any other value. Its third entry becomes
                // the new plain password, which ModifyUserNameActivity later reads back as the
                // current password.
                if (response.getRetCode() == 0) {
                    //取出tk
                    String tk = response.getResult().getTk();
                    if (tk != null) {
                        AppPreferences.saveToken(ModifyPsdActivity.this, tk);
                        String[] infos = AppPreferences.getLoginCredentials(mActivity);
                        if ("0".equals(infos[0])) {
                            AppPreferences.saveLoginCredentials(mContext, "0", infos[1], new_passw);
                        } else {
                            AppPreferences.saveLoginCredentials(mContext, "1", infos[1], new_passw);
                        }
                        ModifyPsdActivity.this.finish();
                    }

                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });
    }

    @Override
    public void initView() {

    }
}
