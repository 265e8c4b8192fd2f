/*
 * Builds a centred tips dialog as wide as the screen, with a title, a message, an icon, extra
 * text, an optional clickable link line and up to two buttons. Setters write straight into the
 * views found in the constructor, except the link text, which is only stored and turned into a
 * clickable span when build runs. build also hides an empty title and rejects an empty message.
 * Button clicks optionally dismiss the dialog and then reach an OnPermissionTipsClickListener,
 * while a link tap reaches its onLinkClick without dismissing.
 */
package com.pritarel.base.view.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.base.BaseDialogFragment;
import com.pritarel.base.utils.DialogUtils;

import com.pritarel.base.R;

public class PermissionTipsDialog {
    public static final class PermissionTipsDialogBuilder extends BaseDialogFragment.Builder<PermissionTipsDialogBuilder> implements View.OnClickListener {
        private TextView titleView;
        private TextView messageView;
        private TextView cancelView;
        private TextView confirmView;
        private View dividerView;

        private ImageView iconView;
        private TextView moreView;
        private TextView linkView;

        /**
         * When true, either button closes the dialog before the listener is told; a link tap is
         * not affected.
         */
        private boolean autoDismiss = true;

        /**
         * Null means no link; it is set by setLinkText and read only in build.
         */
        private String linkText;
        private OnPermissionTipsClickListener listener;

        public PermissionTipsDialogBuilder(BaseActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_request_permission_tips);
            setAnimStyle(BaseDialog.Animation.DEFAULT);
            setGravity(Gravity.CENTER);
            // The width is set to the screen width reported by DialogUtils, so the dialog spans
            // the screen instead of wrapping its content.
            setWidth(DialogUtils.getScreenWidth(activity));

            titleView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips);
            messageView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips_msg);
            iconView = (ImageView) findViewById(R.id.iv_dialog_request_permission_tips_pic);
            moreView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips_more);
            linkView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips_link);
            cancelView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips_cancel);
            dividerView = findViewById(R.id.v_dialog_request_permission_tips_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_request_permission_tips_confirm);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public PermissionTipsDialogBuilder setAutoDismiss(boolean dismiss){
            this.autoDismiss = dismiss;
            return this;
        }

        public PermissionTipsDialogBuilder setTitleRes(int id) {
            return setTitle(getString(id));
        }

        public PermissionTipsDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public PermissionTipsDialogBuilder setMessageRes(int id) {
            return setMessage(getContext().getText(id));
        }

        public PermissionTipsDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public PermissionTipsDialogBuilder setMessageSize(float size) {
            messageView.setTextSize(size);
            return this;
        }

        public PermissionTipsDialogBuilder setConfirmTextRes(int id) {
            return setConfirmText(getContext().getText(id));
        }

        /**
         * An empty string hides the bottom bar together with the confirm button; any other text
         * only replaces the label.
         */
        public PermissionTipsDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            if ("".equals(text.toString())) {
                findViewById(R.id.ll_dialog_bottom_layout).setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
            }
            return this;
        }

        public PermissionTipsDialogBuilder setCancelTextRes(int id) {
            return setCancelText(getContext().getText(id));
        }

        /**
         * Null or empty text hides the cancel button and its divider and switches confirm to the
         * single-button background. Any other text shows both with the right-hand background.
         */
        public PermissionTipsDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            cancelView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmView.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        /**
         * Follows the same layout rules as setCancelText; color is a colour resource id resolved
         * through the resources.
         */
        public PermissionTipsDialogBuilder setCancelTextWithColor(CharSequence text,int color) {
            cancelView.setText(text);
            cancelView.setTextColor(getResources().getColor(color));
            cancelView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmView.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        public PermissionTipsDialogBuilder setMoreText(CharSequence text) {
            moreView.setText(text);
            return this;
        }

        /**
         * The three icon setters each replace whatever image the view held before, so the last one
         * called wins.
         */
        public PermissionTipsDialogBuilder setIconRes(int resId) {
            iconView.setImageResource(resId);

            return this;
        }

        public PermissionTipsDialogBuilder setIconBitmap(Bitmap bitmap) {
            iconView.setImageBitmap(bitmap);

            return this;
        }

        public PermissionTipsDialogBuilder setIconDrawable(Drawable drawable) {
            iconView.setImageDrawable(drawable);

            return this;
        }

        public PermissionTipsDialogBuilder setLinkText(String text) {
            linkText = text;

            return this;
        }

        // Shows the whole text as an underlined, clickable link.
        private void setupLinkText(String text){
            int len = text.length();

            // The tap only reports the dialog to the listener; it never dismisses, whatever
            // autoDismiss says.
            final ClickableSpan clickableForegroundSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onLinkClick(getDialog());
                    }
                }

                // Overriding without calling the superclass keeps ClickableSpan from applying its
                // default link styling, so only this fixed colour is set. The underline comes from
                // the separate UnderlineSpan.
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#007aff"));
                }
            };

            SpannableString span = new SpannableString(text);
            // Both spans run from 0 to len, so the whole string is one link, for example all 12
            // characters of a 12-character text.
            span.setSpan(clickableForegroundSpan, 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            span.setSpan(new UnderlineSpan(), 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Without LinkMovementMethod, the TextView would not pass touches to the
            // ClickableSpan. The transparent highlight hides the tint a pressed link would
            // otherwise get.
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
            linkView.setHighlightColor(Color.TRANSPARENT);

            linkView.setText(span);
        }

        public PermissionTipsDialogBuilder setListener(OnPermissionTipsClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Checks run in this order: an empty title is hidden, then an empty message throws
         * IllegalArgumentException before any link is built, and only then is the link span
         * applied.
         */
        @Override
        public BaseDialog build() {
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }

            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            // Built here rather than in setLinkText, so the span is created once from the final
            // text; without a link text the link line stays empty.
            if (linkText != null) {
                setupLinkText(linkText);
            }

            return super.build();
        }

        /**
         * Dismissal happens before the callback; a click from any other view only triggers the
         * dismissal.
         */
        @Override
        public void onClick(View v) {
            if(autoDismiss)
                dismiss();

            if (listener == null) return;
            if (v == confirmView) {
                listener.onConfirm(getDialog());
            } else if (v == cancelView) {
                listener.onCancel(getDialog());
            }
        }
    }

    /**
     * onLinkClick comes from the link span and the other two from the buttons; each receives the
     * builder's current dialog.
     */
    public interface OnPermissionTipsClickListener {
        void onLinkClick(Dialog dialog);

        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
