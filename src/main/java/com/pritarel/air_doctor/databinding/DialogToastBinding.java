/*
 * Wraps the dialog_toast layout, a LinearLayout root holding an icon ImageView and a message
 * TextView. inflate creates the view tree and hands it to bind, which finds both children by id
 * and builds the binding only when each exists. Otherwise bind throws a NullPointerException
 * carrying the missing id's resource name.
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

public final class DialogToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivDialogToastIcon;

    @NonNull
    public final TextView tvDialogToastMessage;

    /**
     * Only bind calls this, after both lookups have returned non-null views.
     */
    private DialogToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDialogToastIcon,
            @NonNull TextView tvDialogToastMessage) {
        this.rootView = rootView;
        this.ivDialogToastIcon = ivDialogToastIcon;
        this.tvDialogToastMessage = tvDialogToastMessage;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the returned root is detached and has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogToastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the layout root, not the parent. Passing
        // attachToParent true with a null parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.dialog_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogToastBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The icon is checked first, so when both views are missing the message reports
            // iv_dialog_toast_icon.
            id = R.id.iv_dialog_toast_icon;
            ImageView ivDialogToastIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivDialogToastIcon == null) {
                break missingId;
            }

            id = R.id.tv_dialog_toast_message;
            TextView tvDialogToastMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogToastMessage == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; otherwise the cast throws
            // ClassCastException.
            return new DialogToastBinding((LinearLayout) rootView, ivDialogToastIcon,
                    tvDialogToastMessage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
