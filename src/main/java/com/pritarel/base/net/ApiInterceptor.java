/*
 * Runs on every request of the clients that install it. It adds fixed and device-derived headers,
 * passing the session token and the device maker and model through DesCipher. It then reads the
 * whole response body and turns transport failures, certain HTTP statuses and non-zero business
 * codes into NetworkException. When a successful body's top-level object uses code, it is
 * rewritten to use retCode so DataResponse sees one field name. The body is then rebuilt, because
 * the original stream has already been consumed.
 */
package com.pritarel.base.net;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.pritarel.base.base.AppConstants;
import com.pritarel.base.utils.GsonHelper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import app.crypto.DesCipher;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP 请求拦截器，实现 okhttp3 的 Interceptor 接口
 * <p>
 * 在每个请求中自动注入设备信息（厂商、型号、系统版本等）以及用户身份令牌（tk），
 * 并对含有业务错误码的响应进行转换，将其转换为具体的 NetworkException。
 * </p>
 */
public class ApiInterceptor implements Interceptor {

    /**
     * 拦截处理所有网络请求
     * @param chain okhttp 拦截器链
     * @return 处理后的网络响应
     * @throws IOException 网络请求异常
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // --- 构建包含设备信息和用户身份的请求头 ---
        String sessionToken = AppConstants.sessionToken;
        String deviceManufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        // This stays null if encrypting the session token throws. In that case the tk header is
        // left out below.
        String token = null;

        // 加密令牌和设备信息，为空时填充默认值
        try {
            // The steps run in order under one catch. For example, if encrypting the maker throws,
            // the model keeps its raw Build value. The OS version is never encrypted; it is only
            // replaced with an empty string when null.
            token = DesCipher.encrypt(sessionToken);
            if (deviceManufacturer != null) {
                deviceManufacturer = DesCipher.encrypt(deviceManufacturer);
            } else {
                deviceManufacturer = "";
            }
            if (deviceModel == null) {
                deviceModel = "";
            } else {
                deviceModel = DesCipher.encrypt(deviceModel);
            }
            if (osVersion == null) {
                osVersion = "";
            }
        } catch (Exception e) {
            // 加密失败时保留已取得的值
        }

        // Apart from apt, apv, language and the three device fields, every header value is a
        // literal sent unchanged on each request.
        Request.Builder builder = chain.request().newBuilder().addHeader("bh", "JmnuSXWflZY=")
                .addHeader("md", "WP2810").addHeader("pid", "cup033").addHeader("ost", "2")
                .addHeader("apt", AppConstants.clientCode).addHeader("apv", AppConstants.appVersion)
                .addHeader("cm", "1").addHeader("mac", "S+T1TP5Nrak=").addHeader("uuid", "ScqUePab+h0=")
                .addHeader("mpb", deviceManufacturer).addHeader("mpm", deviceModel).addHeader("osv", osVersion)
                .addHeader("language", AppConstants.language);

        // 仅在 token 非空时添加
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("tk", token);
        }

        // 解析响应
        int statusCode;
        String bodyString;
        MediaType contentType;
        Response response;
        try {
            // The body is read fully into a string here, which consumes its stream. Only the three
            // IOException types below are mapped; any other IOException propagates unchanged.
            response = chain.proceed(builder.build());
            statusCode = response.code();
            // 读取原始响应内容字符串
            bodyString = Objects.requireNonNull(response.body()).string();
        } catch (SocketTimeoutException e) {
            // Timeouts and unknown hosts are both reported as 404, the same code as an HTTP 404
            // below.
            throw new NetworkException(404, "网络异常超时");
        } catch (UnknownHostException e) {
            throw new NetworkException(404, "网络Host异常");
        } catch (SSLHandshakeException e) {
            throw new NetworkException(406, "证书错误");
        }

        // Only 404, 500 and 502 are rejected here. Other statuses, such as 401, go on to JSON
        // parsing.
        if (statusCode == 404) {
            throw new NetworkException(404, "网络异常");
        } else if (statusCode == 502) {
            throw new NetworkException(502, "网络异常");
        } else if (statusCode == 500) {
            throw new NetworkException(500, "网络异常");
        }

        // 保存 Content-Type，在下面替换 Body 时使用
        contentType = response.body().contentType();
        JsonElement jsonElement;
        try {
            // Gson returns null for an empty body, and that case is reported below as 600.
            jsonElement = new Gson().fromJson(bodyString, JsonElement.class);
        } catch (JsonParseException e) {
            throw new NetworkException(600, "数据异常");
        }
        // 响应内容格式校验转换：只把外层的 code 键改为 retCode
        if (jsonElement != null && jsonElement.isJsonObject() && jsonElement.getAsJsonObject().has("code")
                && !jsonElement.getAsJsonObject().has("retCode")) {
            jsonElement.getAsJsonObject().add("retCode", jsonElement.getAsJsonObject().remove("code"));
            bodyString = jsonElement.toString();
        }// 响应内容校验转换
        DataResponse genericResponse;
        if (jsonElement == null || jsonElement.isJsonNull()) {
            throw new NetworkException(600, "请求超时");
        } else if (jsonElement.isJsonArray() || jsonElement.isJsonPrimitive()) {
            throw new NetworkException(600, "数据异常");
        } else {
            genericResponse = GsonHelper.getInstance().getGson().fromJson(jsonElement, DataResponse.class);
            // A body without retCode parses as 0 and passes. Any non-zero value becomes the
            // exception code, with the string form of result as the message; a null result gives
            // the text "null".
            if (genericResponse.getRetCode() != 0) {
                throw new NetworkException(genericResponse.getRetCode(), String.valueOf(genericResponse.getResult()));
            }
            // Only {} reaches this check and fails, because any object without retCode has already
            // been read as code 0.
            int size = jsonElement.getAsJsonObject().size();
            if (size == 0) {
                throw new NetworkException(600, "系统异常");
            }
        }
        // 用转换后的字符串重新构建 Body
        ResponseBody newBody = ResponseBody.create(contentType, bodyString);
        return response.newBuilder().body(newBody).build();
    }
}
