/*
 * Binds the pop_request_permission_tips layout, which has a LinearLayout root with nine required
 * children: an ImageView, a nested LinearLayout, six TextViews and a plain View. Inflation goes
 * through bind, which looks up each child by id in a set order. It either returns a binding with
 * all nine references or throws an exception naming the first missing id. Because
 * vDialogMessageLine is typed as View, any view class with that id passes the lookup, while the
 * other children must match their declared classes.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class PopRequestPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMsgPerTips;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvCancelPerTips;

  @NonNull
  public final TextView tvConfirmPerTips;

  @NonNull
  public final TextView tvLinkDescPerTips;

  @NonNull
  public final TextView tvLinkPerTips;

  @NonNull
  public final TextView tvMsgPerTips;

  @NonNull
  public final TextView tvTitlePerTips;

  @NonNull
  public final View vDialogMessageLine;

  /**
   * Private, so the only way to get an instance is bind, after every lookup has returned non-null.
   */
  private PopRequestPermissionTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMsgPerTips, @NonNull LinearLayout llDialogBottomLayout,
      @NonNull TextView tvCancelPerTips, @NonNull TextView tvConfirmPerTips,
      @NonNull TextView tvLinkDescPerTips, @NonNull TextView tvLinkPerTips,
      @NonNull TextView tvMsgPerTips, @NonNull TextView tvTitlePerTips,
      @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.ivMsgPerTips = ivMsgPerTips;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvCancelPerTips = tvCancelPerTips;
    this.tvConfirmPerTips = tvConfirmPerTips;
    this.tvLinkDescPerTips = tvLinkDescPerTips;
    this.tvLinkPerTips = tvLinkPerTips;
    this.tvMsgPerTips = tvMsgPerTips;
    this.tvTitlePerTips = tvTitlePerTips;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached binding, so the caller must add getRoot() to a window or container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the dialog root itself; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.pop_request_permission_tips, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRequestPermissionTipsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_msg_per_tips;
      ImageView ivMsgPerTips = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgPerTips == null) {
        break missingId;
      }

      id = R.id.ll_dialog_bottom_layout;
      // Uses the same lookup as the other children, so this nested LinearLayout is found at any
      // depth beneath the root, not only as a direct child.
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_per_tips;
      TextView tvCancelPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelPerTips == null) {
        break missingId;
      }

      id = R.id.tv_confirm_per_tips;
      TextView tvConfirmPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmPerTips == null) {
        break missingId;
      }

      id = R.id.tv_link_desc_per_tips;
      TextView tvLinkDescPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkDescPerTips == null) {
        break missingId;
      }

      id = R.id.tv_link_per_tips;
      TextView tvLinkPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkPerTips == null) {
        break missingId;
      }

      id = R.id.tv_msg_per_tips;
      TextView tvMsgPerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgPerTips == null) {
        break missingId;
      }

      id = R.id.tv_title_per_tips;
      TextView tvTitlePerTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePerTips == null) {
        break missingId;
      }

      id = R.id.v_dialog_message_line;
      // Typed as plain View, so this step can fail only when the id is absent, never because of
      // the view's class.
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not a
      // LinearLayout.
      return new PopRequestPermissionTipsBinding((LinearLayout) rootView, ivMsgPerTips,
          llDialogBottomLayout, tvCancelPerTips, tvConfirmPerTips, tvLinkDescPerTips, tvLinkPerTips,
          tvMsgPerTips, tvTitlePerTips, vDialogMessageLine);
    }
    // id still holds the failed lookup; for example, when only tv_link_per_tips is absent, the
    // message is "Missing required view with ID: " followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
