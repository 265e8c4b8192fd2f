/*
 * Holds one PM2.5 reading ready for upload: its time and value as strings, plus the coordinates
 * where it was taken. There are no setters, so the fields are fixed at construction and only read
 * afterwards.
 */
package com.pritarel.air_doctor.bean;

import android.content.Context;

import com.pritarel.air_doctor.base.AppPreferences;

import java.io.Serializable;

/**
 * 上传到服务器的一条 PM2.5 记录
 * <p>
 * Sent as a fastjson array, so the getters give the JSON keys: time, value, longitude,
 * latitude.
 * </p>
 */
public class PMRecordBean implements Serializable {

    private static final long serialVersionUID = 1L;
    // 记录时间，格式：yyyy-MM-dd HH:mm:ss
    private String time;
    // PM2.5
    private String value;
    // 经度
    private String longitude;
    // 纬度
    private String latitude;

    /**
     * Without a fresh location fix: the coordinates are the last ones stored in AppPreferences,
     * "" when none was ever stored. The context is only read here, not kept.
     */
    public PMRecordBean(Context context, String time, String value) {
        this.time = time;
        this.value = value;
        // Index 0 is read as longitude and index 1 as latitude, so the stored pair must keep that
        // order.
        String[] location = AppPreferences.getLocation(context);
        this.longitude = location[0];
        this.latitude = location[1];
    }

    /**
     * Takes the coordinates directly, for a caller that has its own location; nothing is read from
     * preferences.
     */
    public PMRecordBean(String time, String value, String longitude, String latitude) {
        this.time = time;
        this.value = value;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public String getTime() {
        return time;
    }

    public String getValue() {
        return value;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
