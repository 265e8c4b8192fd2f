/*
 * Carries a numeric code and a message out of the OkHttp interceptor chain as an IOException, so
 * they reach callers through the normal request-failure path.
 */
package com.pritarel.base.net;

import java.io.IOException;

/**
 * 网络异常类
 * <p>继承自 IOException，用于在 OkHttp 拦截器中传递业务层错误</p>
 *
 * <p>常用 retCode：</p>
 * <ul>
 *   <li>0: 业务成功（不触发异常）</li>
 *   <li>404/500/502: HTTP 层错误</li>
 *   <li>600: 请求超时 / 响应结构异常</li>
 * </ul>
 */
public class NetworkException extends IOException {
    /** 错误码（对应服务端返回的 retCode 字段） */
    public int retCode;
    /** 错误提示信息 */
    public String errorMessage;

    /**
     * @param errorCode  自定义错误码，用于标识异常类型
     * @param errorPayload 错误详情信息
     */
    public NetworkException(int errorCode, String errorPayload) {
        super(errorPayload);
        this.errorMessage = errorPayload;
        this.retCode = errorCode;
    }

    /**
     * 简化构造，仅传入错误信息，不带错误码
     * @param errorPayload 错误详情信息
     */
    public NetworkException(String errorPayload) {
        // This constructor leaves retCode at 0 and errorMessage null; only getMessage returns the
        // text.
        super(errorPayload);
    }

}
