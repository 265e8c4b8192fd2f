/*
 * Binds the activity_scann_device_result layout, rooted in a RelativeLayout, to a RecyclerView, a
 * Button and a TitleBar. inflate creates the layout and passes its root to bind, or a caller can
 * bind a root it already has. bind resolves the three ids in order. It either returns an instance
 * holding all three views or throws NullPointerException for the first one that is absent.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityScannDeviceResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView deviceReView;

    /**
     * Only the Button reference is kept; this class sets no listeners on it or on the
     * RecyclerView.
     */
    @NonNull
    public final Button deviceRescanBt;

    @NonNull
    public final TitleBar titleBar;

    private ActivityScannDeviceResultBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView deviceReView, @NonNull Button deviceRescanBt,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.deviceReView = deviceReView;
        this.deviceRescanBt = deviceRescanBt;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityScannDeviceResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityScannDeviceResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_scann_device_result, parent, false);
        // When attachToParent is true, parent must be non-null. Attaching here keeps bind working
        // on the layout root rather than the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityScannDeviceResultBinding bind(@NonNull View rootView) {
        int id;
        // Each check stores the tried id in id before testing it. For example, a missing
        // device_re_view exits at once, before the Button or TitleBar is searched.
        missingId: {
            id = R.id.device_re_view;
            RecyclerView deviceReView = ViewBindings.findChildViewById(rootView, id);
            if (deviceReView == null) {
                break missingId;
            }

            id = R.id.device_rescan_bt;
            Button deviceRescanBt = ViewBindings.findChildViewById(rootView, id);
            if (deviceRescanBt == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast needs a RelativeLayout root. Any other root type throws ClassCastException
            // here, after all three lookups have succeeded.
            return new ActivityScannDeviceResultBinding((RelativeLayout) rootView, deviceReView,
                    deviceRescanBt, titleBar);
        }
        // The message reads like "Missing required view with ID:
        // com.pritarel.air_doctor:id/device_rescan_bt".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
