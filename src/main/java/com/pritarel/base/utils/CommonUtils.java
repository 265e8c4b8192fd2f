/*
 * Groups unrelated helpers: bit and byte conversions, locale lookups, asset reading, a
 * location-provider check, writing a per-account history text file, and formatting seconds as a
 * clock string. The locale helpers build on getLocaleTag, which reads the first preferred locale
 * on API 24 and later and the default locale before that. intToBits and binaryArrayToInt share one
 * order, index 0 being the least significant bit, so one undoes the other for values 0 to 127.
 */
package com.pritarel.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Environment;
import android.os.LocaleList;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

	/**
	 * Description 把二进制数组转换成int值
	 * @param arr int[]类型的二进制数组
	 * @return int[]类型的二进制数组 对应的 int值
	 */
	public static int binaryArrayToInt(int[] arr) {
		StringBuilder bits = new StringBuilder();// 拼接二进制形式的字符串
		// Reading from the last index down makes arr[0] the lowest bit: {1,0,1,1} builds "1101",
		// which is 13. An empty array gives an empty string, which parseInt rejects with
		// NumberFormatException.
		for (int index = (arr.length - 1); index >= 0; index--) {
			bits.append(arr[index]);
		}
		return Integer.parseInt(bits.toString(), 2);
	}

	public static int[] hexToUnsignedInts(String[] hexStrings) {
		int[] values = new int[hexStrings.length];

		for (int i = 0; i < hexStrings.length; i++) {
			// A value can only parse as negative with a leading minus sign; it is shifted by 256,
			// so "-1" becomes 255, the same as "ff".
			if (Integer.parseInt(hexStrings[i], 16) < 0)
				values[i] = Integer.parseInt(hexStrings[i], 16) + 256;
			else
				values[i] = Integer.parseInt(hexStrings[i], 16);
		}
		return values;
	}

	public static String getLocaleTag(){
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = LocaleList.getDefault().get(0);
		} else {
			locale = Locale.getDefault();
		}

		// Joins language and country with a dash, such as zh-CN; with no country the tag ends in
		// the dash.
		return locale.getLanguage() + "-" + locale.getCountry();
	}

	/**
	 * 转成字节数组
	 * @param s
	 * @return
	 */
	public static byte[] shortToBytes(short s) {
		byte[] buf = new byte[2];
		for (int i = 0; i < buf.length; i++) {
			// Big-endian: i = 0 takes bits 8 to 15 and i = 1 takes bits 0 to 7, so 0x1234 gives
			// {0x12, 0x34}.
			buf[i] = (byte) ((s >>> (1 - i) * 8) & 0xff);
		}
		return buf;
	}

	/**
	 * 转成二进制位
	 * @param value
	 * @return
	 */
	public static int[] intToBits(int value) {
		int[] intBits = new int[7];
		int bit;
		// Only the low seven bits are kept, index 0 first; 5 gives {1,0,1,0,0,0,0}.
		for (int i = 0; i < 7; i++) {
			// 64,32,16,8,4,2,1
			bit = (value >> i) & 1;
			intBits[i] = bit;
		}
		return intBits;
	}

	/**
	 * 转成列表
	 * @param start
	 * @param end
	 * @return
	 */
	public static List<Integer> rangeList(int start, int end) {
		List<Integer> range = new ArrayList<>();
		// Both ends are inclusive. The list is empty when start > end.
		for (int i = start; i <= end; i++) {
			range.add(i);
		}
		return range;
	}

	public static String readAssetText(String fileName, Context context) {
		BufferedReader reader = null;
		StringBuilder builder = new StringBuilder();
		try {
			AssetManager assetManager = context.getAssets();
			reader = new BufferedReader(new InputStreamReader(assetManager.open(fileName)));
			String nextLine;
			while ((nextLine = reader.readLine()) != null) {
				// Lines are appended without separators, so the result has no line breaks; after
				// an IOException, whatever was read before it is returned.
				builder.append(nextLine);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
		return builder.toString();
	}

	public static String getLanguageCode(){
		String language = null;
		String tag = getLocaleTag();
		if (!TextUtils.isEmpty(tag)) {
			String [] tags = tag.split("-");
			language = tags[0];
		}
		if (TextUtils.isEmpty(language)) {
			language = "zh";//兜底中文
		}
		return language;
	}

	public static final boolean isLocationEnabled(final Context context) {
		final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean networkProvider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		boolean gpsProvider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		// True if either the network provider or the GPS provider is enabled.
		return networkProvider || gpsProvider;
	}

	public static boolean isChineseLocale(){
		String localeTag = CommonUtils.getLocaleTag();
		if (!TextUtils.isEmpty(localeTag)) {
			String lang = localeTag.split("-")[0];
			return "zh".equals(lang);
		}
		return false;
	}

	@SuppressLint("CheckResult")
	public static void saveHistoryRecord(String account,String msg,final Context mContext){
		io.reactivex.Observable.create(emitter -> {
				String fileName = account + "_historyrecord.txt";
				// Puts each "],["-separated record on its own line before writing.
				String data = msg.replace("],[", "]\n[");
				FileOutputStream out = null;
				try {
					File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), fileName);
					String state = Environment.getExternalStorageState();
					if (Environment.MEDIA_MOUNTED.equals(state)) {
						// FileOutputStream without append mode replaces any earlier file for the
						// same account; nothing is written when external storage is not mounted.
						out = new FileOutputStream(file);
						out.write(data.getBytes());
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				} finally {
					try {
						if (out != null) {
							out.close();
						}
					} catch (IOException e2) {
					}
					// Completing in finally ends the stream whether or not the write succeeded.
					emitter.onComplete();
				}
		}).observeOn(io.reactivex.schedulers.Schedulers.io())
				.subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe();
	}

	/**
	 * 将秒转化成分:秒格式
	 * @param s
	 * @return
	 */
	public static String formatDuration(int s){
		StringBuilder sb = new StringBuilder();
		// Under a minute gives 00:SS, under an hour MM:SS, otherwise HH:MM:SS, each field padded
		// to two digits; 3725 gives 01:02:05.
		if (s < 60) {
			sb.append("00:");
			if (s < 10) {
				sb.append(MessageFormat.format("0{0}", s));
			}else {
				sb.append(MessageFormat.format("{0}", s));
			}
		} else if(s<3600){
			int m = s/60;
			int _s = s%60;
			if (m< 10) {
				sb.append(MessageFormat.format("0{0}", m));
			}else{
				sb.append(MessageFormat.format("{0}", m));
			}
			sb.append(":");
			if (_s< 10) {
				sb.append(MessageFormat.format("0{0}", _s));
			}else{
				sb.append(MessageFormat.format("{0}", _s));
			}
		}else{
			int h = s/3600;
			int m = s%3600;
			m = m/60;
			int _s = s%60;

			if (h < 10) {
				sb.append(MessageFormat.format("0{0}", h));
			}else {
				sb.append(MessageFormat.format("{0}", h));
			}
			sb.append(":");
			if (m< 10) {
				sb.append(MessageFormat.format("0{0}", m));
			}else {
				sb.append(MessageFormat.format("{0}", m));
			}
			sb.append(":");
			if (_s< 10) {
				sb.append(MessageFormat.format("0{0}", _s));
			}else {
				sb.append(MessageFormat.format("{0}", _s));
			}
		}

		return sb.toString();
	}

}
