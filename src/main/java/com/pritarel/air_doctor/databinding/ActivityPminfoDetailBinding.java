/*
 * Binds the activity_pminfo_detail layout, rooted in a LinearLayout, to five typed views: two
 * LinearLayouts, two TextViews and a TitleBar. Callers get an instance either through inflate,
 * which creates the layout and forwards its root, or by handing an existing root to bind. bind
 * checks the ids in field order and builds the instance only when every one is found. As a result,
 * all public fields are non-null for the instance's whole life.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityPminfoDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * tempDayDetailLinear and tempDayDetailLinearl are distinct views under separate ids, and bind
     * finds and checks each on its own.
     */
    @NonNull
    public final LinearLayout tempDayDetailLinear;

    @NonNull
    public final LinearLayout tempDayDetailLinearl;

    @NonNull
    public final TextView tempDayDetailMaxTv;

    @NonNull
    public final TextView tempDayDetailMinTv;

    @NonNull
    public final TitleBar titleBar;

    private ActivityPminfoDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout tempDayDetailLinear, @NonNull LinearLayout tempDayDetailLinearl,
            @NonNull TextView tempDayDetailMaxTv, @NonNull TextView tempDayDetailMinTv,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.tempDayDetailLinear = tempDayDetailLinear;
        this.tempDayDetailLinearl = tempDayDetailLinearl;
        this.tempDayDetailMaxTv = tempDayDetailMaxTv;
        this.tempDayDetailMinTv = tempDayDetailMinTv;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPminfoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPminfoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pminfo_detail, parent, false);
        if (attachToParent) {
            // Attaching happens here rather than inside the inflater call, so bind gets the layout
            // root; a null parent with attachToParent true fails at addView.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPminfoDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this block with id still holding the id just tried. For
        // example, a layout lacking temp_day_detail_max_tv exits after three lookups and reports
        // that id, and the min TextView and the TitleBar are never checked.
        missingId: {
            id = R.id.temp_day_detail_linear;
            LinearLayout tempDayDetailLinear = ViewBindings.findChildViewById(rootView, id);
            if (tempDayDetailLinear == null) {
                break missingId;
            }

            id = R.id.temp_day_detail_linearl;
            LinearLayout tempDayDetailLinearl = ViewBindings.findChildViewById(rootView, id);
            if (tempDayDetailLinearl == null) {
                break missingId;
            }

            id = R.id.temp_day_detail_max_tv;
            TextView tempDayDetailMaxTv = ViewBindings.findChildViewById(rootView, id);
            if (tempDayDetailMaxTv == null) {
                break missingId;
            }

            id = R.id.temp_day_detail_min_tv;
            TextView tempDayDetailMinTv = ViewBindings.findChildViewById(rootView, id);
            if (tempDayDetailMinTv == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root and throws ClassCastException otherwise.
            return new ActivityPminfoDetailBinding((LinearLayout) rootView, tempDayDetailLinear,
                    tempDayDetailLinearl, tempDayDetailMaxTv, tempDayDetailMinTv, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception also propagates out of inflate, so a missing view fails when the binding
        // is created rather than at first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
