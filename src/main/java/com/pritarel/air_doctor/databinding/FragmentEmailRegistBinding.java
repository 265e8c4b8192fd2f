/*
 * Binds fragment_email_regist, a LinearLayout root holding a check box, two Buttons, three
 * ClearAutoCompleteTextView fields and two TextViews. inflate produces the view tree, and bind
 * resolves all eight ids against it in a fixed order, returning a binding only if every one is
 * found. The first missing id stops the lookups and raises a NullPointerException naming it, so a
 * partly filled binding is never returned. The fields are final and public, and each refers into
 * the single tree returned by getRoot.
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

public final class FragmentEmailRegistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbRegisterAgreement;

    @NonNull
    public final Button registerBut;

    @NonNull
    public final ClearAutoCompleteTextView registerEmailEt;

    @NonNull
    public final ClearAutoCompleteTextView registerIdentifyingCodeEt;

    /**
     * Typed as Button: the view with id register_identifying_code_tv must be a Button or a
     * subclass, or bind throws ClassCastException.
     */
    @NonNull
    public final Button registerIdentifyingCodeTv;

    @NonNull
    public final ClearAutoCompleteTextView registerPdEt;

    @NonNull
    public final TextView tvLoginAgreementPrivacy;

    @NonNull
    public final TextView tvLoginAgreementService;

    /**
     * Private constructor, reached only from bind once all eight views have been found.
     */
    private FragmentEmailRegistBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox cbRegisterAgreement, @NonNull Button registerBut,
            @NonNull ClearAutoCompleteTextView registerEmailEt,
            @NonNull ClearAutoCompleteTextView registerIdentifyingCodeEt,
            @NonNull Button registerIdentifyingCodeTv,
            @NonNull ClearAutoCompleteTextView registerPdEt,
            @NonNull TextView tvLoginAgreementPrivacy, @NonNull TextView tvLoginAgreementService) {
        this.rootView = rootView;
        this.cbRegisterAgreement = cbRegisterAgreement;
        this.registerBut = registerBut;
        this.registerEmailEt = registerEmailEt;
        this.registerIdentifyingCodeEt = registerIdentifyingCodeEt;
        this.registerIdentifyingCodeTv = registerIdentifyingCodeTv;
        this.registerPdEt = registerPdEt;
        this.tvLoginAgreementPrivacy = tvLoginAgreementPrivacy;
        this.tvLoginAgreementService = tvLoginAgreementService;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailRegistBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached inflation: no parent layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailRegistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's root, which bind needs,
        // and the explicit addView handles attaching. A null parent with attachToParent true
        // throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_email_regist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailRegistBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run top to bottom, so if both the check box and the privacy text are
            // missing, only cb_register_agreement appears in the message.
            id = R.id.cb_register_agreement;
            AppCompatCheckBox cbRegisterAgreement = ViewBindings.findChildViewById(rootView, id);
            if (cbRegisterAgreement == null) {
                break missingId;
            }

            id = R.id.register_but;
            Button registerBut = ViewBindings.findChildViewById(rootView, id);
            if (registerBut == null) {
                break missingId;
            }

            id = R.id.register_email_et;
            ClearAutoCompleteTextView registerEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (registerEmailEt == null) {
                break missingId;
            }

            id = R.id.register_identifying_code_et;
            ClearAutoCompleteTextView registerIdentifyingCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (registerIdentifyingCodeEt == null) {
                break missingId;
            }

            id = R.id.register_identifying_code_tv;
            // The generic lookup result is cast to Button on assignment, so a view with this id of
            // another class throws ClassCastException here rather than yielding null.
            Button registerIdentifyingCodeTv = ViewBindings.findChildViewById(rootView, id);
            if (registerIdentifyingCodeTv == null) {
                break missingId;
            }

            id = R.id.register_pd_et;
            ClearAutoCompleteTextView registerPdEt = ViewBindings.findChildViewById(rootView, id);
            if (registerPdEt == null) {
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

            // The cast requires a LinearLayout root; a different root class throws
            // ClassCastException even after all lookups have passed.
            return new FragmentEmailRegistBinding((LinearLayout) rootView, cbRegisterAgreement,
                    registerBut, registerEmailEt, registerIdentifyingCodeEt,
                    registerIdentifyingCodeTv, registerPdEt, tvLoginAgreementPrivacy,
                    tvLoginAgreementService);
        }
        // id still holds the last value assigned before the failing check, so a missing service
        // text gives "com.pritarel.air_doctor:id/tv_login_agreement_service".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
