/*
 * Provides an AppCompat dialog with a default theme and animation, plus a generic builder that
 * collects content, size, gravity, cancel behaviour and dismiss listeners. The builder inflates
 * the layout at once, keeps the settings in fields and applies them all in build(). create(),
 * show() and getDialog() build lazily and then reuse one dialog, while dismiss() hides it without
 * discarding it. Subclass builders add their own setters and override build().
 */
package com.pritarel.base.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatDialog;

import com.pritarel.base.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 对话框基类
 * <p>
 * Built through BaseDialogBuilder (also known as BaseDialogFragment.Builder): the builder holds
 * the content view and the window settings, and build() applies them to a new dialog.
 * </p>
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * 对话框动画样式
     */
    public interface Animation {
        /**
         * Window animation the builder uses unless setAnimStyle gives another.
         */
        int DEFAULT = R.style.BaseDialogAnimation;
    }

    public BaseDialog(Context context) {
        // Uses BaseDialogTheme; the builder always creates its dialogs through this constructor.
        this(context, R.style.BaseDialogTheme);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Setters only record values; they reach the dialog in build(), so they must come before
     * create(), build() or show(). The content view belongs to one dialog, so the builder builds
     * once and then keeps returning that dialog.
     */
    @SuppressWarnings("unchecked")
    public static class BaseDialogBuilder<B extends BaseDialogBuilder<B>> {
        /**
         * Inflates the layout, serves as the dialog's context, and resolves strings and resources
         * for subclasses.
         */
        private final Activity activity;
        /**
         * Null until build() runs; each build() replaces it, while create() reuses it.
         */
        private BaseDialog dialog;
        private View contentView;

        /**
         * Defaults are the default animation, centred, wrap content both ways, and cancelable by
         * back key and outside touch.
         */
        private int animStyle = Animation.DEFAULT;
        private int gravity = Gravity.CENTER;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        /**
         * Kept as a list because a dialog holds only one dismiss listener; build() installs a
         * single listener that calls them all.
         */
        private final List<DialogInterface.OnDismissListener> onDismissListeners = new ArrayList<>();

        public BaseDialogBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * Inflates the layout now, so findViewById works right after this call.
         */
        public B setContentView(int layoutId) {
            // A throwaway parent lets the root's layout_ attributes be read.
            contentView = LayoutInflater.from(activity).inflate(layoutId, new FrameLayout(activity), false);
            // The cast is unchecked but holds when each subclass passes itself as B, so chained
            // setters keep returning the subclass type.
            return (B) this;
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return (B) this;
        }

        /**
         * Also decides whether a touch outside the dialog closes it.
         */
        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        /**
         * @param width px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        public B setWidth(int width) {
            this.width = width;
            return (B) this;
        }

        /**
         * @param height px, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT
         */
        public B setHeight(int height) {
            this.height = height;
            return (B) this;
        }

        /**
         * Every listener added runs, in the order added, when the dialog is dismissed.
         */
        public B addOnDismissListener(DialogInterface.OnDismissListener listener) {
            onDismissListeners.add(listener);
            return (B) this;
        }

        public View findViewById(int id) {
            // Searches the inflated content view, not the dialog, so it works before the dialog
            // exists; setContentView must come first.
            return contentView.findViewById(id);
        }

        public Context getContext() {
            return activity;
        }

        public Resources getResources() {
            return activity.getResources();
        }

        public String getString(int id) {
            return activity.getString(id);
        }

        /**
         * Creates the dialog from the recorded settings and keeps it as this builder's dialog.
         * Subclasses override it to check their content first and then call super.build().
         */
        public BaseDialog build() {
            // Each call makes a fresh dialog and makes it the kept one, which create(), show() and
            // dismiss() then use.
            dialog = new BaseDialog(activity);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            // Skipped when nothing was added, so the dialog then has no dismiss listener at all.
            if (!onDismissListeners.isEmpty()) {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        for (DialogInterface.OnDismissListener listener : onDismissListeners) {
                            listener.onDismiss(d);
                        }
                    }
                });
            }
            // A dialog's window exists once the dialog is constructed, so animation, size and
            // gravity can be set here before it is shown.
            Window window = dialog.getWindow();
            window.setWindowAnimations(animStyle);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
            return dialog;
        }

        /**
         * Builds through build() the first time; later calls return the same dialog.
         */
        public BaseDialog create() {
            if (dialog == null) {
                build();
            }
            return dialog;
        }

        public void show() {
            // Repeated calls show the same dialog again rather than building a new one.
            create().show();
        }

        /**
         * @return this builder's dialog, created if it does not exist yet
         */
        public BaseDialog getDialog() {
            return create();
        }

        public void dismiss() {
            // Does nothing before the dialog is first created; afterwards the dialog is kept, so a
            // later show() brings back the same one.
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
