/*
 * Holds the country and region dialling codes the server returns, each code paired with an English
 * and a Chinese name. It only stores data: values are kept and returned as set, with no checks or
 * lookups.
 */
package com.pritarel.air_doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 国家/地区电话区号列表
 */
public class PhoneAreaBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; entries keep the order they were set in, and nothing here sorts them or
     * removes duplicates.
     */
    private List<CountryCodeListBean> countryCodeList;

    public List<CountryCodeListBean> getCountryCodeList() {
        return countryCodeList;
    }

    public void setCountryCodeList(List<CountryCodeListBean> countryCodeList) {
        this.countryCodeList = countryCodeList;
    }

    public static class CountryCodeListBean implements Serializable {

        private static final long serialVersionUID = 1L;
        // 区号，如 "86"
        private String code;
        // 国家/地区名称
        private NameBean name;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * Returns the shared NameBean, not a copy; the caller chooses en or zh from it.
         */
        public NameBean getName() {
            return name;
        }

        public void setName(NameBean name) {
            this.name = name;
        }

        /**
         * Only English and Chinese names exist, so any other display language has to fall back to
         * one of these two.
         */
        public static class NameBean implements Serializable {

            private static final long serialVersionUID = 1L;
            // 英文名，如 "China"
            private String en;
            // 中文名，如 "中国"
            private String zh;

            public String getEn() {
                return en;
            }

            public void setEn(String en) {
                this.en = en;
            }

            public String getZh() {
                return zh;
            }

            public void setZh(String zh) {
                this.zh = zh;
            }
        }
    }
}
