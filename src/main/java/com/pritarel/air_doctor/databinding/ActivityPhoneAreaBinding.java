/*
 * Binds the activity_phone_area layout, whose root is a LinearLayout, to two typed fields: a
 * RecyclerView and a TitleBar. inflate builds the layout and passes its root to bind. bind finds
 * both views by id, checking the RecyclerView first, and throws NullPointerException naming the
 * first id that is missing.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityPhoneAreaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView phoneAreaRecyclerview;

    @NonNull
    public final TitleBar titleBar;

    private ActivityPhoneAreaBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView phoneAreaRecyclerview, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.phoneAreaRecyclerview = phoneAreaRecyclerview;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneAreaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_phone_area, parent, false);
        // attachToParent needs a non-null parent. The layout is inflated unattached first so that
        // bind receives the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneAreaBinding bind(@NonNull View rootView) {
        int id;
        // If the RecyclerView is missing, the block exits with id still set to
        // R.id.phone_area_recyclerview, and the TitleBar is never searched.
        missingId: {
            id = R.id.phone_area_recyclerview;
            RecyclerView phoneAreaRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (phoneAreaRecyclerview == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast requires the root view to be a LinearLayout; any other root throws
            // ClassCastException here.
            return new ActivityPhoneAreaBinding((LinearLayout) rootView, phoneAreaRecyclerview,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
