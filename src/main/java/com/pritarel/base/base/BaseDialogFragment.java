/*
 * Nests the shared dialog builder type that the concrete dialogs extend.
 */
package com.pritarel.base.base;

/**
 * Holder of the dialog builder used by the base dialogs (LoadingDialog, MessageDialog, ...).
 * Builder is BaseDialog.BaseDialogBuilder taking the BaseActivity that hosts the dialog.
 */
public class BaseDialogFragment {

    /**
     * B is the concrete subclass, so inherited setters return that subclass, which ToastDialog
     * relies on.
     */
    public static class Builder<B extends Builder<B>> extends BaseDialog.BaseDialogBuilder<B> {

        public Builder(BaseActivity activity) {
            super(activity);
        }
    }
}
