/*
 * Binds the fragment_phone_get_psd layout to typed fields. inflate builds the view tree and passes
 * its root to bind. bind looks up seven required children by ID and passes them with the root to
 * the private constructor, so callers reach each view through a field instead of calling
 * findViewById. bind also works on a view inflated elsewhere, provided that view is the root of
 * this layout. The object holds only final references, so nothing changes after bind returns.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.widget.ClearAutoCompleteTextView;

public final class FragmentPhoneGetPsdBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getpsdAreaTv;

  @NonNull
  public final Button getpsdAreaTvv;

  @NonNull
  public final Button getpsdBut;

  @NonNull
  public final ClearAutoCompleteTextView getpsdIdentifyingCodeEt;

  @NonNull
  public final Button getpsdIdentifyingCodeTv;

  @NonNull
  public final ClearAutoCompleteTextView getpsdPdEt;

  @NonNull
  public final ClearAutoCompleteTextView getpsdPhoneEt;

  private FragmentPhoneGetPsdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getpsdAreaTv, @NonNull Button getpsdAreaTvv, @NonNull Button getpsdBut,
      @NonNull ClearAutoCompleteTextView getpsdIdentifyingCodeEt,
      @NonNull Button getpsdIdentifyingCodeTv, @NonNull ClearAutoCompleteTextView getpsdPdEt,
      @NonNull ClearAutoCompleteTextView getpsdPhoneEt) {
    this.rootView = rootView;
    this.getpsdAreaTv = getpsdAreaTv;
    this.getpsdAreaTvv = getpsdAreaTvv;
    this.getpsdBut = getpsdBut;
    this.getpsdIdentifyingCodeEt = getpsdIdentifyingCodeEt;
    this.getpsdIdentifyingCodeTv = getpsdIdentifyingCodeTv;
    this.getpsdPdEt = getpsdPdEt;
    this.getpsdPhoneEt = getpsdPhoneEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneGetPsdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneGetPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than parent, which
    // bind needs; parent is still used to build the root's layout params. parent must be non-null
    // whenever attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_phone_get_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneGetPsdBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out of this block and skips the return, while id still holds the ID
    // that failed. For example, if getpsd_area_tv and getpsd_area_tvv are found but getpsd_but is
    // not, id is R.id.getpsd_but when the break runs, and the exception names that view.
    missingId: {
      id = R.id.getpsd_area_tv;
      TextView getpsdAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (getpsdAreaTv == null) {
        break missingId;
      }

      id = R.id.getpsd_area_tvv;
      Button getpsdAreaTvv = ViewBindings.findChildViewById(rootView, id);
      if (getpsdAreaTvv == null) {
        break missingId;
      }

      id = R.id.getpsd_but;
      Button getpsdBut = ViewBindings.findChildViewById(rootView, id);
      if (getpsdBut == null) {
        break missingId;
      }

      id = R.id.getpsd_identifying_code_et;
      ClearAutoCompleteTextView getpsdIdentifyingCodeEt = ViewBindings.findChildViewById(rootView, id);
      if (getpsdIdentifyingCodeEt == null) {
        break missingId;
      }

      id = R.id.getpsd_identifying_code_tv;
      Button getpsdIdentifyingCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (getpsdIdentifyingCodeTv == null) {
        break missingId;
      }

      id = R.id.getpsd_pd_et;
      ClearAutoCompleteTextView getpsdPdEt = ViewBindings.findChildViewById(rootView, id);
      if (getpsdPdEt == null) {
        break missingId;
      }

      id = R.id.getpsd_phone_et;
      ClearAutoCompleteTextView getpsdPhoneEt = ViewBindings.findChildViewById(rootView, id);
      if (getpsdPhoneEt == null) {
        break missingId;
      }

      // The cast assumes rootView is the LinearLayout root of fragment_phone_get_psd; a root of
      // any other type throws ClassCastException here.
      return new FragmentPhoneGetPsdBinding((LinearLayout) rootView, getpsdAreaTv, getpsdAreaTvv,
          getpsdBut, getpsdIdentifyingCodeEt, getpsdIdentifyingCodeTv, getpsdPdEt, getpsdPhoneEt);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
