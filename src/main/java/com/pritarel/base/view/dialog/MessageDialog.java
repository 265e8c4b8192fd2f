/*
 * Builds a centred dialog with a title, a message and up to two buttons, on top of the base dialog
 * fragment builder. The constructor inflates the layout and registers the builder itself as the
 * click listener for both buttons. The setters change the views directly, and build checks the
 * texts before delegating. A click optionally dismisses the dialog and then passes the dialog to
 * an OnMessageClickListener.
 */
package com.pritarel.base.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.base.BaseDialogFragment;

import com.pritarel.base.R;

public final class MessageDialog {

    public static final class MessageDialogBuilder extends BaseDialogFragment.Builder<MessageDialogBuilder> implements View.OnClickListener {
        private TextView titleView;
        private TextView messageView;
        private TextView cancelView;
        private TextView confirmView;
        private View dividerView;

        /**
         * When true, either button closes the dialog before the listener is told.
         */
        private boolean autoDismiss = true;
        private OnMessageClickListener listener;

        public MessageDialogBuilder(BaseActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_message);
            setAnimStyle(BaseDialog.Animation.DEFAULT);
            setGravity(Gravity.CENTER);

            titleView = (TextView) findViewById(R.id.tv_dialog_message_title);
            messageView = (TextView) findViewById(R.id.tv_dialog_message_message);
            cancelView = (TextView) findViewById(R.id.tv_dialog_message_cancel);
            dividerView = findViewById(R.id.v_dialog_message_line);
            confirmView = (TextView) findViewById(R.id.tv_dialog_message_confirm);
            cancelView.setOnClickListener(this);
            confirmView.setOnClickListener(this);
        }

        public MessageDialogBuilder setAutoDismiss(boolean dismiss){
            this.autoDismiss = dismiss;
            return this;
        }

        public MessageDialogBuilder setTitleRes(int id) {
            return setTitle(getString(id));
        }

        public MessageDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public MessageDialogBuilder setMessageRes(int id) {
            return setMessage(getContext().getText(id));
        }

        public MessageDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        public MessageDialogBuilder setMessageSize(float size) {
            messageView.setTextSize(size);
            return this;
        }

        public MessageDialogBuilder setConfirmTextRes(int id) {
            return setConfirmText(getContext().getText(id));
        }

        /**
         * An empty string hides the whole bottom bar along with the confirm button; any other text
         * only replaces the label.
         */
        public MessageDialogBuilder setConfirmText(CharSequence text) {
            confirmView.setText(text);
            if ("".equals(text.toString())) {
                findViewById(R.id.ll_dialog_bottom_layout).setVisibility(View.GONE);
                confirmView.setVisibility(View.GONE);
            }
            return this;
        }

        public MessageDialogBuilder setCancelTextRes(int id) {
            return setCancelText(getContext().getText(id));
        }

        /**
         * Null or empty text hides the cancel button and its divider and gives confirm the
         * single-button background. Any other text shows both and switches confirm to the
         * right-hand background.
         */
        public MessageDialogBuilder setCancelText(CharSequence text) {
            cancelView.setText(text);
            cancelView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmView.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        /**
         * Follows the same layout rules as setCancelText; color is a colour resource id resolved
         * through the resources, not a raw colour value.
         */
        public MessageDialogBuilder setCancelTextWithColor(CharSequence text,int color) {
            cancelView.setText(text);
            cancelView.setTextColor(getResources().getColor(color));
            cancelView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            dividerView.setVisibility(text == null || "".equals(text.toString()) ? View.GONE : View.VISIBLE);
            confirmView.setBackgroundResource(text == null || "".equals(text.toString()) ? R.drawable.message_dialog_one_button : R.drawable.message_dialog_right_button);
            return this;
        }

        public MessageDialogBuilder setListener(OnMessageClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * An empty title is hidden rather than shown as a blank line. An empty message throws
         * IllegalArgumentException, so setMessage or setMessageRes must be called before build.
         */
        @Override
        public BaseDialog build() {
            if ("".equals(titleView.getText().toString())) {
                titleView.setVisibility(View.GONE);
            }

            if ("".equals(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }

            return super.build();
        }

        /**
         * Dismissal happens first, so with auto-dismiss on, the listener gets a dialog that is
         * already closing. A click from any other view reaches no callback.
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
     * Receives the dialog from the click that chose confirm or cancel.
     */
    public interface OnMessageClickListener {
        void onConfirm(Dialog dialog);
        void onCancel(Dialog dialog);
    }
}
