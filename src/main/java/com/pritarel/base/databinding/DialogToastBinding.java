/*
 * Binds the toast dialog layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_toast and passes it to bind. bind finds the icon ImageView and the message
 * TextView under the root and wraps them, with the LinearLayout root, in a binding whose final
 * fields stay tied to that tree.
 */
package com.pritarel.base.databinding;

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

import com.pritarel.base.R;

public final class DialogToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDialogToastIcon;

  @NonNull
  public final TextView tvDialogToastMessage;

  private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogToastIcon,
      @NonNull TextView tvDialogToastMessage) {
    this.rootView = rootView;
    this.ivDialogToastIcon = ivDialogToastIcon;
    this.tvDialogToastMessage = tvDialogToastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; the parent only supplies layout params
    // until the optional addView below.
    View root = inflater.inflate(R.layout.dialog_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogToastBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The icon is looked up first. If both views are missing, id stays R.id.iv_dialog_toast_icon
    // and only the icon is named in the exception.
    missingId: {
      id = R.id.iv_dialog_toast_icon;
      ImageView ivDialogToastIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogToastIcon == null) {
        break missingId;
      }

      id = R.id.tv_dialog_toast_message;
      TextView tvDialogToastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogToastMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogToastBinding((LinearLayout) rootView, ivDialogToastIcon, tvDialogToastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
