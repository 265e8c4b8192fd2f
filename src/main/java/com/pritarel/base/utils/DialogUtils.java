/*
 * Gives dialog sizes from the activity's display metrics: a fixed share of the screen width, and a
 * height driven by the content.
 */
package com.pritarel.base.utils;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * 对话框尺寸工具类
 */
public class DialogUtils {

    /**
     * @return the screen width in px
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * @return 80% of the screen width, in px
     */
    public static int getDialogWidth(Activity activity) {
        // The cast truncates, so a 1080 px screen gives 864 and a 1081 px screen (864.8) also
        // gives 864.
        return (int) (getScreenWidth(activity) * 0.8f);
    }

    /**
     * The height follows the content; the activity is taken for symmetry with getDialogWidth.
     *
     * @return ViewGroup.LayoutParams.WRAP_CONTENT
     */
    public static int getDialogHeight(Activity activity) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
