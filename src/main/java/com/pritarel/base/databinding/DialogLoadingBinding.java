/*
 * Binds the loading dialog layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_loading and passes it to bind. bind finds the LoadingView and the message
 * TextView under the root and wraps them, with the LinearLayout root, in a binding whose final
 * fields stay tied to that tree.
 */
package com.pritarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.base.view.LoadingView;

import com.pritarel.base.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingView lvDialogLoading;

  @NonNull
  public final TextView tvDialogLoadingMessage;

  private DialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingView lvDialogLoading, @NonNull TextView tvDialogLoadingMessage) {
    this.rootView = rootView;
    this.lvDialogLoading = lvDialogLoading;
    this.tvDialogLoadingMessage = tvDialogLoadingMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent only provides
    // layout params until it is added below.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The two lookups run in order. If lv_dialog_loading is missing, id keeps that ID and the
    // message TextView is never searched.
    missingId: {
      id = R.id.lv_dialog_loading;
      LoadingView lvDialogLoading = ViewBindings.findChildViewById(rootView, id);
      if (lvDialogLoading == null) {
        break missingId;
      }

      id = R.id.tv_dialog_loading_message;
      TextView tvDialogLoadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogLoadingMessage == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogLoadingBinding((LinearLayout) rootView, lvDialogLoading,
          tvDialogLoadingMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
