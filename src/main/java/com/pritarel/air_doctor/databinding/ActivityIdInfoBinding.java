/*
 * Binds the account-info screen to typed references for ten views under a LinearLayout root: four
 * RelativeLayouts, five TextViews and the title bar. inflate builds the tree from activity_id_info
 * and passes it to bind, which resolves all ten IDs in the same order as the fields and returns a
 * holder only if every one is present. After that the fields are final and non-null, so callers
 * reading or setting the text views need no lookups or null checks. A layout change that removes
 * any of these IDs surfaces as a NullPointerException from bind.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityIdInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout idCancelAccount;

  @NonNull
  public final RelativeLayout idInfoUserEmail;

  @NonNull
  public final TextView idInfoUserEmailTv;

  @NonNull
  public final TextView idInfoUserEmailTvSet;

  @NonNull
  public final RelativeLayout idInfoUserName;

  @NonNull
  public final TextView idInfoUserNameTv;

  @NonNull
  public final RelativeLayout idInfoUserPhone;

  @NonNull
  public final TextView idInfoUserPhoneTv;

  @NonNull
  public final TextView idInfoUserPhoneTvSet;

  @NonNull
  public final TitleBar titleBar;

  /**
   * The constructor only stores its arguments, and the parameter order must match the call in
   * bind. Because several neighbouring parameters share a type, swapping two TextViews or two
   * RelativeLayouts would still compile but bind the wrong views.
   */
  private ActivityIdInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout idCancelAccount, @NonNull RelativeLayout idInfoUserEmail,
      @NonNull TextView idInfoUserEmailTv, @NonNull TextView idInfoUserEmailTvSet,
      @NonNull RelativeLayout idInfoUserName, @NonNull TextView idInfoUserNameTv,
      @NonNull RelativeLayout idInfoUserPhone, @NonNull TextView idInfoUserPhoneTv,
      @NonNull TextView idInfoUserPhoneTvSet, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.idCancelAccount = idCancelAccount;
    this.idInfoUserEmail = idInfoUserEmail;
    this.idInfoUserEmailTv = idInfoUserEmailTv;
    this.idInfoUserEmailTvSet = idInfoUserEmailTvSet;
    this.idInfoUserName = idInfoUserName;
    this.idInfoUserNameTv = idInfoUserNameTv;
    this.idInfoUserPhone = idInfoUserPhone;
    this.idInfoUserPhoneTv = idInfoUserPhoneTv;
    this.idInfoUserPhoneTvSet = idInfoUserPhoneTvSet;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root detached, with no container layout params. Use
    // the three-argument form with a parent when those params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_id_info, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here, so a parent is required
      // whenever attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdInfoBinding bind(@NonNull View rootView) {
    // The ID is recorded before each lookup so the first missing view can be named in the error.
    int id;
    // With ten sequential lookups, the break exits at the first absent view and skips the rest.
    // For example, a layout missing both id_info_user_name_tv and titleBar reports only
    // id_info_user_name_tv, since it is checked sixth and titleBar tenth.
    missingId: {
      id = R.id.id_cancel_account;
      RelativeLayout idCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (idCancelAccount == null) {
        break missingId;
      }

      id = R.id.id_info_user_email;
      RelativeLayout idInfoUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserEmail == null) {
        break missingId;
      }

      id = R.id.id_info_user_email_tv;
      TextView idInfoUserEmailTv = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserEmailTv == null) {
        break missingId;
      }

      id = R.id.id_info_user_email_tv_set;
      TextView idInfoUserEmailTvSet = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserEmailTvSet == null) {
        break missingId;
      }

      id = R.id.id_info_user_name;
      RelativeLayout idInfoUserName = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserName == null) {
        break missingId;
      }

      id = R.id.id_info_user_name_tv;
      TextView idInfoUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserNameTv == null) {
        break missingId;
      }

      id = R.id.id_info_user_phone;
      RelativeLayout idInfoUserPhone = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserPhone == null) {
        break missingId;
      }

      id = R.id.id_info_user_phone_tv;
      TextView idInfoUserPhoneTv = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserPhoneTv == null) {
        break missingId;
      }

      id = R.id.id_info_user_phone_tv_set;
      TextView idInfoUserPhoneTvSet = ViewBindings.findChildViewById(rootView, id);
      if (idInfoUserPhoneTvSet == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityIdInfoBinding((LinearLayout) rootView, idCancelAccount, idInfoUserEmail,
          idInfoUserEmailTv, idInfoUserEmailTvSet, idInfoUserName, idInfoUserNameTv, idInfoUserPhone,
          idInfoUserPhoneTv, idInfoUserPhoneTvSet, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
