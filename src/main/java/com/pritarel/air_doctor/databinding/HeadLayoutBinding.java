/*
 * Binds the head_layout layout to typed fields. That layout is a RelativeLayout root with three
 * TextViews: a center title and left and right items. inflate builds the tree and passes the root
 * to bind. bind looks up the three children by ID and stores them together with the root. The root
 * is stored twice, as rootView and as headLayout.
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

public final class HeadLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerTitle;

  /**
   * The same object as rootView, because head_layout is the ID of the root itself.
   */
  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView leftImage;

  @NonNull
  public final TextView rightImage;

  private HeadLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerTitle,
      @NonNull RelativeLayout headLayout, @NonNull TextView leftImage,
      @NonNull TextView rightImage) {
    this.rootView = rootView;
    this.centerTitle = centerTitle;
    this.headLayout = headLayout;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as head_layout's root rather than parent; attaching is then
    // done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks here with id set to the missing view's ID, and the exception below
    // reports it.
    missingId: {
      id = R.id.centerTitle;
      TextView centerTitle = ViewBindings.findChildViewById(rootView, id);
      if (centerTitle == null) {
        break missingId;
      }

      // findChildViewById searches only below the given view and never matches the view itself, so
      // the root is taken by casting instead of by lookup; no ID check is done for it.
      RelativeLayout headLayout = (RelativeLayout) rootView;

      id = R.id.leftImage;
      TextView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      TextView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // rootView and headLayout refer to the same RelativeLayout, so the cast must succeed for
      // both.
      return new HeadLayoutBinding((RelativeLayout) rootView, centerTitle, headLayout, leftImage,
          rightImage);
    }
    // Reached only after a failed lookup; the message names the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
