/*
 * Gives typed, non-null access to the views of the activity_permissions layout, whose root is a
 * NestedScrollView. Callers create an instance through inflate, which builds the layout and hands
 * its root to bind, or they call bind on a view tree they already hold. bind resolves fifteen
 * child views by id in a fixed order. Only when all fifteen are found does it build an instance,
 * whose fields keep those references for its whole life. The first id that cannot be found aborts
 * with an exception instead.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

public final class ActivityPermissionsBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot. bind casts whatever root it is given to
     * NestedScrollView, so the root must be one.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Each public field below is final and was checked non-null in bind, so callers can use them
     * without null checks. Their order matches both the constructor parameters and the lookups in
     * bind.
     */
    @NonNull
    public final TextView buttonPermissionAgree;

    @NonNull
    public final TextView buttonPermissionUnagree;

    @NonNull
    public final ImageView ivPermission1;

    @NonNull
    public final ImageView ivPermission2;

    @NonNull
    public final RelativeLayout rlPermission1;

    @NonNull
    public final RelativeLayout rlPermission2;

    @NonNull
    public final TextView tvJgPrivacy;

    @NonNull
    public final TextView tvPermission01;

    @NonNull
    public final TextView tvPermission02;

    @NonNull
    public final TextView tvPermission11;

    @NonNull
    public final TextView tvPermission12;

    @NonNull
    public final TextView tvPermissionUshare;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvServe;

    @NonNull
    public final TextView tvServePrivacyHint;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument was
     * found in the tree; the constructor only stores the references.
     */
    private ActivityPermissionsBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView buttonPermissionAgree, @NonNull TextView buttonPermissionUnagree,
            @NonNull ImageView ivPermission1, @NonNull ImageView ivPermission2,
            @NonNull RelativeLayout rlPermission1, @NonNull RelativeLayout rlPermission2,
            @NonNull TextView tvJgPrivacy, @NonNull TextView tvPermission01,
            @NonNull TextView tvPermission02, @NonNull TextView tvPermission11,
            @NonNull TextView tvPermission12, @NonNull TextView tvPermissionUshare,
            @NonNull TextView tvPrivacy, @NonNull TextView tvServe,
            @NonNull TextView tvServePrivacyHint) {
        this.rootView = rootView;
        this.buttonPermissionAgree = buttonPermissionAgree;
        this.buttonPermissionUnagree = buttonPermissionUnagree;
        this.ivPermission1 = ivPermission1;
        this.ivPermission2 = ivPermission2;
        this.rlPermission1 = rlPermission1;
        this.rlPermission2 = rlPermission2;
        this.tvJgPrivacy = tvJgPrivacy;
        this.tvPermission01 = tvPermission01;
        this.tvPermission02 = tvPermission02;
        this.tvPermission11 = tvPermission11;
        this.tvPermission12 = tvPermission12;
        this.tvPermissionUshare = tvPermissionUshare;
        this.tvPrivacy = tvPrivacy;
        this.tvServe = tvServe;
        this.tvServePrivacyHint = tvServePrivacyHint;
    }

    /**
     * Narrows the ViewBinding return type to NestedScrollView, so callers get the concrete root
     * without casting.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the root is neither attached nor given layout params by a container,
     * and the caller must add getRoot() somewhere itself.
     */
    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params for that
        // container. Attaching is left to the explicit addView below, because an attaching inflate
        // would return the parent, and bind needs the layout root.
        View root = inflater.inflate(R.layout.activity_permissions, parent, false);
        // Despite its @Nullable mark, parent must be non-null when attachToParent is true, or
        // addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks each id up with ViewBindings.findChildViewById, which searches below rootView. Each id
     * is stored in id before its check, and the block is left at the first miss, so id names
     * exactly the view that was absent.
     */
    @NonNull
    public static ActivityPermissionsBinding bind(@NonNull View rootView) {
        int id;
        // Example: if button_permission_agree is found but button_permission_unagree is not, the
        // block exits with id equal to R.id.button_permission_unagree. The exception names that
        // id, and the thirteen later lookups never run, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.button_permission_agree;
            TextView buttonPermissionAgree = ViewBindings.findChildViewById(rootView, id);
            if (buttonPermissionAgree == null) {
                break missingId;
            }

            id = R.id.button_permission_unagree;
            TextView buttonPermissionUnagree = ViewBindings.findChildViewById(rootView, id);
            if (buttonPermissionUnagree == null) {
                break missingId;
            }

            id = R.id.iv_permission_1;
            ImageView ivPermission1 = ViewBindings.findChildViewById(rootView, id);
            if (ivPermission1 == null) {
                break missingId;
            }

            id = R.id.iv_permission_2;
            ImageView ivPermission2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPermission2 == null) {
                break missingId;
            }

            id = R.id.rl_permission_1;
            RelativeLayout rlPermission1 = ViewBindings.findChildViewById(rootView, id);
            if (rlPermission1 == null) {
                break missingId;
            }

            id = R.id.rl_permission_2;
            RelativeLayout rlPermission2 = ViewBindings.findChildViewById(rootView, id);
            if (rlPermission2 == null) {
                break missingId;
            }

            id = R.id.tv_jg_privacy;
            TextView tvJgPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvJgPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_permission_01;
            TextView tvPermission01 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission01 == null) {
                break missingId;
            }

            id = R.id.tv_permission_02;
            TextView tvPermission02 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission02 == null) {
                break missingId;
            }

            id = R.id.tv_permission_11;
            TextView tvPermission11 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission11 == null) {
                break missingId;
            }

            id = R.id.tv_permission_12;
            TextView tvPermission12 = ViewBindings.findChildViewById(rootView, id);
            if (tvPermission12 == null) {
                break missingId;
            }

            id = R.id.tv_permission_ushare;
            TextView tvPermissionUshare = ViewBindings.findChildViewById(rootView, id);
            if (tvPermissionUshare == null) {
                break missingId;
            }

            id = R.id.tv_privacy;
            TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tv_serve;
            TextView tvServe = ViewBindings.findChildViewById(rootView, id);
            if (tvServe == null) {
                break missingId;
            }

            id = R.id.tv_serve_privacy_hint;
            TextView tvServePrivacyHint = ViewBindings.findChildViewById(rootView, id);
            if (tvServePrivacyHint == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeed. The cast throws ClassCastException if
            // rootView is not a NestedScrollView.
            return new ActivityPermissionsBinding((NestedScrollView) rootView, buttonPermissionAgree,
                    buttonPermissionUnagree, ivPermission1, ivPermission2, rlPermission1,
                    rlPermission2, tvJgPrivacy, tvPermission01, tvPermission02, tvPermission11,
                    tvPermission12, tvPermissionUshare, tvPrivacy, tvServe, tvServePrivacyHint);
        }
        // Gives a name such as "com.pritarel.air_doctor:id/tv_privacy", so the exception shows the
        // layout id rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
