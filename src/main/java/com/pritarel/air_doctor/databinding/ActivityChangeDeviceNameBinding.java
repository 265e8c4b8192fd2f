/*
 * Binds the change-device-name screen to typed references for its save button, its name text field
 * and its title bar, all under a LinearLayout root. inflate turns the activity_change_device_name
 * layout into views and passes the root to bind, which finds each child by ID and returns a holder
 * only when all three exist. Reading the fields afterwards needs no further lookups or null
 * checks.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityChangeDeviceNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btsetBleDeviceSave;

  @NonNull
  public final EditText etsetBleDeviceName;

  @NonNull
  public final TitleBar titleBar;

  private ActivityChangeDeviceNameBinding(@NonNull LinearLayout rootView,
      @NonNull Button btsetBleDeviceSave, @NonNull EditText etsetBleDeviceName,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.btsetBleDeviceSave = btsetBleDeviceSave;
    this.etsetBleDeviceName = etsetBleDeviceName;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works the same whether or not the root was attached, since the lookups search under
    // root and do not depend on where it is placed.
    return bind(root);
  }

  @NonNull
  public static ActivityChangeDeviceNameBinding bind(@NonNull View rootView) {
    // The ID is recorded before each lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order, so when several IDs are missing the error names the first one
      // in this order, here the save button's.
      id = R.id.btset_ble_device_save;
      Button btsetBleDeviceSave = ViewBindings.findChildViewById(rootView, id);
      if (btsetBleDeviceSave == null) {
        break missingId;
      }

      id = R.id.etset_ble_device_name;
      EditText etsetBleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (etsetBleDeviceName == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException even when all
      // three views were found.
      return new ActivityChangeDeviceNameBinding((LinearLayout) rootView, btsetBleDeviceSave,
          etsetBleDeviceName, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
