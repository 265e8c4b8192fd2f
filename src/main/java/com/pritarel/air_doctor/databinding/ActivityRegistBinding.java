/*
 * Binds the activity_regist layout, rooted in a LinearLayout, to a RadioGroup, two RadioButtons, a
 * FrameLayout and a TitleBar. inflate creates the layout and forwards its root to bind. bind finds
 * the five views by id in order and stops at the first one missing, throwing NullPointerException
 * with that id's resource name. Only a fully resolved set of views reaches the private
 * constructor, so every public field is non-null.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityRegistBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The two RadioButtons and the RadioGroup are each found by their own id; bind does not check
     * that the buttons sit inside the group.
     */
    @NonNull
    public final RadioButton registLeftRb;

    @NonNull
    public final RadioGroup registRgs;

    @NonNull
    public final RadioButton registRightRb;

    /**
     * If the view under this id is not a FrameLayout, the assignment in bind throws
     * ClassCastException instead of taking the null path.
     */
    @NonNull
    public final FrameLayout registSelectContainer;

    @NonNull
    public final TitleBar titleBar;

    private ActivityRegistBinding(@NonNull LinearLayout rootView,
            @NonNull RadioButton registLeftRb, @NonNull RadioGroup registRgs,
            @NonNull RadioButton registRightRb, @NonNull FrameLayout registSelectContainer,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.registLeftRb = registLeftRb;
        this.registRgs = registRgs;
        this.registRightRb = registRightRb;
        this.registSelectContainer = registSelectContainer;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegistBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached so the returned view is the layout root even when a
        // parent is given; the parent still supplies layout params.
        View root = inflater.inflate(R.layout.activity_regist, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRegistBinding bind(@NonNull View rootView) {
        int id;
        // Example: a layout holding regist_left_rb and regist_rgs but not regist_right_rb leaves
        // the block with id set to R.id.regist_right_rb. The message names that view, and the
        // container and TitleBar are never looked up.
        missingId: {
            id = R.id.regist_left_rb;
            RadioButton registLeftRb = ViewBindings.findChildViewById(rootView, id);
            if (registLeftRb == null) {
                break missingId;
            }

            id = R.id.regist_rgs;
            RadioGroup registRgs = ViewBindings.findChildViewById(rootView, id);
            if (registRgs == null) {
                break missingId;
            }

            id = R.id.regist_right_rb;
            RadioButton registRightRb = ViewBindings.findChildViewById(rootView, id);
            if (registRightRb == null) {
                break missingId;
            }

            id = R.id.regist_select_container;
            FrameLayout registSelectContainer = ViewBindings.findChildViewById(rootView, id);
            if (registSelectContainer == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The cast then requires a LinearLayout
            // root.
            return new ActivityRegistBinding((LinearLayout) rootView, registLeftRb, registRgs,
                    registRightRb, registSelectContainer, titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
