/*
 * Holds certificate query data as four string fields with plain getters and setters; toString from
 * BaseVo renders these fields as JSON.
 */
package com.pritarel.base.base;

public class QueryAppCertificateBean extends BaseVo {

    /**
     * A fixed value, so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = -1733532346310840883L;
    // 最后更新时间
    private String lastUpdateTime;
    // 描述文本
    private String text;
    // 证书的网址
    private String url;
    private String validTime;

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getValidTime() {
        return validTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidTime(String validTime) {
        this.validTime = validTime;
    }
}
