/*
 * Builds a centred, non-cancelable dialog from dialog_toast that shows an icon for the chosen Type
 * and a message, then dismisses it on a main-thread timer. build adds a show listener that posts
 * the dismiss runnable after duration ms. The dismiss listener added in the constructor removes
 * that runnable again, so a dialog closed early leaves no pending dismiss behind.
 */
package com.pritarel.base.view.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritarel.base.R;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.base.BaseDialogFragment;

/**
 * Toast-like dialog: an icon for the type plus a message, closed automatically after the duration.
 */
public final class ToastDialog {

    public enum Type {
        /**
         * 完成
         */
        FINISH,
        /**
         * 错误
         */
        ERROR,
        /**
         * 警告
         */
        WARN
    }

    public static final class Builder extends BaseDialogFragment.Builder<Builder> {
        private final ImageView iconView;
        private final TextView messageView;

        /**
         * Milliseconds from show to the automatic dismiss.
         */
        private int duration = 2000;

        /**
         * Bound to the main looper, so the dismiss runs on the UI thread whichever thread calls
         * show.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * One instance for the builder's whole life, so removeCallbacks finds exactly what
         * postDelayed queued.
         */
        private final Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        };

        public Builder(BaseActivity activity) {
            super(activity);
            setContentView(R.layout.dialog_toast);
            setGravity(Gravity.CENTER);
            setAnimStyle(android.R.style.Animation_Toast);
            // Only the timer closes it.
            setCancelable(false);
            // Looked up right after setContentView; both ids must exist in dialog_toast or the
            // setters below fail.
            iconView = (ImageView) findViewById(R.id.iv_dialog_toast_icon);
            messageView = (TextView) findViewById(R.id.tv_dialog_toast_message);
            // A dialog closed some other way (e.g. its activity finishing) cancels the pending
            // dismiss.
            addOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    handler.removeCallbacks(dismissRunnable);
                }
            });
        }

        public Builder setType(Type type) {
            // Switching on a null type throws NullPointerException, so callers must pass one of
            // the three values.
            switch (type) {
                case FINISH:
                    iconView.setImageResource(R.drawable.ic_toast_finish);
                    break;
                case ERROR:
                    iconView.setImageResource(R.drawable.ic_toast_error);
                    break;
                case WARN:
                    iconView.setImageResource(R.drawable.ic_toast_warn);
                    break;
            }
            return this;
        }

        public Builder setMessage(CharSequence text) {
            messageView.setText(text);
            return this;
        }

        /**
         * @param duration milliseconds before the dialog closes itself
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // Goes through addOnDismissListener, like the constructor's listener, so the timer
            // cleanup stays registered.
            return addOnDismissListener(listener);
        }

        @Override
        public BaseDialog build() {
            BaseDialog dialog = super.build();
            // The timer starts when the dialog is actually on screen.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    // duration is read here, at show time, so a setDuration between build and show
                    // still counts. Each show posts a fresh delay, and 0 dismisses right after
                    // showing.
                    handler.postDelayed(dismissRunnable, duration);
                }
            });
            return dialog;
        }
    }
}
