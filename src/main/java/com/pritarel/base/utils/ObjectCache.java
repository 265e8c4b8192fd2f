/*
 * Stores values in private SharedPreferences files. get and put keep primitives and strings in the
 * FILE_NAME file and pick the typed accessor from the runtime type of the value or default.
 * saveObject and readObject keep whole Serializable objects as Base64 text in a file the caller
 * names. Writes use apply, so they return before the data reaches disk. Every failure on the
 * object path is logged through Logger and swallowed.
 */
package com.pritarel.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import app.crypto.Base64Codec;

/**
 * SharedPreferences缓存工具类
 */
public class ObjectCache {
    private static final String TAG = "ObjectCache";
    private static final String FILE_NAME = "object_cache";

    /**
     * Goes through the application context, so the same file is reached whatever context is passed
     * in.
     */
    private static SharedPreferences getPreferences(Context context, String file) {
        return context.getApplicationContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /**
     * The type of the default value decides how the value is read (Long, Integer, Boolean, Float,
     * otherwise String).
     *
     * @return the stored value, or defaultValue when the key is absent
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context, FILE_NAME);
        // The default must match the type put used for the key, because SharedPreferences throws
        // ClassCastException on a mismatch, for example when an int key is read with a Long
        // default.
        if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // Any other default is read as a String: a default of 1.5 reads with "1.5" as the
        // fallback, so the result is a String, not a Double.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The type of the value decides how it is stored; see get.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context, FILE_NAME).edit();
        if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Doubles and other objects are stored as their toString text, and a null value is
            // passed on as putString(key, null).
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Serialises the object and stores it Base64-encoded under key in the preferences file.
     */
    public static void saveObject(Context context, String file, String key, Serializable object) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            // The stream is closed before toByteArray so its buffered bytes are flushed into bos.
            oos.close();
            getPreferences(context, file).edit().putString(key, Base64Codec.encode(bos.toByteArray())).apply();
        } catch (Exception e) {
            Logger.logError(TAG, "saveObject " + e.toString());
        }
    }

    /**
     * @return the object stored by saveObject, or null when there is none or it cannot be read
     */
    public static Object readObject(Context context, String file, String key) {
        String data = getPreferences(context, file).getString(key, null);
        // This covers both a missing key (null) and an empty string.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64Codec.decode(data)));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (Exception e) {
            Logger.logError(TAG, "readObject " + e.toString());
            return null;
        }
    }
}
