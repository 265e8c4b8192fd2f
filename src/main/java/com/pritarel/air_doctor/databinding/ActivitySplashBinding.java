/*
 * Binds the activity_splash layout, rooted in a FrameLayout, to its single ImageView. inflate
 * creates the layout and hands its root to bind. bind looks the image up by id and throws
 * NullPointerException naming re_open_app if it is absent.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView reOpenApp;

    private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull ImageView reOpenApp) {
        this.rootView = rootView;
        this.reOpenApp = reOpenApp;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so bind gets the layout root. With attachToParent
        // true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        int id;
        // There is only one lookup, so leaving this block always means re_open_app was not found,
        // and the exception below always names that id.
        missingId: {
            id = R.id.re_open_app;
            ImageView reOpenApp = ViewBindings.findChildViewById(rootView, id);
            if (reOpenApp == null) {
                break missingId;
            }

            // The cast requires a FrameLayout root and throws ClassCastException otherwise.
            return new ActivitySplashBinding((FrameLayout) rootView, reOpenApp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
