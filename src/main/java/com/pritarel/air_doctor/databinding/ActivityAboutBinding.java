/*
 * Binds the about screen's layout to typed references. inflate builds the view tree from the
 * activity_about layout and hands it to bind, which looks up the app image, the version text and
 * the title bar by ID and wraps them together with the root. Each reference is final and non-null
 * once construction succeeds, so callers read the fields directly instead of searching the tree.
 * bind throws as soon as any of the three views is absent, so a layout edit that drops or renames
 * one of these IDs fails at bind time rather than later in use.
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

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;
import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView aboutAppImg;

  @NonNull
  public final TextView aboutAppVer;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * present.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView aboutAppImg,
      @NonNull TextView aboutAppVer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.aboutAppImg = aboutAppImg;
    this.aboutAppVer = aboutAppVer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params suited to it, but attaching is
    // left to the explicit addView below. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // The ID is recorded before each lookup so the first missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.about_app_img;
      CircleImageView aboutAppImg = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppImg == null) {
        break missingId;
      }

      id = R.id.about_app_ver;
      TextView aboutAppVer = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppVer == null) {
        break missingId;
      }

      id = R.id.titleBar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutAppImg, aboutAppVer,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
