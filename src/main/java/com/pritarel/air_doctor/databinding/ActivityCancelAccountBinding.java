/*
 * Binds the cancel-account screen's layout, from activity_cancel_account, to five typed views
 * under a LinearLayout root: a button, three RelativeLayouts and the title bar. inflate only
 * produces the view tree and delegates to bind, which checks the views in field order and builds
 * the holder once all are found. Callers receive the holder and read its fields directly, and
 * getRoot returns the top-level view to place on screen. A missing ID aborts with a
 * NullPointerException naming that ID, so the holder never carries null views.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityCancelAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancelAccount;

  @NonNull
  public final RelativeLayout layoutCancelAccount;

  @NonNull
  public final RelativeLayout rlCancelAccount;

  @NonNull
  public final RelativeLayout rlCancelAccountWarning;

  @NonNull
  public final TitleBar titleBar;

  private ActivityCancelAccountBinding(@NonNull LinearLayout rootView,
      @NonNull Button btCancelAccount, @NonNull RelativeLayout layoutCancelAccount,
      @NonNull RelativeLayout rlCancelAccount, @NonNull RelativeLayout rlCancelAccountWarning,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btCancelAccount = btCancelAccount;
    this.layoutCancelAccount = layoutCancelAccount;
    this.rlCancelAccount = rlCancelAccount;
    this.rlCancelAccountWarning = rlCancelAccountWarning;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no layout params from a
    // container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cancel_account, parent, false);
    // Adding the view by hand after inflating it detached gives the same placement as attaching in
    // the inflater. parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelAccountBinding bind(@NonNull View rootView) {
    // The ID is recorded before each lookup so the first missing view can be named in the error.
    int id;
    // The labeled block lets each failed lookup leave by break while id still holds the ID that
    // failed. For example, if bt_cancel_account is found but layout_cancel_account is not, id
    // holds layout_cancel_account's ID and the later checks never run.
    missingId: {
      id = R.id.bt_cancel_account;
      Button btCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (btCancelAccount == null) {
        break missingId;
      }

      id = R.id.layout_cancel_account;
      RelativeLayout layoutCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account;
      RelativeLayout rlCancelAccount = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccount == null) {
        break missingId;
      }

      id = R.id.rl_cancel_account_warning;
      RelativeLayout rlCancelAccountWarning = ViewBindings.findChildViewById(rootView, id);
      if (rlCancelAccountWarning == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root cast requires a LinearLayout at the
      // top of the layout.
      return new ActivityCancelAccountBinding((LinearLayout) rootView, btCancelAccount,
          layoutCancelAccount, rlCancelAccount, rlCancelAccountWarning, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
