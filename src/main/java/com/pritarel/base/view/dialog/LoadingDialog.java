/*
 * Builds a centred, cancelable loading dialog that shows a text message, on top of the base dialog
 * fragment builder.
 */
package com.pritarel.base.view.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.base.BaseDialogFragment;

import com.pritarel.base.R;

public class LoadingDialog {

    public LoadingDialog() {
    }

    public static final class LoadingDialogBuilder extends BaseDialogFragment.Builder<LoadingDialogBuilder> {

        private TextView messageView;

        /**
         * The message view is looked up once from the inflated layout, so setContentView has to
         * come before findViewById.
         */
        public LoadingDialogBuilder(BaseActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_loading);
            setGravity(Gravity.CENTER);
            setAnimStyle(android.R.style.Animation_Toast);
            setCancelable(true);
            messageView = (TextView) findViewById(R.id.tv_dialog_loading_message);
        }

        public LoadingDialogBuilder setMessageRes(int id) {
            return setMessage(getContext().getText(id));
        }

        public LoadingDialogBuilder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * Refuses to build without a message: empty text, whether never set or set to an empty
         * string, throws IllegalArgumentException.
         */
        @Override
        public BaseDialog build() {
            if (TextUtils.isEmpty(messageView.getText().toString())) {
                throw new IllegalArgumentException("Dialog message not null");
            }
            return super.build();
        }

    }
}
