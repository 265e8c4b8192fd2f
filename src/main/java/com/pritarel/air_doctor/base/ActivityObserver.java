/*
 * Adapts an RxJava Observer to a screen that is held only through a weak reference. onSubscribe
 * can show a loading dialog, onNext passes each item to the subclass's onSuccess, and onComplete
 * or onError hides the dialog again. onError turns a NetworkException into a toast chosen by its
 * return code. For two account cases it also clears the stored login and restarts at the splash
 * screen once the toast is dismissed. Every UI step first checks that the activity can still be
 * reached, so a collected activity makes the callbacks do nothing.
 */
package com.pritarel.air_doctor.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.pritarel.air_doctor.ui.SplashActivity;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.NetworkException;
import com.pritarel.base.view.dialog.ToastDialog;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class ActivityObserver<T> implements Observer<T> {

    /**
     * 活动的引用
     */
    private WeakReference<BaseActivity> activityRef;

    /**
     * 是否显示进度条
     */
    private boolean showProgress;

    //请求成功回调
    public abstract void onSuccess(T t);

    /**
     * 网络异常时回调
     *
     * @param code    业务码
     * @param message 错误信息
     */
    public void onBusinessError(int code, String message) {

    }

    /**
     * Used in the loading dialog only when non-empty; null or "" falls back to the dialog's
     * default text.
     */
    private String progressMessage;

    public ActivityObserver(BaseActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public ActivityObserver(BaseActivity activity, boolean showProgress) {
        this.activityRef = new WeakReference<>(activity);
        this.showProgress = showProgress;
    }

    public ActivityObserver(BaseActivity activity, boolean showProgress, String progressMessage) {
        this.activityRef = new WeakReference<>(activity);
        this.showProgress = showProgress;
        this.progressMessage = progressMessage;
    }

    @Override
    public void onComplete() {
        if (showProgress) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                this.activityRef.get().getUiDelegate().hideDialog();
            }
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        // With no live activity the whole error is dropped, including the onBusinessError
        // callback.
        if (this.activityRef != null && this.activityRef.get() != null) {
            if (showProgress) {
                this.activityRef.get().getUiDelegate().hideDialog();
            }
            // Errors that are not a NetworkException only hide the dialog: no toast is shown and
            // onBusinessError is not called.
            if (e instanceof NetworkException) {
                NetworkException ne = (NetworkException) e;
                // Code 1003 and the NullPointerException-message case below are the only branches
                // that log the user out, and only after their toast is dismissed.
                if (ne.retCode == 1003) {
                    new ToastDialog.Builder(this.activityRef.get())
                            .setDuration(2000)
                            .setMessage("账户异常，请重新登录")
                            .setType(ToastDialog.Type.ERROR)
                            .setOnDismissListener(dialog -> {
                                onReloginAfterAccountError(dialog);
                            })
                            .show();
                    // Returning here, as the 1007, 1008 and 1009 branches also do, skips
                    // onBusinessError, so subclasses never see these codes.
                    return;
                } else if (ne.retCode == 1007) {
                    new ToastDialog.Builder(this.activityRef.get())
                            .setDuration(1000)
                            .setMessage("账户不存在")
                            .setType(ToastDialog.Type.ERROR)
                            .show();
                    return;
                } else if (ne.retCode == 1008) {
                    new ToastDialog.Builder(this.activityRef.get())
                            .setDuration(1000)
                            .setMessage("密码错误")
                            .setType(ToastDialog.Type.ERROR)
                            .show();
                    return;
                } else if (ne.retCode == 1009) {
                    // No duration is set, so this toast uses the builder's default.
                    new ToastDialog.Builder(this.activityRef.get())
                            .setType(ToastDialog.Type.ERROR)
                            .setMessage("原密码错误")
                            .show();
                    return;
                } else if (ne.retCode == 1 && "页面失效，请重新刷新页面扫码".equals(ne.errorMessage)) {
                    // 不弹提示
                } else if (ne.retCode == 406) {
                    // 不弹提示
                } else if (ne.retCode == 1 && "null--------e:java.lang.NullPointerException".equals(ne.errorMessage)) {

                    // Same logout path as code 1003, but this branch falls through to
                    // onBusinessError after showing the toast.
                    new ToastDialog.Builder(this.activityRef.get())
                            .setDuration(2000)
                            .setMessage("账户异常，请重新登录")
                            .setType(ToastDialog.Type.ERROR)
                            .setOnDismissListener(dialog -> {
                                onReloginAfterNpeError(dialog);
                            })
                            .show();

                } else {
                    // Any other code shows the raw code and server message; for example, code 500
                    // with message "x" reads "异常码：500,x".
                    new ToastDialog.Builder(this.activityRef.get())
                            .setType(ToastDialog.Type.ERROR)
                            .setMessage("异常码：" + ne.retCode + "," + ne.errorMessage)
                            .show();
                }

                // Reached for the two silent cases, the NullPointerException-message case and the
                // generic toast, never for the branches that return early.
                onBusinessError(ne.retCode, ne.errorMessage);
            }
        }
    }

    /**
     * 空值异常错误后，跳到splash页面，请再次登录
     */
    private void onReloginAfterNpeError(DialogInterface dialog) {
        // The activity is read again when the dialog is dismissed; if it has been collected by
        // then, the null causes an exception inside jumpToSplash, and that exception is caught
        // there.
        jumpToSplash(activityRef.get());
    }

    private void jumpToSplash(Activity activity) {
        // Any failure in this block, such as a null activity, is ignored and leaves the user on
        // the current screen.
        try {
            // CLEAR_TASK only takes effect together with NEW_TASK, so the splash screen starts in
            // a fresh task and every earlier activity in the old task is removed.
            Intent intent = new Intent(BaseApp.getInstance(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Token, user name and logged-in flag are cleared before the splash screen is started,
            // so it starts from a logged-out state.
            AppPreferences.saveToken(activity, "");
            AppPreferences.saveUserName(activity, "");
            AppPreferences.setLoggedIn(activity, false);

            activity.startActivity(intent);
            activity.finish();
        } catch (Exception ex) {
        }
    }

    /**
     * 账户异常后，跳到splash页面，请再次登录
     */
    private void onReloginAfterAccountError(DialogInterface dialog) {
        jumpToSplash(activityRef.get());
    }

    @Override
    public final void onNext(@NonNull T t) {
        // Final, so subclasses receive items only through onSuccess; the observer keeps no
        // Disposable and cannot cancel the stream itself.
        onSuccess(t);
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // The dialog is shown before any item arrives and is paired with hideDialog in onComplete
        // or onError.
        if (showProgress) {
            if (this.activityRef != null && this.activityRef.get() != null) {
                if (!TextUtils.isEmpty(progressMessage)) {
                    this.activityRef.get().getUiDelegate().showLoadingDialog(progressMessage);
                } else {
                    this.activityRef.get().getUiDelegate().showLoadingDialog();
                }
            }
        }
    }
}
