/*
 * Builds one shared OkHttpClient lazily and hands it out. The client checks host names through
 * WebFilterUtils, trusts for TLS only a single embedded certificate chosen from apiBaseUrl, uses
 * fixed timeouts and includes ApiInterceptor. getInstance creates the manager on first use under a
 * lock. Because apiBaseUrl is read only during construction, a later change to it takes effect
 * only after reset, once getInstance builds a new client.
 */
package com.pritarel.base.net;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import okio.Buffer;

import com.pritarel.base.base.AppConstants;
import com.pritarel.base.base.CertificateKeys;
import com.pritarel.base.utils.WebFilterUtils;
import com.pritarel.base.utils.Logger;

/**
 * OkHttp 客户端单例管理器
 * <p>
 * 使用双重检查锁定实现线程安全的单例模式。
 * 全局统一的 OkHttpClient 实例，自动注入超时配置、HTTPS 证书校验和 ApiInterceptor 拦截器。
 * </p>
 */
public class OkHttpClientManager {

    /**
     * 单例实例（volatile 禁止指令重排）
     */
    private static volatile OkHttpClientManager instance;

    private OkHttpClient client;

    /** 连接超时（秒） */
    public static final long CONNECT_TIMEOUT = 10;
    /** 读超时（秒） */
    public static final long READ_TIMEOUT = 30;
    /** 写超时（秒） */
    public static final long WRITE_TIMEOUT = 30;

    /**
     * 私有构造器，初始化 okhttp 客户端所有配置项
     * <p>包括：证书校验器、主机名校验器、超时时间、拦截器等</p>
     */
    private OkHttpClientManager() {
        // createTrustManager runs twice: once inside createSslSocketFactory and once for the
        // builder. Each run parses the certificate again from the same apiBaseUrl choice.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                // 自定义主机名校验（放行合法域名）
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return WebFilterUtils.isLegalUrl("https://" + hostname) || hostname.contains("examplevendor");
                    }
                })
                // 自定义 SSL 工厂（基于预埋证书校验）和信任管理器
                .sslSocketFactory(createSslSocketFactory(), createTrustManager());
        // These are the shared client's timeouts: 30 s read, 30 s write and 10 s connect.
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS) // 读超时
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS) // 写超时
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS) // 连接超时
                .addInterceptor(new ApiInterceptor()); // 请求响应统一拦截器
        client = builder.build();
    }

    /**
     * 创建自定义 SSL 套接字工厂
     * <p>
     * 从 CertificateKeys 读取预埋的服务器证书，构建 KeyStore，
     * 通过 TrustManager 校验服务器证书。
     * </p>
     *
     * @return SSLSocketFactory 实例，失败返回 null
     */
    private static SSLSocketFactory createSslSocketFactory() {
        try {
            X509TrustManager trustManager = createTrustManager();
            if (trustManager == null) {
                // A null trust manager makes this method return null as well.
                return null;
            }
            // 用含预埋证书的 KeyStore 初始化 SSLContext
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            return sslContext.getSocketFactory();

        } catch (Exception e) {
            // 创建失败时返回 null
        }
        return null;
    }

    /**
     * 基于预埋证书构建信任管理器
     *
     * @return X509TrustManager 实例，失败返回 null
     */
    private static X509TrustManager createTrustManager() {
        try {
            // 根据环境从 CertificateKeys 获取对应的预埋证书
            String data = AppConstants.apiBaseUrl.contains("26082")
                    ? CertificateKeys.primaryEncodedData : CertificateKeys.secondaryEncodedData;
            InputStream caInput = new Buffer().writeUtf8(data).inputStream();

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(caInput);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) creates an empty key store, so this certificate is its only entry and the
            // only trust anchor.
            keyStore.load(null);
            keyStore.setCertificateEntry("ca", ca);
            caInput.close();
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            // This returns the first X509TrustManager the factory offers. If there is none, or any
            // step above throws, the method returns null.
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (Exception e) {
            // 创建失败时返回 null
        }
        return null;
    }

    /** 错误日志辅助方法 */
    private static void logError(String errorMessage) {
        Logger.e(errorMessage);
    }


    /**
     * 获取 OkHttpClientManager 单例实例
     * <p>双重检查锁定（DCL），确保线程安全的单例初始化</p>
     *
     * @return OkHttpClientManager 单例实例
     */
    public static OkHttpClientManager getInstance() {
        if (instance == null) {
            // The lock is on OkHttpClient.class, not on this class. The volatile field and the
            // second null check ensure that only one manager is built when two threads pass the
            // first check together.
            synchronized (OkHttpClient.class) {
                if (instance == null) {
                    instance = new OkHttpClientManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取 okhttp3 客户端实例
     *
     * @return 配置好的 okhttp3 客户端（含证书校验、超时、拦截器）
     */
    public OkHttpClient getClient() {
        return client;
    }

    /** 重置单例实例 */
    public void reset() {
        // After reset, getClient on this old instance returns null. Callers must call getInstance
        // again to get a working client.
        client = null;
        instance = null;
    }
}
