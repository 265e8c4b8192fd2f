/*
 * Gives typed access to ten child views of the view_my_dialog layout, whose root is a
 * LinearLayout. inflate builds the tree, adds it to a parent if asked, and passes the root to
 * bind. bind resolves the ten ids in a fixed order and constructs the binding only when all are
 * found; otherwise it throws with the resource name of the first missing id. Every field is final
 * and non-null once an instance exists, so callers can use the fields without null checks.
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

public final class ViewMyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dialogBts;

  @NonNull
  public final ImageView dialogBtsImg;

  @NonNull
  public final TextView dialogCancelTv;

  @NonNull
  public final ImageView dialogContentDivImg;

  @NonNull
  public final ImageView dialogContentImg;

  @NonNull
  public final TextView dialogContentTv;

  /**
   * Typed as ImageView, and bind assigns its lookup to an ImageView variable. The view with id
   * dialog_middle_tv in the layout must therefore be an ImageView or a subclass, or that
   * assignment throws ClassCastException.
   */
  @NonNull
  public final ImageView dialogMiddleTv;

  @NonNull
  public final TextView dialogOkTv;

  @NonNull
  public final ImageView dialogTitleDivImg;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ViewMyDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout dialogBts,
      @NonNull ImageView dialogBtsImg, @NonNull TextView dialogCancelTv,
      @NonNull ImageView dialogContentDivImg, @NonNull ImageView dialogContentImg,
      @NonNull TextView dialogContentTv, @NonNull ImageView dialogMiddleTv,
      @NonNull TextView dialogOkTv, @NonNull ImageView dialogTitleDivImg,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogBts = dialogBts;
    this.dialogBtsImg = dialogBtsImg;
    this.dialogCancelTv = dialogCancelTv;
    this.dialogContentDivImg = dialogContentDivImg;
    this.dialogContentImg = dialogContentImg;
    this.dialogContentTv = dialogContentTv;
    this.dialogMiddleTv = dialogMiddleTv;
    this.dialogOkTv = dialogOkTv;
    this.dialogTitleDivImg = dialogTitleDivImg;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false so that only the addView call below attaches the view; parent
    // is still used to build matching layout params.
    View root = inflater.inflate(R.layout.view_my_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order of these lookups decides which id is reported when several are missing. If both
    // dialog_cancel_tv and dialog_ok_tv are absent, the break happens at dialog_cancel_tv, the
    // third check, and dialog_ok_tv is never searched.
    missingId: {
      id = R.id.dialog_bts;
      LinearLayout dialogBts = ViewBindings.findChildViewById(rootView, id);
      if (dialogBts == null) {
        break missingId;
      }

      id = R.id.dialog_bts_img;
      ImageView dialogBtsImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtsImg == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_tv;
      TextView dialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_content_div_img;
      ImageView dialogContentDivImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentDivImg == null) {
        break missingId;
      }

      id = R.id.dialog_content_img;
      ImageView dialogContentImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentImg == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      TextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_middle_tv;
      ImageView dialogMiddleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMiddleTv == null) {
        break missingId;
      }

      id = R.id.dialog_ok_tv;
      TextView dialogOkTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkTv == null) {
        break missingId;
      }

      id = R.id.dialog_title_div_img;
      ImageView dialogTitleDivImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleDivImg == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // ten children were found.
      return new ViewMyDialogBinding((LinearLayout) rootView, dialogBts, dialogBtsImg,
          dialogCancelTv, dialogContentDivImg, dialogContentImg, dialogContentTv, dialogMiddleTv,
          dialogOkTv, dialogTitleDivImg, dialogTitleTv);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
