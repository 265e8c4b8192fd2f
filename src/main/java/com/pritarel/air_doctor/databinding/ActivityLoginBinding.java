/*
 * Binds the login screen layout, R.layout.activity_login, to typed fields so callers reach its
 * views without doing their own lookups. The inflate overloads build the view tree and hand it to
 * bind, and bind can also be called directly on a tree that already exists. bind looks up ten
 * required children by id in a fixed order and throws on the first one that is absent, so a
 * returned instance never holds a null reference. getRoot hands back the root that bind received.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.widget.ClearAutoCompleteTextView;

/**
 * This class contains references to the views in the layout file.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts the incoming view to LinearLayout,
     * so a root of any other type fails with ClassCastException before an instance exists.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbLoginAgreement;

    @NonNull
    public final Button loginBut;

    @NonNull
    public final TextView loginForgetPdTv;

    @NonNull
    public final ClearAutoCompleteTextView loginPdEt;

    @NonNull
    public final LinearLayout loginPdLayout;

    @NonNull
    public final Button loginRegistBt;

    @NonNull
    public final ClearAutoCompleteTextView loginTelnumberEt;

    @NonNull
    public final LinearLayout loginTelnumberLayout;

    @NonNull
    public final TextView tvLoginAgreementPrivacy;

    @NonNull
    public final TextView tvLoginAgreementService;

    /**
     * Private, so bind is the only way to build an instance, and bind calls this only after all
     * ten lookups returned non-null views.
     */
    private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox cbLoginAgreement,
                                 @NonNull Button loginBut, @NonNull TextView loginForgetPdTv, @NonNull ClearAutoCompleteTextView loginPdEt,
                                 @NonNull LinearLayout loginPdLayout, @NonNull Button loginRegistBt,
                                 @NonNull ClearAutoCompleteTextView loginTelnumberEt, @NonNull LinearLayout loginTelnumberLayout,
                                 @NonNull TextView tvLoginAgreementPrivacy, @NonNull TextView tvLoginAgreementService) {
        this.rootView = rootView;
        this.cbLoginAgreement = cbLoginAgreement;
        this.loginBut = loginBut;
        this.loginForgetPdTv = loginForgetPdTv;
        this.loginPdEt = loginPdEt;
        this.loginPdLayout = loginPdLayout;
        this.loginRegistBt = loginRegistBt;
        this.loginTelnumberEt = loginTelnumberEt;
        this.loginTelnumberLayout = loginTelnumberLayout;
        this.tvLoginAgreementPrivacy = tvLoginAgreementPrivacy;
        this.tvLoginAgreementService = tvLoginAgreementService;
    }
    /**
     * Inflate的简单封装，内部先调用了自身XML的Inflate，然后调用了真正的Bind
     *
     * @param inflater layoutInflater
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null root the inflated view gets no parent layout parameters. Because
        // attachToRoot is false, the other overload never touches root.
        return inflate(inflater, null, false);
    }
    /**
     * 通过root来初始化ViewBinding，并且可以决定是否将自身加入到root中
     *
     * @param inflater layoutInflater
     * @param root 父布局，可为null
     * @param attachToRoot 是否将自身加入到root中
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflation always passes false for attaching, and root, when present, only supplies
        // layout parameters. Attaching as a separate step below matters because LayoutInflater
        // returns the parent rather than the inflated view when it attaches, and bind needs the
        // inflated LinearLayout itself.
        View inflatedView = inflater.inflate(R.layout.activity_login, root, false);
        // attachToRoot true with a null root reaches root.addView and throws NullPointerException,
        // so true must come with a real parent.
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        // 调用真正的绑定
        return bind(inflatedView);
    }

    /**
     * Bind View的真正实现，获取当前布局中的视图控件并初始化为ViewBinding中的成员变量
     *
     * @param rootView 视图控件
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so a break leaves id naming the lookup that
        // failed. Checks run top to bottom: with both login_pd_et and login_regist_bt absent, only
        // login_pd_et is reported.
        missingId: {
            id = R.id.cb_login_agreement;
            AppCompatCheckBox cbLoginAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbLoginAgreement == null) {
                break missingId;
            }

            id = R.id.login_but;
            Button loginBut = ViewBindings.findChildViewById(rootView, id);
            if (loginBut == null) {
                break missingId;
            }

            id = R.id.login_forget_pd_tv;
            TextView loginForgetPdTv = ViewBindings.findChildViewById(rootView, id);
            if (loginForgetPdTv == null) {
                break missingId;
            }

            id = R.id.login_pd_et;
            ClearAutoCompleteTextView loginPdEt = ViewBindings.findChildViewById(rootView, id);
            if (loginPdEt == null) {
                break missingId;
            }

            id = R.id.login_pd_layout;
            LinearLayout loginPdLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginPdLayout == null) {
                break missingId;
            }

            id = R.id.login_regist_bt;
            Button loginRegistBt = ViewBindings.findChildViewById(rootView, id);
            if (loginRegistBt == null) {
                break missingId;
            }

            id = R.id.login_telnumber_et;
            ClearAutoCompleteTextView loginTelnumberEt = ViewBindings.findChildViewById(rootView, id);
            if (loginTelnumberEt == null) {
                break missingId;
            }

            id = R.id.login_telnumber_layout;
            LinearLayout loginTelnumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginTelnumberLayout == null) {
                break missingId;
            }

            id = R.id.tv_login_agreement_privacy;
            TextView tvLoginAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginAgreementPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_login_agreement_service;
            TextView tvLoginAgreementService = ViewBindings.findChildViewById(rootView, id);
            if (tvLoginAgreementService == null) {
                break missingId;
            }

            return new ActivityLoginBinding((LinearLayout) rootView, cbLoginAgreement, loginBut,
                    loginForgetPdTv, loginPdEt, loginPdLayout, loginRegistBt, loginTelnumberEt,
                    loginTelnumberLayout, tvLoginAgreementPrivacy, tvLoginAgreementService);
        }
        // The String reuses the label's name without a clash because Java keeps statement labels
        // apart from variable names. getResourceName turns the int into a package:type/entry name,
        // so a missing login button yields a message ending in id/login_but.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
