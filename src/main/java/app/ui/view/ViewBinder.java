package app.ui.view;

import android.view.View;

public interface ViewBinder {
    /**
     * 初始化控件
     */
    void bindView(View view);

    void unbindView(View view);

    /**
     * 显示控件
     */
    void showView( View view);

    /**
     * 隐藏控件
     */
    void hideView( View view);

    /**
     * 设置控件事件
     */
    void setViewListener(View view);
}
