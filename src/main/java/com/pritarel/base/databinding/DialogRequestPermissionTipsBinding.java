/*
 * Binds the permission-tips dialog layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_request_permission_tips and passes it to bind. bind looks up nine views under
 * the root: an ImageView, the bottom LinearLayout, six TextViews and a plain View for the line.
 * Only after all nine are found does bind pass them, with the FrameLayout root, to the private
 * constructor. Any missing view stops binding with an exception, so a returned binding always has
 * every field non-null. The fields are final, so the binding stays tied to the tree it was built
 * from, and getRoot returns its root.
 */
package com.pritarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.base.R;

public final class DialogRequestPermissionTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDialogRequestPermissionTipsPic;

  /**
   * This uses the same ID name as the bottom layout in DialogMessageBinding. The two do not clash,
   * because each bind searches only under the root it is given.
   */
  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvDialogRequestPermissionTips;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsCancel;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsConfirm;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsLink;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsMore;

  @NonNull
  public final TextView tvDialogRequestPermissionTipsMsg;

  /**
   * Typed as plain View, so any widget class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vDialogRequestPermissionTipsLine;

  /**
   * Called only from bind, after all nine lookups have returned non-null views.
   */
  private DialogRequestPermissionTipsBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivDialogRequestPermissionTipsPic,
      @NonNull LinearLayout llDialogBottomLayout,
      @NonNull TextView tvDialogRequestPermissionTips,
      @NonNull TextView tvDialogRequestPermissionTipsCancel,
      @NonNull TextView tvDialogRequestPermissionTipsConfirm,
      @NonNull TextView tvDialogRequestPermissionTipsLink,
      @NonNull TextView tvDialogRequestPermissionTipsMore,
      @NonNull TextView tvDialogRequestPermissionTipsMsg,
      @NonNull View vDialogRequestPermissionTipsLine) {
    this.rootView = rootView;
    this.ivDialogRequestPermissionTipsPic = ivDialogRequestPermissionTipsPic;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvDialogRequestPermissionTips = tvDialogRequestPermissionTips;
    this.tvDialogRequestPermissionTipsCancel = tvDialogRequestPermissionTipsCancel;
    this.tvDialogRequestPermissionTipsConfirm = tvDialogRequestPermissionTipsConfirm;
    this.tvDialogRequestPermissionTipsLink = tvDialogRequestPermissionTipsLink;
    this.tvDialogRequestPermissionTipsMore = tvDialogRequestPermissionTipsMore;
    this.tvDialogRequestPermissionTipsMsg = tvDialogRequestPermissionTipsMsg;
    this.vDialogRequestPermissionTipsLine = vDialogRequestPermissionTipsLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than the parent. The parent is
    // used only to build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_request_permission_tips, parent, false);
    if (attachToParent) {
      // addView puts the root after the parent's existing children, keeping the layout params set
      // during inflation.
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, since bind searches only from the root
    // downward.
    return bind(root);
  }

  @NonNull
  public static DialogRequestPermissionTipsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // The nine lookups run in field order and the first miss exits with id set to that view's ID.
    // For example, if the pic is found but the bottom layout is not, id is
    // R.id.ll_dialog_bottom_layout, the other seven views are never searched, and that name
    // appears in the exception.
    missingId: {
      id = R.id.iv_dialog_request_permission_tips_pic;
      ImageView ivDialogRequestPermissionTipsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogRequestPermissionTipsPic == null) {
        break missingId;
      }

      id = R.id.ll_dialog_bottom_layout;
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips;
      TextView tvDialogRequestPermissionTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTips == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips_cancel;
      TextView tvDialogRequestPermissionTipsCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsCancel == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips_confirm;
      TextView tvDialogRequestPermissionTipsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsConfirm == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips_link;
      TextView tvDialogRequestPermissionTipsLink = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsLink == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips_more;
      TextView tvDialogRequestPermissionTipsMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsMore == null) {
        break missingId;
      }

      id = R.id.tv_dialog_request_permission_tips_msg;
      TextView tvDialogRequestPermissionTipsMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogRequestPermissionTipsMsg == null) {
        break missingId;
      }

      id = R.id.v_dialog_request_permission_tips_line;
      View vDialogRequestPermissionTipsLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogRequestPermissionTipsLine == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException after every child
      // lookup has already succeeded.
      return new DialogRequestPermissionTipsBinding((FrameLayout) rootView,
          ivDialogRequestPermissionTipsPic, llDialogBottomLayout,
          tvDialogRequestPermissionTips, tvDialogRequestPermissionTipsCancel,
          tvDialogRequestPermissionTipsConfirm, tvDialogRequestPermissionTipsLink,
          tvDialogRequestPermissionTipsMore, tvDialogRequestPermissionTipsMsg,
          vDialogRequestPermissionTipsLine);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
