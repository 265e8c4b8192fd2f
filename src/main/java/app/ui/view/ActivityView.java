/*
 * Declares the setup steps a screen implements: the title bar id, the full-screen choice, and the
 * view, listener and data initialization.
 */
package app.ui.view;

public interface ActivityView {
    int getTitleBarId();

    /**
     * 是否使用全屏模式
     */
    boolean useFullScreenMode();

    /**
     * 初始化控件
     */
    void initView();

    /**
     * 初始化控件监听
     */
    void setListener();

    /**
     * 初始化数据
     */
    void initData();
}
