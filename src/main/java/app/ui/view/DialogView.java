/*
 * Declares the dialog operations a screen offers: a loading indicator with or without text, and
 * typed toasts that can take a duration and a dismiss listener. It also covers a plain message
 * dialog, a confirm dialog with title and button labels, and hideDialog to close what is showing.
 */
package app.ui.view;

import android.content.DialogInterface;

import com.pritarel.base.view.dialog.MessageDialog;
import com.pritarel.base.view.dialog.ToastDialog;

public interface DialogView {

    void showLoadingDialog(final String message);

    void showTypedToast(final String message,
                               final ToastDialog.Type type);

    void showTypedToastWithListener(final String message,
                                           final ToastDialog.Type type,
                                           final DialogInterface.OnDismissListener
                                                   onDismissListener);

    /**
     * The dismiss listener lets the caller continue once the toast has closed, rather than at the
     * moment it is shown.
     */
    void showTimedToast(final String message,
                               final ToastDialog.Type type,
                               final int duration,
                               final DialogInterface.OnDismissListener
                                       onDismissListener);


    void showDialog(final String message,
                           final DialogInterface.OnDismissListener
                                   dismissListener);

    void hideDialog();

    /**
     * The user's choice comes back through the MessageDialog click listener rather than as a
     * return value.
     */
    void showConfirmDialog(final String title, final String messageContent,
                                  final String confirmText, final String cancelText,
                                  final MessageDialog.OnMessageClickListener messageClick);

    void showLoadingDialog();
}
