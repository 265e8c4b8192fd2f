/*
 * Lets the user rebind their phone number (nameType "101") or email (nameType "102") after
 * confirming a code sent to the new value. initView reads nameType and the current value from the
 * Intent and shows only the matching fields. The code button first calls queryAccountStatus, which
 * sets canReg and, when doCheckStatus is true, goes straight on to request a code by SMS or email
 * and start the 60-second countdown. The title bar's right action validates the account and the
 * typed code and needs canReg; saveChanges then calls updateOhterAccountBinding, which stores the
 * new tk and account and finishes with a result code. Editing either field clears canReg, so a
 * changed account must be checked again, and area-code picks arrive over EventBus.
 */
package com.pritarel.air_doctor.ui.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.JsonObject;
import com.hjq.bar.TitleBar;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.UserInfo;
import com.pritarel.air_doctor.databinding.ActivityModifyUserNameBinding;
import com.pritarel.air_doctor.utils.AbstractCountdownTimer;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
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
 * 编辑用户名称
 * <p>
 * 注意 国家号  跟 区号是相同的定义
 * <p>
 */
public class ModifyUserNameActivity extends BaseActivity<ActivityModifyUserNameBinding> {
    //帐号
    private String name;
    /**
     * Set once in initView from the Intent. Every switch in this class branches on it, and only
     * "101" and "102" lead to any action.
     */
    private String nameType;
    private UserInfo.ResultBean resultBean;
    private AbstractCountdownTimer countDownTimer;
    /**
     * True only after queryAccountStatus saw a status other than "0" for the account as last
     * typed. Any edit to the phone or email field, or a failed status request, sets it back to
     * false.
     */
    private boolean canReg = false;
    /**
     * Trimmed text of the area label, captured by getPhone. It is sent with the SMS request and
     * with the binding update.
     */
    private String countryCode;
    /**
     * Trimmed code typed by the user, filled by getVeryCode. updateOhterAccountBinding hashes it
     * before sending.
     */
    private String verifyCode;
    /**
     * Tells the success callback of queryAccountStatus whether to go on and request a code. It is
     * true when the check came from the code button and false when it came from saveChanges.
     */
    private boolean doCheckStatus;
    private long NOTICE_TIME = 2000;

    @Override
    public ActivityModifyUserNameBinding createViewBinding() {
        return ActivityModifyUserNameBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        rxClickById(R.id.modify_user_name_getverycode_bt).subscribe(event -> {
            // The first click checks the account and, if it is free, requests a code in the same
            // step. Later clicks while canReg is still true request a code directly and skip the
            // check.
            switch (nameType) {
                case "101":
                    if (canReg) {
                        // 可以获取验证码
                        getMobileCode();
                    } else {
                        // 需要先检查账户状态
                        getPhone();
                        // getPhone shows its own warning but cannot stop this handler, so the
                        // format is tested again here before the status query. The same holds for
                        // getEmail below.
                        if (!CommonUtils.isPhoneNumber(name)) {
                            return;
                        }
                        doCheckStatus = true;
                        queryAccountStatus(name, nameType);
                    }
                    break;
                case "102":
                    if (canReg) {
                        getEmailCode();
                    } else {
                        // 需要先检查账户状态
                        getEmail();
                        if (!CommonUtils.isEmail(name)) {
                            return;
                        }
                        doCheckStatus = true;
                        queryAccountStatus(name, nameType);
                    }
                    break;

                default:
                    break;
            }
        });
        // The picked area code does not come back as an activity result. It arrives through
        // onEventMainThread.
        rxClickById(R.id.modify_user_name_area_bt).subscribe(event -> {
            Intent intent = new Intent(this, PhoneAreaActivity.class);
            startActivity(intent);
        });
        // 账号改动后需重新检查账户状态
        RxTextView.textChanges(binding.modifyUserNamePhoneEt).skipInitialValue().subscribe(text -> canReg = false);
        RxTextView.textChanges(binding.modifyUserNameEmailEt).skipInitialValue().subscribe(text -> canReg = false);
    }

    @Override
    public void initData() {
        // 60,000 ms in steps of 1,000 ms, so the button counts down from about 59 before onFinish
        // restores the label and enables it. The send-error handlers also call onFinish directly
        // to restore the button.
        countDownTimer = new AbstractCountdownTimer(60 * 1000, 1000) {

            @Override
            public void onFinish() {
                //倒计时结束调用
                if (binding.modifyUserNameGetverycodeBt == null) return;

                binding.modifyUserNameGetverycodeBt.setText(getResources().getString(R.string.get_verification_code));
                binding.modifyUserNameGetverycodeBt.setEnabled(true);

            }

            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval毫秒会回调一次onTick()方法,用于倒计时
                if (binding.modifyUserNameGetverycodeBt == null) return;
                // Integer division drops the fraction of a second. For example, 59,400 ms shows as
                // 59 followed by the reget text.
                binding.modifyUserNameGetverycodeBt.setText((millisUntilFinished / 1000) + getResources().getString(R.string.reget_verification_code));

            }

        };
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so area-code events only reach this
        // screen while it exists.
        EventBus.getDefault().register(this);

        binding.modifyUserNameGetverycodeBt.setText(getResources().getString(R.string.get_verification_code));
        binding.modifyUserNameGetverycodeBt.setEnabled(true);
        Intent intent = getIntent();
        resultBean = AppPreferences.getUserInfo(this);
        if (intent != null) {
            nameType = intent.getStringExtra("nameType");
            // With a missing or empty nameType, no section is shown and name stays unset.
            if (nameType != null && !"".equals(nameType)) {
                name = intent.getStringExtra("name");
                switch (nameType) {
                    case "101": // 修改手机
                        binding.modifyUserNamePhoneareaLay.setVisibility(View.VISIBLE);
                        binding.modifyUserNamePhoneLay.setVisibility(View.VISIBLE);
                        binding.modifyUserNameVerycodeLay.setVisibility(View.VISIBLE);
                        binding.modifyUserNameEmailLay.setVisibility(View.GONE);
                        binding.modifyUserNamePhoneEt.setText(name);
                        break;
                    case "102"://修改邮箱
                        binding.modifyUserNamePhoneareaLay.setVisibility(View.GONE);
                        binding.modifyUserNamePhoneLay.setVisibility(View.GONE);
                        binding.modifyUserNameEmailLay.setVisibility(View.VISIBLE);
                        binding.modifyUserNameVerycodeLay.setVisibility(View.VISIBLE);
                        binding.modifyUserNameEmailEt.setText(name);
                        break;
                    default:

                        break;
                }
            }
        }


    }

    /**
     * 验证成功后 保存
     */
    private void saveChanges() {
        // nameType "100" skips the status check. Otherwise the account is queried with
        // doCheckStatus false, so a free result only sets canReg and requests no code.
        if ("100".equals(nameType) || canReg) {
            updateOhterAccountBinding(nameType, countryCode, name, verifyCode);
        } else {
            doCheckStatus = false;
            queryAccountStatus(name, nameType);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so they no longer touch the button after the screen is torn down.
        // The network calls are already bound to the DESTROY event.
        countDownTimer.cancel();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取邮箱
     */
    private void getEmail() {
        // name keeps the typed value even when invalid. The warning toast is the only effect of a
        // failed check, so every caller repeats the checks to stop its own flow.
        name = binding.modifyUserNameEmailEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(name)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isEmail(name)) {
            getUiDelegate().showTypedToast(getString(R.string.user_email_hint), ToastDialog.Type.WARN);
            return;
        }
    }

    /**
     * 获取电话号码
     */
    private void getPhone() {
        // The area label is read before name and whatever the validation result, so countryCode
        // always matches the label at the time of the click.
        countryCode = binding.modifyUserNameAreaTv.getText().toString().trim();
        name = binding.modifyUserNamePhoneEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(name)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_not_null), ToastDialog.Type.WARN);
            return;
        }
        if (!CommonUtils.isPhoneNumber(name)) {
            getUiDelegate().showTypedToast(getString(R.string.user_phone_hint), ToastDialog.Type.WARN);
            return;
        }
    }

    private void getVeryCode() {
        // Returning here does not stop the caller, so onRightClick tests verifyCode again.
        verifyCode = binding.modifyUserNameVerycodeEt.getText().toString().trim();
        if (CommonUtils.isEmptyText(verifyCode)) {
            getUiDelegate().showTypedToast(getString(R.string.please_input_identifying_code), ToastDialog.Type.WARN);
            return;
        }
    }

    /**
     * 查询账号注册状态
     */
    private void queryAccountStatus(String account, String accountType) {
        // The account is DES-encrypted and the type is sent unchanged. A status of "0" shows
        // num_has_regist and keeps canReg false. Any other status shows num_can_regist, sets
        // canReg and, if doCheckStatus is set, requests the code for the current nameType. A
        // non-zero retCode leaves canReg as it was.
        RetrofitFactory.createService(ApiService.class).queryAccountStatus(DesCipher.encryptQuietly(account), accountType).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<JsonObject>>(mActivity, true, "...") {

            @Override
            public void onSuccess(DataResponse<JsonObject> response) {
                if (response.getRetCode() == 0) {
                    try {
                        if ("0".equals(response.getResult().get("status").getAsString())) {
                            getUiDelegate().showWarning(getResources().getString(R.string.num_has_regist));
                            canReg = false;
                        } else {
                            getUiDelegate().showWarning(getResources().getString(R.string.num_can_regist));
                            canReg = true;
                            if (doCheckStatus) {
                                switch (nameType) {
                                    case "101"://电话号码
                                        getMobileCode();
                                        break;
                                    case "102"://邮箱
                                        getEmailCode();
                                        break;
                                }
                            }
                        }
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getUiDelegate().showWarning(getResources().getString(R.string.request_failure));
                // A failed request always leaves canReg false, so neither the code request nor
                // saving can go ahead on a stale check.
                canReg = false;
            }
        });

    }


    /**
     * 获取验证码
     */
    private void getEmailCode() {
        // The email is read again from the field, not taken from the status check, so a later edit
        // is what gets sent. Any such edit has already cleared canReg, though.
        getEmail();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!CommonUtils.isEmail(name)) {
            return;
        }
        // Sends the encrypted address with scene "1003" and the app language.
        sendVerificationCodeByEmail(name, "1003", CommonUtils.getLanguage(mActivity));
    }

    /**
     * 获取手机验证码
     */
    private void getMobileCode() {
        getPhone();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!CommonUtils.isPhoneNumber(name)) {
            return;
        }
        // Sends the area code, the number, scene "1003" and mode "1"; the language is added in
        // sendVerificationCodeByMobile.
        sendVerificationCodeByMobile(countryCode, name, "1003", "1");
    }

    private void sendVerificationCodeByEmail(String email, String scene, String language) {
        RetrofitFactory.createService(ApiService.class).sendEmailVerificationCode(DesCipher.encryptQuietly(email), scene, language).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {

            @Override
            public void onSuccess(DataResponse response) {
                if (response.getRetCode() == 0) {
                    getUiDelegate().showWarning(getResources().getString(R.string.email_ver_send_success));
                    // The countdown starts and the button is disabled only on a zero return code.
                    // A non-zero code leaves the button usable at once.
                    countDownTimer.start();
                    binding.modifyUserNameGetverycodeBt.setEnabled(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getUiDelegate().showWarning(getResources().getString(R.string.ver_send_fail));
                // Calling onFinish without a running timer just restores the button's label and
                // enables it.
                countDownTimer.onFinish();
            }
        });

    }

    private void sendVerificationCodeByMobile(String countryCode, String mobile, String scene, String mode) {

        Map<String, Object> map = new HashMap<>();

        // countryCode is left out of the request when the area label is empty.
        if (!TextUtils.isEmpty(countryCode)) {
            map.put("countryCode", countryCode);
        }

        map.put("mobile", DesCipher.encryptQuietly(mobile));
        map.put("scene", scene);
        map.put("language", CommonUtils.getLanguage(mContext));
        map.put("mode", mode);
        String timestamp = CommonUtils.getUtcTimestamp();
        map.put("timestamp", timestamp);
        // The signature is saltedSha384 over the timestamp followed by the plain mobile, for
        // example timestamp T and mobile M give saltedSha384(T + M). The mobile field itself
        // carries the encrypted number.
        map.put("signature", DigestUtil.saltedSha384(timestamp + mobile));
        RetrofitFactory.createService(ApiService.class).sendMobileVerificationCode(map).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {

            @Override
            public void onSuccess(DataResponse response) {
                if (response.getRetCode() == 0) {
                    getUiDelegate().showWarning(getResources().getString(R.string.ems_ver_send_success));
                    countDownTimer.start();
                    binding.modifyUserNameGetverycodeBt.setEnabled(false);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getUiDelegate().showWarning(getResources().getString(R.string.ver_send_fail));
                countDownTimer.onFinish();
            }
        });

    }

    private void updateOhterAccountBinding(final String accountType, String countryCode, final String account, String verifyCode) {
        Map map = new HashMap<>();
        map.put("accountType", accountType);
        // Index 2 of the stored login credentials holds the plain password, as written by
        // ModifyPsdActivity. It is encrypted and sent as pwd, and the same encrypted value is
        // prefixed to the code before hashing, so verifyCode becomes sha384(encrypted password +
        // code).
        String origPwd = DesCipher.encryptQuietly(AppPreferences.getLoginCredentials(mContext)[2]);
        map.put("pwd", origPwd);
        // new a signature
        verifyCode = DigestUtil.sha384(origPwd + verifyCode);
        switch (accountType) {
            case "101":
                map.put("countryCode", countryCode);
                // The number is sent alone when the device uses simplified Chinese or the area
                // code is "86". Otherwise it is prefixed before encryption, so area 44 and number
                // 7700 become "44-7700".
                if (CommonUtils.isSimplifiedChinese(mContext) || "86".equals(countryCode)) {
                    map.put("mobile", DesCipher.encryptQuietly(account));
                } else {
                    map.put("mobile", DesCipher.encryptQuietly(countryCode+"-"+account));
                }
                map.put("mobileVerifyCode", verifyCode);
                break;
            case "102":
                map.put("email", DesCipher.encryptQuietly(account));
                map.put("emailVerifyCode", verifyCode);
                break;
            // For any other accountType, only accountType and pwd are sent.
            default:
                break;
        }
        RetrofitFactory.createService(ApiService.class).updateAccountBinding(map).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<JsonObject>>(mActivity, true, "...") {
            @Override
            public void onSuccess(DataResponse<JsonObject> response) {
                if (response.getRetCode() == 0) {
                    JsonObject result = response.getResult();
                    String tk = result.get("tk").getAsString();
                    // The returned tk replaces the stored one. The new phone or email is saved
                    // from name, the field last filled by getPhone or getEmail.
                    AppPreferences.saveToken(ModifyUserNameActivity.this, tk);
                    switch (accountType) {
                        case "101":
                            AppPreferences.saveUserPhone(ModifyUserNameActivity.this, name);
                            break;
                        case "102":
                            AppPreferences.saveUserEmail(ModifyUserNameActivity.this, name);
                            break;
                    }
                    getUiDelegate().showWarning(getString(R.string.update_user_success));
                    // The result code is accountType plus one: 102 after a phone change and 103
                    // after an email change, with an empty Intent.
                    setResult(Integer.parseInt(accountType) + 1, new Intent());
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                getUiDelegate().showWarning(getResources().getString(R.string.request_failure));
            }
        });
    }

    /**
     * 接收区号选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String msg) {
        // Only the COUNTRY_CODE_SELECTED message is handled. The code shown is read from
        // AppPreferences, not from the event itself.
        if (PhoneAreaActivity.COUNTRY_CODE_SELECTED.equals(msg)) {
            String areaKey = AppPreferences.getCountryCode(this);
            binding.modifyUserNameAreaTv.setText(areaKey);
        }
    }
    @Override
    public void onRightClick(TitleBar titleBar) {
        // Each branch stops silently at the first failed check and relies on the warnings from
        // getPhone, getEmail and getVeryCode. While canReg is false nothing is sent, so the user
        // must pass the status check through the code button first.
        switch (nameType) {
            case "101":// 修改手机
                getPhone();
                if (CommonUtils.isEmptyText(name)) {
                    return;
                }
                if (!CommonUtils.isPhoneNumber(name)) {
                    return;
                }
                getVeryCode();
                if (CommonUtils.isEmptyText(verifyCode)) {
                    return;
                }
                if (!canReg) {
                    return;
                }
                saveChanges();
                break;
            case "102":// 修改邮箱
                getEmail();
                if (CommonUtils.isEmptyText(name)) {
                    return;
                }
                if (!CommonUtils.isEmail(name)) {
                    return;
                }
                getVeryCode();
                if (CommonUtils.isEmptyText(verifyCode)) {
                    return;
                }
                if (!canReg) {
                    return;
                }
                saveChanges();
                break;
        }
    }
}
