/*
 * Holds typed references to the views of the pop_use_app_declaration_terms layout, so callers
 * avoid repeated id lookups. Both inflate methods build the layout and hand its root to bind. bind
 * looks up seven child views by id in a fixed order and builds an instance only when every one is
 * present; otherwise it throws, naming the first id it could not find. All fields are set once in
 * the private constructor, and getRoot returns the root view that was passed to bind.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class PopUseAppDeclarationTermsBinding implements ViewBinding {
  /**
   * The top view of the layout; bind casts the view it receives to FrameLayout and stores that
   * same object here.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llDialogBottomLayout;

  @NonNull
  public final TextView tvCancelUseAppTerms;

  @NonNull
  public final TextView tvConfirmUseAppTerms;

  @NonNull
  public final TextView tvTitleUseAppTerms;

  @NonNull
  public final TextView tvUseAppTermsAgreementPrivacy;

  @NonNull
  public final TextView tvUseAppTermsAgreementService;

  @NonNull
  public final View vDialogMessageLine;

  private PopUseAppDeclarationTermsBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout llDialogBottomLayout, @NonNull TextView tvCancelUseAppTerms,
      @NonNull TextView tvConfirmUseAppTerms, @NonNull TextView tvTitleUseAppTerms,
      @NonNull TextView tvUseAppTermsAgreementPrivacy,
      @NonNull TextView tvUseAppTermsAgreementService, @NonNull View vDialogMessageLine) {
    this.rootView = rootView;
    this.llDialogBottomLayout = llDialogBottomLayout;
    this.tvCancelUseAppTerms = tvCancelUseAppTerms;
    this.tvConfirmUseAppTerms = tvConfirmUseAppTerms;
    this.tvTitleUseAppTerms = tvTitleUseAppTerms;
    this.tvUseAppTermsAgreementPrivacy = tvUseAppTermsAgreementPrivacy;
    this.tvUseAppTermsAgreementService = tvUseAppTermsAgreementService;
    this.vDialogMessageLine = vDialogMessageLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static PopUseAppDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUseAppDeclarationTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, so attaching happens only through the addView call
    // below. Passing parent still lets the inflater build layout params that match that parent's
    // type.
    View root = inflater.inflate(R.layout.pop_use_app_declaration_terms, parent, false);
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUseAppDeclarationTermsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before searching, so a break leaves id naming exactly the view that
    // failed. For example, if tv_confirm_use_app_terms is absent, the two views found before it
    // are dropped and the message names that id.
    missingId: {
      id = R.id.ll_dialog_bottom_layout;
      LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (llDialogBottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_cancel_use_app_terms;
      TextView tvCancelUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_confirm_use_app_terms;
      TextView tvConfirmUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirmUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_title_use_app_terms;
      TextView tvTitleUseAppTerms = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUseAppTerms == null) {
        break missingId;
      }

      id = R.id.tv_use_app_terms_agreement_privacy;
      TextView tvUseAppTermsAgreementPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAppTermsAgreementPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_use_app_terms_agreement_service;
      TextView tvUseAppTermsAgreementService = ViewBindings.findChildViewById(rootView, id);
      if (tvUseAppTermsAgreementService == null) {
        break missingId;
      }

      id = R.id.v_dialog_message_line;
      View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (vDialogMessageLine == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a FrameLayout; any other root type throws
      // ClassCastException here, after all seven children were found.
      return new PopUseAppDeclarationTermsBinding((FrameLayout) rootView, llDialogBottomLayout,
          tvCancelUseAppTerms, tvConfirmUseAppTerms, tvTitleUseAppTerms,
          tvUseAppTermsAgreementPrivacy, tvUseAppTermsAgreementService, vDialogMessageLine);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
