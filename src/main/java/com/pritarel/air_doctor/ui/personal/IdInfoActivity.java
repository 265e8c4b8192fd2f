/*
 * Shows the signed-in user's name, phone and email and lets each be edited. initView first fills
 * the fields from the cached contact info. If a token is stored, initData then fetches the account
 * from the server, decrypts phone and email, updates the screen and writes them back to the cache.
 * Edits go through ModifyUserNameActivity with request codes 100, 101 and 102, and
 * onActivityResult reloads phone or email from preferences when the editor returns. The
 * cancel-account entry also requires a token.
 */
package com.pritarel.air_doctor.ui.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.AccountUserInfoBean;
import com.pritarel.air_doctor.databinding.ActivityIdInfoBinding;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.view.dialog.MessageDialog;

import com.pritarel.air_doctor.api.ApiService;

import app.crypto.DesCipher;

/**
 * 个人资料页面
 *
 */
public class IdInfoActivity extends BaseActivity<ActivityIdInfoBinding> {

    /**
     * userName is only set from the cache and then passed on to edits and saves; the server query
     * never changes it.
     */
    private String userName;
    private String userPhone;
    private String userEmail;
    /**
     * Holds the code of the last edited field as a string. It serves as the intent extra and, once
     * parsed, as the request code.
     */
    private String nameType;

    //查询用户信息
    private void queryUserAccount() {
        RetrofitFactory
                .createService(ApiService.class)
                .getAccountUserInfo()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<AccountUserInfoBean>>(mActivity, true, "...") {
                    @Override
                    public void onBusinessError(int retCode, String retMsg) {
                        // Keeps the base handling and adds a failure warning on top of it.
                        super.onBusinessError(retCode, retMsg);
                        getUiDelegate().showWarning(getResources().getString(R.string.request_failure));
                    }

                    @Override
                    public void onSuccess(DataResponse<AccountUserInfoBean> response) {
                        // A non-zero retCode is ignored here; business errors are reported through
                        // onBusinessError instead.
                        if (response.getRetCode() != 0) return;
                        AccountUserInfoBean result = response.getResult();
                        // Phone and email arrive encrypted and are decrypted in place before they
                        // are shown and cached.
                        result.setMobile(DesCipher.decryptQuietly(result.getMobile()));
                        result.setEmail(DesCipher.decryptQuietly(result.getEmail()));
                        userPhone = result.getMobile();
                        userEmail = result.getEmail();
                        // An empty value blanks the main text and shows the "set" hint in the
                        // secondary text, so exactly one field of each pair is filled.
                        if (!TextUtils.isEmpty(userPhone)) {
                            binding.idInfoUserPhoneTv.setText(userPhone);
                            binding.idInfoUserPhoneTvSet.setText("");
                        } else {
                            binding.idInfoUserPhoneTv.setText("");
                            binding.idInfoUserPhoneTvSet.setText(mContext.getString(R.string.id_info_set_hint_tv));
                        }

                        if (!TextUtils.isEmpty(userEmail)) {
                            binding.idInfoUserEmailTv.setText(userEmail);
                            binding.idInfoUserEmailTvSet.setText("");
                        } else {
                            binding.idInfoUserEmailTv.setText("");
                            binding.idInfoUserEmailTvSet.setText(mContext.getString(R.string.id_info_set_hint_tv));
                        }
                        // Writes the cache that initView reads, so the next visit shows the server
                        // values at once. The name written is still the cached one.
                        AppPreferences.saveContactInfo(mContext, userName, userPhone, userEmail);
                    }
                });
    }

    @Override
    public void initData() {
        String token = AppPreferences.getToken(this);
        if ("".equals(token)) {
            // With no token, the dialog's only button returns via onBackPressed and no query is
            // made.
            getUiDelegate().showConfirmDialog("", getString(R.string.login_first), getString(R.string.ok), "", new MessageDialog.OnMessageClickListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    onBackPressed();
                }

                @Override
                public void onCancel(Dialog dialog) {
                }
            });
            return;
        }
        queryUserAccount();
    }

    @Override
    public void initView() {
        // Indexes 0, 1 and 2 hold name, phone and email, in the order saveContactInfo takes them.
        String[] contactInfo = AppPreferences.getContactInfo(mContext);
        userName = contactInfo[0];
        userPhone = contactInfo[1];
        userEmail = contactInfo[2];
        // A null value is turned into an empty string before setText.
        binding.idInfoUserNameTv.setText((userName == null || "".equals(userName)) ? "" : userName);
        binding.idInfoUserPhoneTv.setText((userPhone == null || "".equals(userPhone)) ? "" : userPhone);
        binding.idInfoUserEmailTv.setText((userEmail == null || "".equals(userEmail)) ? "" : userEmail);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result code exactly one above the request code counts, for example request 101
        // with result 102. A name edit (request 100, result 101) passes this check but matches
        // neither inner case, so nothing is reloaded for it.
        switch (resultCode - requestCode) {
            case 1:
                // The request code is switched as a string so it matches the nameType values sent
                // in setListener.
                switch (String.valueOf(requestCode)) {
                    case "101"://手机号
                        userPhone = AppPreferences.getUserPhone(this);
                        binding.idInfoUserPhoneTv.setText((userPhone == null || "".equals(userPhone)) ? "" : userPhone);
                        break;
                    case "102"://邮箱
                        userEmail = AppPreferences.getUserEmail(this);
                        binding.idInfoUserEmailTv.setText((userEmail == null || "".equals(userEmail)) ? "" : userEmail);
                        break;
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // One Intent is shared by all three edit rows. Each click overwrites the nameType and name
        // extras before launching, so each launch carries the values of the row just tapped.
        Intent intent = new Intent(this, ModifyUserNameActivity.class);
        rxClickById(R.id.id_info_user_name)
                .subscribe(v -> {
                    nameType = "100";
                    intent.putExtra("nameType", nameType);
                    intent.putExtra("name", userName);
                    startActivityForResult(intent, Integer.parseInt(nameType));
                });
        rxClickById(R.id.id_info_user_phone)
                .subscribe(v -> {
                    nameType = "101";
                    intent.putExtra("nameType", nameType);
                    intent.putExtra("name", userPhone);
                    startActivityForResult(intent, Integer.parseInt(nameType));
                });
        rxClickById(R.id.id_info_user_email)
                .subscribe(v -> {
                    nameType = "102";
                    intent.putExtra("nameType", nameType);
                    intent.putExtra("name", userEmail);
                    startActivityForResult(intent, Integer.parseInt(nameType));
                });
        rxClickById(R.id.id_cancel_account)
                .subscribe(v -> {
                    String token = AppPreferences.getToken(mContext);
                    if ("".equals(token)) {
                        startActivityFinish(LoginActivity.class);
                        return;
                    }
                    startActivity(CancelAccountActivity.class);
                });
    }

    @Override
    public ActivityIdInfoBinding createViewBinding() {
        return ActivityIdInfoBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
