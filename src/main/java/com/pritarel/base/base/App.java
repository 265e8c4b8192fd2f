/*
 * Base Application that installs MultiDex as soon as a base context is attached, pins the font
 * scale at 1 whenever resources are read, and runs a fixed start-up sequence in onCreate. That
 * sequence loads the domain pattern, marks a first start after a version upgrade, registers
 * lifecycle callbacks that feed ActivityTracker, turns off Logger debug output and registers a
 * ScreenAdapter. It ends with the subclass's initCustomComponents, so subclass set-up can rely on
 * everything before it.
 */
package com.pritarel.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.pritarel.base.utils.ActivityTracker;
import com.pritarel.base.utils.AppInfoUtils;
import com.pritarel.base.utils.ObjectCache;
import com.pritarel.base.utils.ScreenAdapter;
import com.pritarel.base.utils.WebFilterUtils;

import com.pritarel.base.utils.Logger;

/**
 * <p>说明：APP基类<br>
 */
public abstract class App extends Application {

    private ScreenAdapter screenAdapter;

    /**
     * 用于初始化各组件
     */
    public abstract void initCustomComponents();

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install needs the attached base context, so it must follow
        // super.attachBaseContext.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Resets any system font scale to 1 so text size ignores the user's font setting, e.g. 1.3
        // becomes 1; once updated the check fails, so updateConfiguration runs only after the
        // scale changes again.
        if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1; //设置默认
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: initCustomComponents runs last, after the tracker, logger and screen
        // adapter are set up.
        WebFilterUtils.initLegalDomainPattern(this);
        checkFirstStartUp();//检测是否是第一次启动APP
        registerActivityTracker();//注册Activity生命周期监听器
        Logger.setDebug(false);
        initScreenAdapter();
        initCustomComponents();
    }

    private void registerActivityTracker() {
        // Only created, started and resumed set the current activity, and pause, stop and destroy
        // never clear it, so the tracker keeps whichever activity last reached one of those three
        // states.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                ActivityTracker.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    /**
     * 检测版本更新后把“是否是第一次启动”置为true
     */
    private void checkFirstStartUp() {
        long declareAgreeCode = 0L;
        // A stored value that is missing or not a Long leaves the agreed code at 0, so a fresh
        // install with versionCode 5 gives 5 > 0, which sets the first-start flag and stores 5;
        // the next launch gives 5 > 5, false, and the flag is left as it was.
        Object value = ObjectCache.get(this, AppConstants.agreedAppVersionKey, 0L);
        if (value instanceof Long) {
            declareAgreeCode = (long) value;
        }
        long versionCode = AppInfoUtils.getVersionCode(this);
        if (versionCode > declareAgreeCode) {
            ObjectCache.put(this, AppConstants.firstStartupKey, true);
            ObjectCache.put(this, AppConstants.agreedAppVersionKey, versionCode);
        }
    }

    private void initScreenAdapter() {
        screenAdapter = new ScreenAdapter(this, 720, 1280);
        screenAdapter.register();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Undoes the register call made in initScreenAdapter.
        screenAdapter.unregister();
    }

}
