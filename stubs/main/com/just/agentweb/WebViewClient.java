/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: only the
 * members this app calls.
 */
package com.just.agentweb;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * The WebViewClient that AgentWeb's users subclass. Besides the platform behaviour it opens links
 * that the WebView cannot show (schemes other than http/https, such as tel: or mailto:) in another
 * app, the way the AgentWeb's {@link DefaultWebClient.OpenOtherPageWays} says.
 */
public class WebViewClient extends android.webkit.WebViewClient {

    /** Set by AgentWeb from its builder; null leaves every link to the WebView. */
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return DefaultWebClient.handleOtherPage(view, request.getUrl(), openOtherPageWays);
    }
}
