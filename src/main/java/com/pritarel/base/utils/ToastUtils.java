/*
 * Shows long or short toasts through one cached Toast. The first call creates it, and later calls
 * only swap its text and duration and show it again, so a new message replaces the current one
 * instead of queueing.
 */
package com.pritarel.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具类
 */
public class ToastUtils {

	private static Toast toast;

	/**
	 * 
	 * @param context 上下文
	 * @param text 文本
	 */
	public static void showLongToast(Context context, CharSequence text)
	{
		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG);
		}
		else
		{
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_LONG);
		}

		toast.show();
	}

	public static void showShortToast(Context context, CharSequence text)
	{

		if (toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		}
		else
		{
			toast.setText(text);
			toast.setDuration(Toast.LENGTH_SHORT);
		}

		toast.show();
	}

}
