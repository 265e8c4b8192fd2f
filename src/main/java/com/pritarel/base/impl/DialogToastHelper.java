/*
 * Gives a BaseActivity one helper for UI feedback: a single reusable loading dialog, typed and
 * timed toast dialogs, confirm dialogs, library toasts for errors and warnings, and view
 * visibility and enable switches that ignore null views. The loading-style methods share the
 * dialog field. The first show call builds it, later show calls reuse it whatever message they
 * pass, and hideDialog dismisses and clears it so the next show builds a new one. Toast dialogs
 * and confirm dialogs are built fresh on every call and are not tracked.
 */
package com.pritarel.base.impl;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseDialog;
import com.pritarel.base.view.dialog.LoadingDialog;
import com.pritarel.base.view.dialog.MessageDialog;
import com.pritarel.base.view.dialog.ToastDialog;

import es.dmoral.toasty.Toasty;
import com.pritarel.base.utils.Logger;
import com.pritarel.base.R;
import app.ui.view.DialogView;
import app.ui.view.ErrorReporter;
import app.ui.view.ViewBinder;

/**
 * 对话框和Toast助手类
 * <p>
 * 实现ViewBinder通用视图绑定接口、ErrorReporter错误报告接口 和 DialogView对话框接口，
 * 提供进度对话框、Toast提示、确认弹窗等UI操作。
 * </p>
 */
public class DialogToastHelper implements ViewBinder, ErrorReporter, DialogView {
    private static final String TAG = "DialogToastHelper";

    /**
     * 关联的Activity
     */
    public BaseActivity activity;
    /**
     * 当前显示的对话框实例
     */
    private BaseDialog dialog;

    private DialogToastHelper(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    /**
     * 创建实例
     *
     * @param activity Activity实例
     * @return 对话框Toast助手实例
     */
    public static DialogToastHelper create(BaseActivity activity) {
        return new DialogToastHelper(activity);
    }

    @Override
    public void hideDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        } finally {
            // The field is cleared even if dismiss throws. Otherwise a dialog that failed to
            // dismiss would stay stored and be reshown by the next show call.
            dialog = null;
        }
    }

    @Override
    public void showLoadingDialog() {
        try {
            // A dialog is built only when none is held. An existing one is shown again with
            // whatever message and settings it was built with.
            if (dialog == null) {
                dialog = new LoadingDialog.LoadingDialogBuilder(activity).setMessage(activity.getString(R.string.loading_str)).create();
            }
            dialog.show();
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        try {
            if (dialog == null) {
                dialog = new LoadingDialog.LoadingDialogBuilder(activity).setMessage(message).create();
                // Only a dialog built here is made non-cancelable by an outside touch. For
                // example, calling showLoadingDialog() and then showLoadingDialog("Saving") shows
                // the default loading text, and the dialog can still be cancelled by an outside
                // touch.
                dialog.setCanceledOnTouchOutside(false);
            }
            dialog.show();
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    @Override
    public void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableView(View view) {
        if (view != null) {
            view.setEnabled(true);
        }
    }

    @Override
    public void invisibleView(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDialog(String payload, DialogInterface.OnDismissListener listener) {
        try {
            if (dialog == null) {
                dialog = new LoadingDialog.LoadingDialogBuilder(activity).setMessage(payload).create();
                dialog.setCanceledOnTouchOutside(false);
                // The payload and dismiss listener are applied only when this call builds the
                // dialog. If a loading dialog is already held, both arguments are ignored.
                dialog.setOnDismissListener(listener);
            }
            dialog.show();
        } catch (Exception e) {
            Logger.log(TAG, e.toString());
        }
    }

    @Override
    public void disableView(View view) {
        if (view != null) {
            view.setEnabled(false);
        }
    }

    @Override
    public void showTypedToast(String payload, ToastDialog.Type type) {
        // Each call creates and shows a new ToastDialog that is not stored in dialog, so
        // hideDialog never closes it.
        new ToastDialog.Builder(activity)
                .setType(type)
                .setMessage(payload)
                .show();
    }


    @Override
    public void visibleView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showError(String payload) {
        // The toast is built with the application context, not the activity. The only difference
        // from showWarning is LENGTH_LONG here versus LENGTH_SHORT there.
        Toast toast = Toasty.normal(activity.getApplicationContext(), payload);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void showTypedToastWithListener(String payload, ToastDialog.Type type, DialogInterface.OnDismissListener listener) {
        new ToastDialog.Builder(activity)
                .setType(type)
                .setMessage(payload)
                .setOnDismissListener(listener)
                .show();
    }

    @Override
    public void showWarning(String payload) {
        Toast toast = Toasty.normal(activity.getApplicationContext(), payload);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void showTimedToast(String payload, ToastDialog.Type type, int duration, DialogInterface.OnDismissListener listener) {
        new ToastDialog.Builder(activity)
                .setType(type)
                .setMessage(payload)
                .setDuration(duration)
                .setOnDismissListener(listener)
                .show();
    }

    @Override
    public void showConfirmDialog(String title, String payload, String confirmText, String cancelText, MessageDialog.OnMessageClickListener listener) {
        // The confirm dialog is created per call and not kept in the dialog field, so hideDialog
        // does not affect it.
        new MessageDialog.MessageDialogBuilder(activity)
                .setTitle(title)
                .setMessage(payload)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setListener(listener)
                .show();
    }
}
