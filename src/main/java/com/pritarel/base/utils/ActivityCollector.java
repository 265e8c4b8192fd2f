/*
 * Keeps a process-wide set of Activity instances so the app can count them, check which class is
 * on top of the current task, or finish all of them at once. Callers must pair addActivity with
 * removeActivity, because nothing here removes entries on its own.
 */
package com.pritarel.base.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.HashSet;

/**
 * Activity管理类
 */
public class ActivityCollector {
	/**
	 * Being a set, registering the same activity twice keeps one entry, and iteration order, so
	 * the finish order, is unspecified.
	 */
	private static HashSet<Activity> activities = new HashSet<>();

	public static void addActivity(Activity activity) {
		try {
			activities.add(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public static int getActivityCount() {
		if (activities != null)
			return activities.size();

		return 0;
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public static boolean isTopActivity(Class topActivityClass, Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Compares the fully qualified class name of the top activity of the first running task.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String className = topActivityClass.getName();
		if (cn.getClassName().equals(className)) {
			return true;
		} else {
			return false;
		}
	}

	public static void finishAll() {
		try {
			for(Activity activity: activities) {
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
