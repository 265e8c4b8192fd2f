/*
 * Binds the dialog_message layout: a FrameLayout root holding title, message, cancel and confirm
 * text views, a bottom LinearLayout and a plain View. Both inflate overloads lead into bind, which
 * checks the six ids in a fixed order. It either returns an instance whose fields all point into
 * one view tree, or throws a NullPointerException naming the first id it could not find. The
 * fields are final and set once, so the binding stays tied to the root it was built from, and
 * inflating again yields a new binding rather than updating this one.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class DialogMessageBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout llDialogBottomLayout;

    @NonNull
    public final TextView tvDialogMessageCancel;

    @NonNull
    public final TextView tvDialogMessageConfirm;

    @NonNull
    public final TextView tvDialogMessageMessage;

    @NonNull
    public final TextView tvDialogMessageTitle;

    /**
     * Typed only as View, so callers get no widget-specific methods from it without a cast.
     */
    @NonNull
    public final View vDialogMessageLine;

    /**
     * Private constructor: bind is the only path that creates instances, which is what guarantees
     * the non-null fields.
     */
    private DialogMessageBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout llDialogBottomLayout, @NonNull TextView tvDialogMessageCancel,
            @NonNull TextView tvDialogMessageConfirm, @NonNull TextView tvDialogMessageMessage,
            @NonNull TextView tvDialogMessageTitle, @NonNull View vDialogMessageLine) {
        this.rootView = rootView;
        this.llDialogBottomLayout = llDialogBottomLayout;
        this.tvDialogMessageCancel = tvDialogMessageCancel;
        this.tvDialogMessageConfirm = tvDialogMessageConfirm;
        this.tvDialogMessageMessage = tvDialogMessageMessage;
        this.tvDialogMessageTitle = tvDialogMessageTitle;
        this.vDialogMessageLine = vDialogMessageLine;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload that returns a detached root with no parent layout params; the
        // caller attaches it where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false keeps the returned view the FrameLayout root, and
        // addView then attaches it explicitly. A null parent with attachToParent true fails at
        // addView with a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMessageBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in declaration order, so if both the bottom layout and the title are
            // missing, the error names only ll_dialog_bottom_layout.
            id = R.id.ll_dialog_bottom_layout;
            LinearLayout llDialogBottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (llDialogBottomLayout == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_cancel;
            TextView tvDialogMessageCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageCancel == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_confirm;
            TextView tvDialogMessageConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageConfirm == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_message;
            TextView tvDialogMessageMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageMessage == null) {
                break missingId;
            }

            id = R.id.tv_dialog_message_title;
            TextView tvDialogMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogMessageTitle == null) {
                break missingId;
            }

            id = R.id.v_dialog_message_line;
            View vDialogMessageLine = ViewBindings.findChildViewById(rootView, id);
            if (vDialogMessageLine == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; otherwise a ClassCastException is
            // thrown even after all lookups have succeeded.
            return new DialogMessageBinding((FrameLayout) rootView, llDialogBottomLayout,
                    tvDialogMessageCancel, tvDialogMessageConfirm, tvDialogMessageMessage,
                    tvDialogMessageTitle, vDialogMessageLine);
        }
        // id still holds the value set just before the failing check, so its resource name
        // identifies exactly which view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
