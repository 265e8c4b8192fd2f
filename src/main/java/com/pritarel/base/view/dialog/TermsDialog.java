/*
 * Builds a centred, full-width terms dialog that is set as not cancelable, with four tappable text
 * views. One click handler maps the tapped view's id to the matching listener callback and leaves
 * any closing of the dialog to that callback.
 */
package com.pritarel.base.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialogFragment;

import com.pritarel.base.R;

public final class TermsDialog {

    public static final class TermsDialogBuilder extends BaseDialogFragment.Builder<TermsDialogBuilder> implements View.OnClickListener {

        private OnTermsClickListener listener;

        /**
         * Width matches the parent and height wraps the content. The four clickable views are
         * found in the inflated layout, so setContentView runs first.
         */
        public TermsDialogBuilder(BaseActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_declaration_terms);
            setCancelable(false);
            setGravity(Gravity.CENTER);
            setAnimStyle(android.R.style.Animation_Toast);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            findViewById(R.id.tv_declaration_terms_service).setOnClickListener(this);
            findViewById(R.id.tv_declaration_terms_policy).setOnClickListener(this);
            findViewById(R.id.tv_declaration_terms_cancle).setOnClickListener(this);
            findViewById(R.id.tv_declaration_terms_confirm).setOnClickListener(this);
        }

        public TermsDialogBuilder setListener(TermsDialog.OnTermsClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Nothing here dismisses the dialog, whichever view was tapped. Each id maps to exactly
         * one callback, and with no listener a tap does nothing.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) return;

            int id = v.getId();
            if (id == R.id.tv_declaration_terms_service) {
                listener.onServiceClick(getDialog());
            } else if (id == R.id.tv_declaration_terms_policy) {
                listener.onPolicyClick(getDialog());
            } else if (id == R.id.tv_declaration_terms_cancle) {
                listener.onCancel(getDialog());
            } else if (id == R.id.tv_declaration_terms_confirm) {
                listener.onConfirm(getDialog());
            }
        }

    }

    public interface OnTermsClickListener {

        void onServiceClick(Dialog dialog);

        void onPolicyClick(Dialog dialog);

        void onCancel(Dialog dialog);

        void onConfirm(Dialog dialog);
    }

}
