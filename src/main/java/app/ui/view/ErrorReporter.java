/*
 * Declares two ways to show a message to the user, one for warnings and one for errors.
 */
package app.ui.view;

public interface ErrorReporter {

    /**
     * 显示异常信息
     */
    void showWarning(final String content);

    /**
     * 显示异常错误
     */
    void showError(final String content);
}
