/*
 * Declares helpers that set a View to visible, invisible or gone, or enable or disable it.
 */
package app.ui.view;

import android.view.View;

public interface ViewBinder {
    /**
     * 隐藏控件（GONE）
     */
    void goneView(View view);

    void enableView(View view);

    /**
     * 隐藏控件（INVISIBLE）
     */
    void invisibleView( View view);

    /**
     * 禁用控件
     */
    void disableView( View view);

    /**
     * 显示控件
     */
    void visibleView(View view);
}
