/*
 * Rescales DisplayMetrics density so layouts sized in design pixels span the screen. register
 * saves the application's metrics, rewrites them and hooks activity creation. Each new activity's
 * metrics are then rewritten in onActivityCreated, and unregister writes the saved values back.
 * The other lifecycle callbacks do nothing.
 */
package com.pritarel.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * 屏幕适配（按设计图宽度修改density）
 * <p>
 * After register(), one design pixel is one dp and the design width (the design height in
 * landscape) fills the screen width, for the application and for every activity created later.
 * unregister() stops adapting new activities and restores the application's original values.
 * </p>
 */
public class ScreenAdapter implements Application.ActivityLifecycleCallbacks {

    private final Application application;
    private final int designWidth;
    private final int designHeight;

    /**
     * Set only by register. A second register would capture values that are already adapted, and
     * unregister would then restore those.
     */
    private float originalDensity;
    private float originalScaledDensity;
    private int originalDensityDpi;

    public ScreenAdapter(Application application, int designWidth, int designHeight) {
        this.application = application;
        this.designWidth = designWidth;
        this.designHeight = designHeight;
    }

    public void register() {
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        // Saved before adapt overwrites the same fields.
        originalDensity = appMetrics.density;
        originalScaledDensity = appMetrics.scaledDensity;
        originalDensityDpi = appMetrics.densityDpi;
        adapt(appMetrics);
        // Hooked last, so the originals are already saved when any activity is adapted.
        application.registerActivityLifecycleCallbacks(this);
    }

    public void unregister() {
        application.unregisterActivityLifecycleCallbacks(this);
        DisplayMetrics appMetrics = application.getResources().getDisplayMetrics();
        appMetrics.density = originalDensity;
        appMetrics.scaledDensity = originalScaledDensity;
        appMetrics.densityDpi = originalDensityDpi;
    }

    private void adapt(DisplayMetrics metrics) {
        boolean landscape = application.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Example: a 1080 px wide portrait screen with designWidth 360 gives density 3.0.
        // Orientation comes from the application's configuration, and a zero design size would
        // give an infinite density.
        float targetDensity = (float) metrics.widthPixels / (landscape ? designHeight : designWidth);
        // Keeps the user's font scale: scaledDensity stays in the same ratio to density.
        float targetScaledDensity = targetDensity * (originalScaledDensity / originalDensity);
        metrics.density = targetDensity;
        metrics.scaledDensity = targetScaledDensity;
        // Scaled from DENSITY_DEFAULT (160), so density 3.0 gives 480.
        metrics.densityDpi = (int) (targetDensity * DisplayMetrics.DENSITY_DEFAULT);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Runs from the activity's onCreate, so views inflated after super.onCreate use the new
        // density.
        adapt(activity.getResources().getDisplayMetrics());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
