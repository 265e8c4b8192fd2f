/*
 * Binds the fragment_phone_regist layout to typed fields. Its views are a check box, buttons, text
 * views and ClearAutoCompleteTextView inputs. inflate builds the tree and hands the root to bind,
 * which checks that ten children exist before building the object through the private constructor.
 * A missing child stops binding with an exception naming it, so any instance that exists has all
 * fields set. bind also accepts a root inflated elsewhere, provided it is this layout's root.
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

public final class FragmentPhoneRegistBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it with its concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbRegisterAgreement;

  @NonNull
  public final Button registerAreaBt;

  @NonNull
  public final TextView registerAreaTv;

  @NonNull
  public final Button registerBut;

  @NonNull
  public final Button registerIdentifyingCodeBut;

  @NonNull
  public final ClearAutoCompleteTextView registerIdentifyingCodeEt;

  @NonNull
  public final ClearAutoCompleteTextView registerPdEt;

  @NonNull
  public final ClearAutoCompleteTextView registerPhoneEt;

  @NonNull
  public final TextView tvLoginAgreementPrivacy;

  @NonNull
  public final TextView tvLoginAgreementService;

  /**
   * Private, so instances come only from bind, and every argument has already been found there.
   */
  private FragmentPhoneRegistBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox cbRegisterAgreement, @NonNull Button registerAreaBt,
      @NonNull TextView registerAreaTv, @NonNull Button registerBut,
      @NonNull Button registerIdentifyingCodeBut,
      @NonNull ClearAutoCompleteTextView registerIdentifyingCodeEt,
      @NonNull ClearAutoCompleteTextView registerPdEt,
      @NonNull ClearAutoCompleteTextView registerPhoneEt,
      @NonNull TextView tvLoginAgreementPrivacy, @NonNull TextView tvLoginAgreementService) {
    this.rootView = rootView;
    this.cbRegisterAgreement = cbRegisterAgreement;
    this.registerAreaBt = registerAreaBt;
    this.registerAreaTv = registerAreaTv;
    this.registerBut = registerBut;
    this.registerIdentifyingCodeBut = registerIdentifyingCodeBut;
    this.registerIdentifyingCodeEt = registerIdentifyingCodeEt;
    this.registerPdEt = registerPdEt;
    this.registerPhoneEt = registerPhoneEt;
    this.tvLoginAgreementPrivacy = tvLoginAgreementPrivacy;
    this.tvLoginAgreementService = tvLoginAgreementService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneRegistBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the root then has no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneRegistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns this layout's own root instead of parent, even when
    // attaching is wanted. Attaching is then done by addView, which requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_phone_regist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneRegistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // The lookups run in the order below, so when several children are missing only the first in
    // that order is reported. For example, if both register_but and register_pd_et are absent, the
    // loop stops at register_but and its name appears in the message.
    missingId: {
      id = R.id.cb_register_agreement;
      AppCompatCheckBox cbRegisterAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbRegisterAgreement == null) {
        break missingId;
      }

      id = R.id.register_area_bt;
      Button registerAreaBt = ViewBindings.findChildViewById(rootView, id);
      if (registerAreaBt == null) {
        break missingId;
      }

      id = R.id.register_area_tv;
      TextView registerAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (registerAreaTv == null) {
        break missingId;
      }

      id = R.id.register_but;
      Button registerBut = ViewBindings.findChildViewById(rootView, id);
      if (registerBut == null) {
        break missingId;
      }

      id = R.id.register_identifying_code_but;
      Button registerIdentifyingCodeBut = ViewBindings.findChildViewById(rootView, id);
      if (registerIdentifyingCodeBut == null) {
        break missingId;
      }

      id = R.id.register_identifying_code_et;
      ClearAutoCompleteTextView registerIdentifyingCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (registerIdentifyingCodeEt == null) {
        break missingId;
      }

      id = R.id.register_pd_et;
      ClearAutoCompleteTextView registerPdEt = ViewBindings.findChildViewById(rootView, id);
      if (registerPdEt == null) {
        break missingId;
      }

      id = R.id.register_phone_et;
      ClearAutoCompleteTextView registerPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneEt == null) {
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

      // All ten lookups succeeded; the cast requires rootView to be a LinearLayout, as
      // fragment_phone_regist's root is declared, otherwise ClassCastException is thrown.
      return new FragmentPhoneRegistBinding((LinearLayout) rootView, cbRegisterAgreement,
          registerAreaBt, registerAreaTv, registerBut, registerIdentifyingCodeBut,
          registerIdentifyingCodeEt, registerPdEt, registerPhoneEt, tvLoginAgreementPrivacy,
          tvLoginAgreementService);
    }
    // id still holds the last ID tried, which is the one that was not found; getResourceName
    // converts it to its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
