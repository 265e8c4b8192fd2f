/*
 * Binds the listitem_gallery layout, which has a LinearLayout root with two TextViews and a
 * ProgressBar. Both inflate overloads create the view tree and pass it to bind. bind resolves the
 * three children by id in order and either returns a binding holding all of them or throws an
 * exception naming the first id it could not find. Once a binding is built, its view references
 * never change.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class ListitemGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordItemDate;

  @NonNull
  public final ProgressBar recordItemProgress;

  @NonNull
  public final TextView recordItemValue;

  private ListitemGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordItemDate, @NonNull ProgressBar recordItemProgress,
      @NonNull TextView recordItemValue) {
    this.rootView = rootView;
    this.recordItemDate = recordItemDate;
    this.recordItemProgress = recordItemProgress;
    this.recordItemValue = recordItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached by passing false, so the returned view is the item root rather than
    // parent; a given parent only supplies layout params, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.listitem_gallery, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemGalleryBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.record_item_date;
      TextView recordItemDate = ViewBindings.findChildViewById(rootView, id);
      if (recordItemDate == null) {
        break missingId;
      }

      id = R.id.record_item_progress;
      ProgressBar recordItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (recordItemProgress == null) {
        break missingId;
      }

      id = R.id.record_item_value;
      TextView recordItemValue = ViewBindings.findChildViewById(rootView, id);
      if (recordItemValue == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ListitemGalleryBinding((LinearLayout) rootView, recordItemDate, recordItemProgress,
          recordItemValue);
    }
    // id here is the first missing one in the order record_item_date, record_item_progress,
    // record_item_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
