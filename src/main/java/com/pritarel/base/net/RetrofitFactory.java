/*
 * Creates Retrofit service proxies that use RxJava2 call adapters and the shared Gson from
 * GsonHelper. createService and retrofitFor reuse the client from OkHttpClientManager and so get
 * its certificate and hostname checks. createServiceWithTimeout builds a separate client on each
 * call, with ApiInterceptor and its own timeouts.
 */
package com.pritarel.base.net;

import java.util.concurrent.TimeUnit;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.pritarel.base.base.AppConstants;
import com.pritarel.base.utils.GsonHelper;

/**
 * Retrofit 请求工厂类
 * <p>
 * 基于 OkHttp + Retrofit 构建网络服务实例，支持：
 * </p>
 * <ul>
 *   <li>RxJava2 适配器（异步请求）</li>
 *   <li>Gson 自动解析</li>
 *   <li>SSL 证书校验（复用 OkHttpClientManager）</li>
 *   <li>自定义超时时间</li>
 * </ul>
 */
public class RetrofitFactory {
    /**
     * 构建 Retrofit 实例（内部方法）
     * <p>使用 OkHttp 客户端和指定的适配器构建具体的 Retrofit 实例</p>
     *
     * @param baseUrl            基础请求地址
     * @param callAdapterFactory 调用适配工厂（如 RxJava2、Guava 等）
     * @param converterFactory   序列化转换工厂（如 Gson、Jackson 等）
     * @return 构建好的 Retrofit 实例
     */
    private static Retrofit buildRetrofit(String baseUrl, CallAdapter.Factory callAdapterFactory, Converter.Factory converterFactory) {
        // A new Retrofit is built on every call, but all of them share the one client from
        // OkHttpClientManager.
        Retrofit.Builder builder = new Retrofit.Builder();
        // 使用 OkHttp 客户端（内含证书校验、拦截器等）
        builder.client(OkHttpClientManager.getInstance().getClient()).baseUrl(baseUrl).addCallAdapterFactory(callAdapterFactory).addConverterFactory(converterFactory);
        return builder.build();
    }


    /**
     * 创建指定服务接口的 Retrofit 实例
     * <p>自动使用 RxJava2 和 Gson 适配，用于全局基础服务</p>
     *
     * @param serviceClass 服务接口类
     * @param <T>          服务接口泛型
     * @return 可调用的服务实例
     */
    public static <T> T createService(Class<T> serviceClass) {
        // 全局公共 http 访问 创建Retrofit实例
        return retrofitFor(AppConstants.apiBaseUrl).create(serviceClass);
    }


    /**
     * 创建带自定义超时时间的服务实例
     * <p>读写超时30秒，连接超时20秒</p>
     *
     * @param serviceClass 服务接口类
     * @param <T>          服务接口泛型
     * @return 可调用的服务实例
     */
    public static <T> T createServiceWithTimeout(Class<T> serviceClass) {
        // A fresh client is built on every call, with a 20 s connect timeout instead of the shared
        // 10 s. No custom socket factory or hostname verifier is set, so the OkHttp defaults
        // apply.
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        builder
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(20L, TimeUnit.SECONDS);
        builder.addInterceptor(new ApiInterceptor());
        okhttp3.OkHttpClient okHttpClient = builder.build();
        // 创建Retrofit实例
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(okHttpClient).baseUrl(AppConstants.apiBaseUrl).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(GsonHelper.getInstance().getGson()));
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(serviceClass);
    }
    /**
     * 根据指定地址创建 Retrofit 实例（使用默认 RxJava2 + Gson 适配）
     *
     * @param baseUrl 请求的基础地址
     * @return 构建好的 Retrofit 实例
     */
    public static Retrofit retrofitFor(String baseUrl) {
        // Retrofit requires the base URL to end with "/"; otherwise build throws. Each call also
        // creates a new call adapter and converter factory.
        return buildRetrofit(
                baseUrl,
                RxJava2CallAdapterFactory.create(),
                GsonConverterFactory.create(GsonHelper.getInstance().getGson())
        );
    }


}
