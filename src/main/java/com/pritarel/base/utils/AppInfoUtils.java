/*
 * Reads this app's own metadata from the PackageManager: label, icon, version code and version
 * name. Two private helpers fetch ApplicationInfo or PackageInfo for the application context's
 * package name with flags 0. Each public getter catches NameNotFoundException, logs it through
 * Logger with its method name, and returns a fallback instead of throwing: null for the icon, an
 * empty string for the name or version name, and -1 for the version code.
 */
package com.pritarel.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.pritarel.base.utils.Logger;

/**
 * 程序信息工具类
 * 
 */

public class AppInfoUtils {

	private static final String logTag = "AppInfoUtils";

	public static Drawable getAppIcon(Context context) {

		try {
			final ApplicationInfo applicationInfo = getApplicationInfo(context);

			PackageManager pManager = context.getPackageManager();

			return applicationInfo.loadIcon(pManager);// 获取到应用的图标
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(logTag, "getAppIcon "+e.getMessage());
		}
		return null;
	}

	public static String getAppName(Context context) {

		try {
			final ApplicationInfo applicationInfo = getApplicationInfo(context);

			PackageManager pManager = context.getApplicationContext().getPackageManager();
			// The label is trimmed, so surrounding whitespace in the label never reaches callers.
			return applicationInfo.loadLabel(pManager).toString().trim();// 获取到应用名
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(logTag, "appName "+e.getMessage());
		}
		return "";
	}

	@SuppressLint("WrongConstant")
	private static ApplicationInfo getApplicationInfo(Context context) throws PackageManager.NameNotFoundException {

		return context.getApplicationContext().getPackageManager().getApplicationInfo(context.getApplicationContext().getPackageName(),
				0);

	}

	/**
	 * 获取packageInfo
	 * 
	 * @param context
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	@SuppressLint("WrongConstant")
	private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {

		return context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),
				0);

	}

	/**
	 * 获取当前版本号
	 * 
	 * @param context
	 * @return
	 */
	public static long getVersionCode(Context context) {

		try {
			PackageInfo pi = getPackageInfo(context);

			// From API 28, getLongVersionCode also carries versionCodeMajor in the upper 32 bits;
			// older releases only have the int versionCode field.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
				return pi.getLongVersionCode();

			return pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(logTag, "getVersionCode "+e.getMessage());
		}
		// -1 signals that the package lookup failed.
		return -1;
	}

	/**
	 * 获取版本名称
	 * 
	 * @param context
	 * @return
	 */
	public static String getVersionName(Context context) {
		try {
			return getPackageInfo(context).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.log(logTag, "getVersionName "+e.getMessage());
		}
		return "";
	}

}
