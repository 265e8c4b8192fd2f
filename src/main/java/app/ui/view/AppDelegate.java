/*
 * Callbacks for the app moving between foreground and background.
 */
package app.ui.view;

public interface AppDelegate {

    /**
     * 应用切换到前台（第一个Activity启动）
     */
    void onForeground();

    /**
     * 应用切换到后台（最后一个Activity停止）
     */
    void onBackground();
}
