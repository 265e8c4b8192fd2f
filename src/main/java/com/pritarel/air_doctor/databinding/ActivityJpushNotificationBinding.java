/*
 * Binds the activity_jpush_notification layout, which exposes no child views by ID, so the holder
 * carries only its LinearLayout root. inflate builds the tree, and bind wraps it without any
 * lookups.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritarel.air_doctor.R;

public final class ActivityJpushNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityJpushNotificationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJpushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJpushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_jpush_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJpushNotificationBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this null check is the only validation, and the
    // message names the argument rather than a resource ID.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ActivityJpushNotificationBinding((LinearLayout) rootView);
  }
}
