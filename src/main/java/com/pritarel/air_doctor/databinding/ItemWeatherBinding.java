/*
 * Holds typed references to the views of the item_weather layout, which has a LinearLayout root
 * with four TextViews and one ImageView. Callers either inflate the layout through one of the
 * inflate overloads, which both end in bind, or pass an already inflated view to bind directly.
 * bind looks up each child by id in a fixed order and builds the binding only when all five are
 * found; otherwise it throws an exception naming the first id it could not find. The fields are
 * final and set once in the private constructor, so a binding always points at the view tree it
 * was bound to.
 */
package com.pritarel.air_doctor.databinding;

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

import com.pritarel.air_doctor.R;

public final class ItemWeatherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tempWeatherDate;

  @NonNull
  public final TextView tempWeatherHum;

  @NonNull
  public final ImageView tempWeatherImg;

  @NonNull
  public final TextView tempWeatherTemp;

  @NonNull
  public final TextView tempWeatherTv;

  private ItemWeatherBinding(@NonNull LinearLayout rootView, @NonNull TextView tempWeatherDate,
      @NonNull TextView tempWeatherHum, @NonNull ImageView tempWeatherImg,
      @NonNull TextView tempWeatherTemp, @NonNull TextView tempWeatherTv) {
    this.rootView = rootView;
    this.tempWeatherDate = tempWeatherDate;
    this.tempWeatherHum = tempWeatherHum;
    this.tempWeatherImg = tempWeatherImg;
    this.tempWeatherTemp = tempWeatherTemp;
    this.tempWeatherTv = tempWeatherTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent; a non-null
    // parent still supplies layout params, and attaching is done separately below.
    View root = inflater.inflate(R.layout.item_weather, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.temp_weather_date;
      TextView tempWeatherDate = ViewBindings.findChildViewById(rootView, id);
      if (tempWeatherDate == null) {
        break missingId;
      }

      id = R.id.temp_weather_hum;
      TextView tempWeatherHum = ViewBindings.findChildViewById(rootView, id);
      if (tempWeatherHum == null) {
        break missingId;
      }

      id = R.id.temp_weather_img;
      ImageView tempWeatherImg = ViewBindings.findChildViewById(rootView, id);
      if (tempWeatherImg == null) {
        break missingId;
      }

      id = R.id.temp_weather_temp;
      TextView tempWeatherTemp = ViewBindings.findChildViewById(rootView, id);
      if (tempWeatherTemp == null) {
        break missingId;
      }

      id = R.id.temp_weather_tv;
      TextView tempWeatherTv = ViewBindings.findChildViewById(rootView, id);
      if (tempWeatherTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ItemWeatherBinding((LinearLayout) rootView, tempWeatherDate, tempWeatherHum,
          tempWeatherImg, tempWeatherTemp, tempWeatherTv);
    }
    // Reached only through a break, with id holding the first id in lookup order that was not
    // found; for example, if both temp_weather_hum and temp_weather_img are absent, the message
    // names temp_weather_hum.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
