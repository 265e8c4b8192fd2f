/*
 * Binds the declaration-terms dialog layout to typed fields. inflate builds the view tree from
 * R.layout.dialog_declaration_terms and passes it to bind. bind finds the five TextViews by ID
 * under the root and hands them, with the root, to the private constructor. Callers may also call
 * bind on a view they inflated themselves. Every field is final and set once, so a binding always
 * refers to the one tree it was built from, and getRoot returns that tree's FrameLayout root.
 */
package com.pritarel.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.base.R;

public final class DialogDeclarationTermsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDeclarationTermsCancle;

  @NonNull
  public final TextView tvDeclarationTermsConfirm;

  @NonNull
  public final TextView tvDeclarationTermsDecs;

  @NonNull
  public final TextView tvDeclarationTermsPolicy;

  @NonNull
  public final TextView tvDeclarationTermsService;

  private DialogDeclarationTermsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDeclarationTermsCancle, @NonNull TextView tvDeclarationTermsConfirm,
      @NonNull TextView tvDeclarationTermsDecs, @NonNull TextView tvDeclarationTermsPolicy,
      @NonNull TextView tvDeclarationTermsService) {
    this.rootView = rootView;
    this.tvDeclarationTermsCancle = tvDeclarationTermsCancle;
    this.tvDeclarationTermsConfirm = tvDeclarationTermsConfirm;
    this.tvDeclarationTermsDecs = tvDeclarationTermsDecs;
    this.tvDeclarationTermsPolicy = tvDeclarationTermsPolicy;
    this.tvDeclarationTermsService = tvDeclarationTermsService;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so this call returns the layout's own root rather than the
    // parent. The parent, when given, only supplies layout params; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_declaration_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding still works after the root was added to a parent, because bind searches only from
    // the root downward.
    return bind(root);
  }

  @NonNull
  public static DialogDeclarationTermsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried. For example, if the cancle view is found but the confirm view is not, id is
    // R.id.tv_declaration_terms_confirm, the three later views are never searched, and the message
    // below names that resource.
    missingId: {
      id = R.id.tv_declaration_terms_cancle;
      TextView tvDeclarationTermsCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsCancle == null) {
        break missingId;
      }

      id = R.id.tv_declaration_terms_confirm;
      TextView tvDeclarationTermsConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsConfirm == null) {
        break missingId;
      }

      id = R.id.tv_declaration_terms_decs;
      TextView tvDeclarationTermsDecs = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsDecs == null) {
        break missingId;
      }

      id = R.id.tv_declaration_terms_policy;
      TextView tvDeclarationTermsPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsPolicy == null) {
        break missingId;
      }

      id = R.id.tv_declaration_terms_service;
      TextView tvDeclarationTermsService = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclarationTermsService == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The root must be a FrameLayout, or
      // this cast throws ClassCastException even though every child was found.
      return new DialogDeclarationTermsBinding((FrameLayout) rootView, tvDeclarationTermsCancle,
          tvDeclarationTermsConfirm, tvDeclarationTermsDecs, tvDeclarationTermsPolicy,
          tvDeclarationTermsService);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
