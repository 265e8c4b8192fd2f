/*
 * Binds the get-back-password screen to typed references: two radio buttons, a RadioGroup, a
 * FrameLayout container and the title bar, all under a LinearLayout root. inflate produces the
 * tree from activity_get_back_password and delegates to bind, which resolves the five IDs in order
 * and stops at the first one that is absent. The holder cannot change after construction; it
 * exposes the views as public final fields, and getRoot returns the top-level layout.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityGetBackPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton registLeftRb;

  @NonNull
  public final RadioGroup registRgs;

  @NonNull
  public final RadioButton registRightRb;

  @NonNull
  public final FrameLayout registSelectContainer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the single path to an instance and every field has been found before it is
   * stored.
   */
  private ActivityGetBackPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton registLeftRb, @NonNull RadioGroup registRgs,
      @NonNull RadioButton registRightRb, @NonNull FrameLayout registSelectContainer,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.registLeftRb = registLeftRb;
    this.registRgs = registRgs;
    this.registRightRb = registRightRb;
    this.registSelectContainer = registSelectContainer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetBackPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetBackPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params suited to that
    // parent, while the decision to attach is left to the check below.
    View root = inflater.inflate(R.layout.activity_get_back_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetBackPasswordBinding bind(@NonNull View rootView) {
    // The ID is recorded before each lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.regist_left_rb;
      RadioButton registLeftRb = ViewBindings.findChildViewById(rootView, id);
      if (registLeftRb == null) {
        break missingId;
      }

      // regist_rgs is looked up independently of the two radio buttons, so a layout with both
      // buttons but no regist_rgs still fails here.
      id = R.id.regist_rgs;
      RadioGroup registRgs = ViewBindings.findChildViewById(rootView, id);
      if (registRgs == null) {
        break missingId;
      }

      id = R.id.regist_right_rb;
      RadioButton registRightRb = ViewBindings.findChildViewById(rootView, id);
      if (registRightRb == null) {
        break missingId;
      }

      id = R.id.regist_select_container;
      FrameLayout registSelectContainer = ViewBindings.findChildViewById(rootView, id);
      if (registSelectContainer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityGetBackPasswordBinding((LinearLayout) rootView, registLeftRb, registRgs,
          registRightRb, registSelectContainer, titleBar);
    }
    // Converts the numeric ID into its resource name, so the message reads as package:id/name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
