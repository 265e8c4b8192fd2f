/*
 * Lazily created singleton: callers store the current activity and later read it back, getting
 * null once that activity is gone.
 */
package com.pritarel.base.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 当前Activity跟踪类（单例）
 * <p>
 * Holds the most recently created, started or resumed activity weakly, so a finished activity can
 * still be collected.
 * </p>
 */
public class ActivityTracker {

    /**
     * This is volatile so the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ActivityTracker instance;

    private WeakReference<Activity> currentActivity;

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        if (instance == null) {
            synchronized (ActivityTracker.class) {
                if (instance == null) {
                    instance = new ActivityTracker();
                }
            }
        }
        return instance;
    }

    public void setCurrentActivity(Activity activity) {
        // Each call replaces the reference, and passing null makes getCurrentActivity return null.
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * @return the tracked activity, or null when none was set or it has been collected
     */
    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }
}
