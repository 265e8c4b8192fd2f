/*
 * Gson target for the server envelope: result holds the payload and retCode the business code,
 * which ApiInterceptor accepts only when it is 0. When the JSON lacks retCode, the field keeps the
 * Java default of 0.
 */
package com.pritarel.base.net;

import com.pritarel.base.base.BaseVo;

/**
 * @param <T> 数据类型
 * 通用数据响应类，继承自BaseVo
 * <p> 包含响应码(retCode)和泛型响应数据(result) </p>
 */
public class DataResponse<T> extends BaseVo {


    /**
     * 响应数据
     */
    private T result;

    /**
     * 响应码
     */
    private int retCode;
    /**
     * 获取响应数据
     * @return T 响应数据
     */
    public T getResult() {
        return result;
    }
    /**
     * 获取响应码
     * @return int 响应码
     */
    public int getRetCode() {
        return retCode;
    }
    /**
     * 设置响应数据
     * @param result 响应数据
     */
    public void setResult(T result) {
        this.result = result;
    }
    /**
     * 设置响应码
     * @param retCode 响应码
     */
    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }
}
