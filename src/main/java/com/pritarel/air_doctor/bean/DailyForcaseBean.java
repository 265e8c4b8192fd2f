/*
 * Holds a seven-day forecast as the weather request returns it: a list of day entries, each with a
 * date, an icon code, high and low temperatures, humidity and a description in four languages. All
 * values stay strings and are only stored and returned, never parsed or checked here, so a key
 * that is missing from the response leaves its field null.
 */
package com.pritarel.air_doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 7天天气预报
 */
public class DailyForcaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; nothing here sorts the entries, so their order is the order they were set
     * in.
     */
    private List<DailyForecastListEntity> dailyForecastList;

    public List<DailyForecastListEntity> getDailyForecastList() {
        return dailyForecastList;
    }

    public void setDailyForecastList(List<DailyForecastListEntity> dailyForecastList) {
        this.dailyForecastList = dailyForecastList;
    }

    /**
     * One day. Every value is a string as the server sends it; WeatherVPAdapter adds the units.
     */
    public static class DailyForecastListEntity implements Serializable {

        private static final long serialVersionUID = 1L;
        // 日期，格式：yyyy-MM-dd
        private String time;
        // 天气代码，如 "100"，对应图标 weather100
        private String code;
        // 天气描述
        private TxtEntity txt;
        // 最高温度
        private String tmpMax;
        // 最低温度
        private String tmpMin;
        // 湿度，"0" 表示无数据
        private String hum;

        /**
         * Needed because declaring the full constructor below removes Java's implicit no-argument
         * one; an empty entry can then be filled field by field.
         */
        public DailyForecastListEntity() {
        }

        /**
         * Copies each argument as given, null included; txt is kept by reference, so later changes
         * to that TxtEntity show through this entry.
         */
        public DailyForecastListEntity(String time, String code, TxtEntity txt, String tmpMax, String tmpMin, String hum) {
            this.time = time;
            this.code = code;
            this.txt = txt;
            this.tmpMax = tmpMax;
            this.tmpMin = tmpMin;
            this.hum = hum;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the stored description object itself, not a copy; the caller picks one of its
         * four languages.
         */
        public TxtEntity getTxt() {
            return txt;
        }

        public void setTxt(TxtEntity txt) {
            this.txt = txt;
        }

        public String getTmpMax() {
            return tmpMax;
        }

        public void setTmpMax(String tmpMax) {
            this.tmpMax = tmpMax;
        }

        public String getTmpMin() {
            return tmpMin;
        }

        public void setTmpMin(String tmpMin) {
            this.tmpMin = tmpMin;
        }

        public String getHum() {
            return hum;
        }

        public void setHum(String hum) {
            this.hum = hum;
        }

        /**
         * 天气描述：简体中文、繁体中文、英文、法文
         */
        public static class TxtEntity implements Serializable {

            private static final long serialVersionUID = 1L;
            private String zh;
            private String zhTw;
            private String en;
            private String fr;

            /**
             * Declared for the same reason as the entry's no-argument constructor: the four-string
             * constructor would otherwise leave none.
             */
            public TxtEntity() {
            }

            /**
             * Arguments go in the order simplified Chinese, traditional Chinese, English, French;
             * swapping two strings still compiles but stores each text under the wrong language.
             */
            public TxtEntity(String zh, String zhTw, String en, String fr) {
                this.zh = zh;
                this.zhTw = zhTw;
                this.en = en;
                this.fr = fr;
            }

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }

            public String getZhTw() {
                return zhTw;
            }

            public void setZhTw(String zhTw) {
                this.zhTw = zhTw;
            }

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getFr() {
                return fr;
            }

            public void setFr(String fr) {
                this.fr = fr;
            }
        }
    }
}
