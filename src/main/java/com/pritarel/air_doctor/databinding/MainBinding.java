/*
 * Binds the main layout, which has a RelativeLayout root with twelve required children: five
 * Buttons, one EditText and six TextViews. The inflate overloads build the tree and hand it to
 * bind. bind resolves each child by id in a fixed sequence and builds the binding only after all
 * twelve are found. A single missing child stops the whole bind with an exception that names that
 * id, so the layout and this class must agree on every id and view type.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button getRegistrationId;

  @NonNull
  public final Button init;

  @NonNull
  public final EditText msgRec;

  @NonNull
  public final Button resumePush;

  @NonNull
  public final Button setting;

  @NonNull
  public final Button stopPush;

  @NonNull
  public final TextView tvAppkey;

  @NonNull
  public final TextView tvDeviceId;

  @NonNull
  public final TextView tvImei;

  @NonNull
  public final TextView tvPackage;

  @NonNull
  public final TextView tvRegId;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private MainBinding(@NonNull RelativeLayout rootView, @NonNull Button getRegistrationId,
      @NonNull Button init, @NonNull EditText msgRec, @NonNull Button resumePush,
      @NonNull Button setting, @NonNull Button stopPush, @NonNull TextView tvAppkey,
      @NonNull TextView tvDeviceId, @NonNull TextView tvImei, @NonNull TextView tvPackage,
      @NonNull TextView tvRegId, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.getRegistrationId = getRegistrationId;
    this.init = init;
    this.msgRec = msgRec;
    this.resumePush = resumePush;
    this.setting = setting;
    this.stopPush = stopPush;
    this.tvAppkey = tvAppkey;
    this.tvDeviceId = tvDeviceId;
    this.tvImei = tvImei;
    this.tvPackage = tvPackage;
    this.tvRegId = tvRegId;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no layout params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the main root rather than parent; when attaching is
    // requested, it is done by addView below.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.getRegistrationId;
      Button getRegistrationId = ViewBindings.findChildViewById(rootView, id);
      if (getRegistrationId == null) {
        break missingId;
      }

      id = R.id.init;
      Button init = ViewBindings.findChildViewById(rootView, id);
      if (init == null) {
        break missingId;
      }

      id = R.id.msg_rec;
      // The variable is declared as EditText, so the view with this id must be an EditText or a
      // subclass of it. A view of another class fails with ClassCastException at this assignment,
      // before the null check runs.
      EditText msgRec = ViewBindings.findChildViewById(rootView, id);
      if (msgRec == null) {
        break missingId;
      }

      id = R.id.resumePush;
      Button resumePush = ViewBindings.findChildViewById(rootView, id);
      if (resumePush == null) {
        break missingId;
      }

      id = R.id.setting;
      Button setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.stopPush;
      Button stopPush = ViewBindings.findChildViewById(rootView, id);
      if (stopPush == null) {
        break missingId;
      }

      id = R.id.tv_appkey;
      TextView tvAppkey = ViewBindings.findChildViewById(rootView, id);
      if (tvAppkey == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView tvDeviceId = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceId == null) {
        break missingId;
      }

      id = R.id.tv_imei;
      TextView tvImei = ViewBindings.findChildViewById(rootView, id);
      if (tvImei == null) {
        break missingId;
      }

      id = R.id.tv_package;
      TextView tvPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvPackage == null) {
        break missingId;
      }

      id = R.id.tv_regId;
      TextView tvRegId = ViewBindings.findChildViewById(rootView, id);
      if (tvRegId == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Because several of them share the
      // Button or TextView type, swapping two would still compile but would bind the wrong views.
      return new MainBinding((RelativeLayout) rootView, getRegistrationId, init, msgRec,
          resumePush, setting, stopPush, tvAppkey, tvDeviceId, tvImei, tvPackage, tvRegId,
          tvVersion);
    }
    // For example, if tv_imei and tv_version are both absent, the checks stop at tv_imei, so that
    // is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
