/*
 * Binds the fragment_setting layout, a LinearLayout root holding ten RelativeLayout rows, to typed
 * fields. inflate builds the layout and passes the root to bind. bind looks up each row by ID and
 * builds the object through the private constructor only when every row exists. One failed lookup
 * ends binding with an exception naming the missing ID. The instance holds only final view
 * references, so it can be read freely after bind returns.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class FragmentSettingBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout settingAboutApp;

  @NonNull
  public final RelativeLayout settingAboutCompany;

  @NonNull
  public final RelativeLayout settingFeedback;

  @NonNull
  public final RelativeLayout settingLogOut;

  @NonNull
  public final RelativeLayout settingMobileShop;

  @NonNull
  public final RelativeLayout settingServicePer;

  @NonNull
  public final RelativeLayout settingServicePrivacy;

  @NonNull
  public final RelativeLayout settingUpdatePd;

  @NonNull
  public final RelativeLayout settingUserDevName;

  @NonNull
  public final RelativeLayout settingUserInfo;

  /**
   * Private, with bind as the only caller, so the ten row fields are never null once an instance
   * exists.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout settingAboutApp, @NonNull RelativeLayout settingAboutCompany,
      @NonNull RelativeLayout settingFeedback, @NonNull RelativeLayout settingLogOut,
      @NonNull RelativeLayout settingMobileShop, @NonNull RelativeLayout settingServicePer,
      @NonNull RelativeLayout settingServicePrivacy, @NonNull RelativeLayout settingUpdatePd,
      @NonNull RelativeLayout settingUserDevName, @NonNull RelativeLayout settingUserInfo) {
    this.rootView = rootView;
    this.settingAboutApp = settingAboutApp;
    this.settingAboutCompany = settingAboutCompany;
    this.settingFeedback = settingFeedback;
    this.settingLogOut = settingLogOut;
    this.settingMobileShop = settingMobileShop;
    this.settingServicePer = settingServicePer;
    this.settingServicePrivacy = settingServicePrivacy;
    this.settingUpdatePd = settingUpdatePd;
    this.settingUserDevName = settingUserDevName;
    this.settingUserInfo = settingUserInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is neither sized
    // by a container nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns this layout's root rather than parent, and that root is what
    // bind must receive. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A break from any lookup below skips the return and falls through to the exception, with id
    // left at the ID that failed.
    missingId: {
      // Rows are looked up in alphabetical order of their IDs. That order decides which ID is
      // named when several are missing: with setting_feedback and setting_user_info both absent,
      // the message names setting_feedback.
      id = R.id.setting_about_app;
      RelativeLayout settingAboutApp = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutApp == null) {
        break missingId;
      }

      id = R.id.setting_about_company;
      RelativeLayout settingAboutCompany = ViewBindings.findChildViewById(rootView, id);
      if (settingAboutCompany == null) {
        break missingId;
      }

      id = R.id.setting_feedback;
      RelativeLayout settingFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingFeedback == null) {
        break missingId;
      }

      id = R.id.setting_log_out;
      RelativeLayout settingLogOut = ViewBindings.findChildViewById(rootView, id);
      if (settingLogOut == null) {
        break missingId;
      }

      id = R.id.setting_mobile_shop;
      RelativeLayout settingMobileShop = ViewBindings.findChildViewById(rootView, id);
      if (settingMobileShop == null) {
        break missingId;
      }

      id = R.id.setting_service_per;
      RelativeLayout settingServicePer = ViewBindings.findChildViewById(rootView, id);
      if (settingServicePer == null) {
        break missingId;
      }

      id = R.id.setting_service_privacy;
      RelativeLayout settingServicePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (settingServicePrivacy == null) {
        break missingId;
      }

      id = R.id.setting_update_pd;
      RelativeLayout settingUpdatePd = ViewBindings.findChildViewById(rootView, id);
      if (settingUpdatePd == null) {
        break missingId;
      }

      id = R.id.setting_user_dev_name;
      RelativeLayout settingUserDevName = ViewBindings.findChildViewById(rootView, id);
      if (settingUserDevName == null) {
        break missingId;
      }

      id = R.id.setting_user_info;
      RelativeLayout settingUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (settingUserInfo == null) {
        break missingId;
      }

      // The cast requires rootView to be the LinearLayout root of fragment_setting; another root
      // type throws ClassCastException.
      return new FragmentSettingBinding((LinearLayout) rootView, settingAboutApp,
          settingAboutCompany, settingFeedback, settingLogOut, settingMobileShop, settingServicePer,
          settingServicePrivacy, settingUpdatePd, settingUserDevName, settingUserInfo);
    }
    // getResourceName maps the failed numeric ID to its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
