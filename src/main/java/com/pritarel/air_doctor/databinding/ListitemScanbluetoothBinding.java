/*
 * Binds the listitem_scanbluetooth layout, which has a RelativeLayout root holding a TextView and
 * an ImageView that are found by id. Both inflate paths end in bind, which looks up the two
 * children in order and throws an exception naming the first missing id. The third field,
 * scanResultLayout, is not looked up, because it is the root view itself; getRoot() and
 * scanResultLayout therefore return the same object.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class ListitemScanbluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btName;

  @NonNull
  public final ImageView editBtImg;

  @NonNull
  public final RelativeLayout scanResultLayout;

  private ListitemScanbluetoothBinding(@NonNull RelativeLayout rootView, @NonNull TextView btName,
      @NonNull ImageView editBtImg, @NonNull RelativeLayout scanResultLayout) {
    this.rootView = rootView;
    this.btName = btName;
    this.editBtImg = editBtImg;
    this.scanResultLayout = scanResultLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemScanbluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemScanbluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from adding the view to parent, so the returned view is
    // this item's root; a given parent still supplies layout params.
    View root = inflater.inflate(R.layout.listitem_scanbluetooth, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemScanbluetoothBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.btName;
      TextView btName = ViewBindings.findChildViewById(rootView, id);
      if (btName == null) {
        break missingId;
      }

      id = R.id.edit_bt_img;
      ImageView editBtImg = ViewBindings.findChildViewById(rootView, id);
      if (editBtImg == null) {
        break missingId;
      }

      // This field needs no lookup because the root is reused; the cast fails with
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout scanResultLayout = (RelativeLayout) rootView;

      return new ListitemScanbluetoothBinding((RelativeLayout) rootView, btName, editBtImg,
          scanResultLayout);
    }
    // id names btName or edit_bt_img, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
