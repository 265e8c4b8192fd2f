/*
 * Wraps the layout_custom_load_dialog layout, whose root LinearLayout is the only view exposed.
 * bind does no child lookup, because the root and customLoadDialog are the same view object; it
 * has no missing-id path, only a null check and a cast.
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

public final class LayoutCustomLoadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customLoadDialog;

  private LayoutCustomLoadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customLoadDialog) {
    this.rootView = rootView;
    this.customLoadDialog = customLoadDialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomLoadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomLoadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_load_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomLoadDialogBinding bind(@NonNull View rootView) {
    // Checked at run time despite the annotation, because Java callers can still pass null; the
    // exception message is only the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as customLoadDialog, and a root that is not a LinearLayout fails here
    // with ClassCastException.
    LinearLayout customLoadDialog = (LinearLayout) rootView;

    return new LayoutCustomLoadDialogBinding((LinearLayout) rootView, customLoadDialog);
  }
}
