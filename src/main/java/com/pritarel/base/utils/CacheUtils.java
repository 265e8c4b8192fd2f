/*
 * Measures and clears the app's cache: the internal cache directory, the external cache directory
 * when external storage is mounted, and Glide's in-memory image cache. getCacheSize sums file
 * lengths of both directories with getFolderSize and turns the byte count into a readable string
 * with formatFileSize.
 */
package com.pritarel.base.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
	/**
	 * 清除内部与外部缓存目录及图片内存缓存
	 */
	public static void clearAllCache(Context context) {

		deleteRecursively(context.getCacheDir());
		com.bumptech.glide.Glide.get(context.getApplicationContext()).clearMemory();
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			deleteRecursively(context.getExternalCacheDir());
		}

	}

	/**
	 * Depth-first, so children go before their parent, because File.delete only removes empty
	 * directories; the first failure stops the walk and returns false, and the cache directory
	 * itself is deleted too.
	 */
	private static boolean deleteRecursively(File dir) {
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (String childName : children) {
				boolean success = deleteRecursively(new File(dir, childName));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}

	// 获取文件大小
	public static long getFolderSize(File file) {
		long size = 0;
		try {
			// A null file, or a directory whose listing is null, throws inside the try; it is
			// caught and the size summed so far is returned.
			File[] fileList = file.listFiles();
			for (File child : fileList) {
				if (child.isDirectory()) {
					size = size + getFolderSize(child);
				} else {
					size = size + child.length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	//格式化单位
	public static String formatFileSize(double fileSize) {

		// Divides by 1024 per step and uses the first unit under 1024, rounded half up to two
		// places: 1536 bytes gives 1.50KB, and anything under 1024 bytes gives 0K.
		double kbsize = fileSize / 1024;
		if (kbsize < 1) {
			return "0K";
		}
		double mbsize = kbsize / 1024;
		if (mbsize < 1) {
			return new BigDecimal(Double.toString(kbsize)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gbsize = mbsize / 1024;
		if (gbsize < 1) {
			return new BigDecimal(Double.toString(mbsize)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "MB";
		}
		double tbsize = gbsize / 1024;
		if (tbsize < 1) {
			return new BigDecimal(Double.toString(gbsize)).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "GB";
		}
		return new BigDecimal(tbsize).setScale(2, BigDecimal.ROUND_HALF_UP)
				.toPlainString() + "TB";
	}

	/**
	 * 获取缓存大小
	 *
	 * @param context
	 * @return
	 */
	public static String getCacheSize(Context context) {
		long value = getFolderSize(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			value = value + getFolderSize(context.getExternalCacheDir());
		}
		// 图片磁盘缓存 image_manager_disk_cache 在 getCacheDir 之内，已计入
		return formatFileSize(value);
	}



}
