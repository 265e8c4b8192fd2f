/*
 * Binds the item_phone_area layout to typed fields. The layout is a RelativeLayout root with two
 * TextViews, for a country code and a country name. inflate creates the tree and passes its root
 * to bind, which finds both children and builds the object. If either is missing, it throws an
 * exception naming that ID.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class ItemPhoneAreaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemCountryCode;

  @NonNull
  public final TextView itemCountryName;

  /**
   * Private, so the two TextView fields are set only by bind after both lookups have succeeded.
   */
  private ItemPhoneAreaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemCountryCode, @NonNull TextView itemCountryName) {
    this.rootView = rootView;
    this.itemCountryCode = itemCountryCode;
    this.itemCountryName = itemCountryName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the returned view is the layout's own root, which bind casts. Attaching
    // afterwards calls addView, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_phone_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneAreaBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // If item_country_code is found but item_country_name is not, id holds R.id.item_country_name
    // at the break, and that name goes into the message.
    missingId: {
      id = R.id.item_country_code;
      TextView itemCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryCode == null) {
        break missingId;
      }

      id = R.id.item_country_name;
      TextView itemCountryName = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryName == null) {
        break missingId;
      }

      // The cast requires rootView to be the RelativeLayout root of item_phone_area.
      return new ItemPhoneAreaBinding((RelativeLayout) rootView, itemCountryCode, itemCountryName);
    }
    // getResourceName converts the failed ID into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
