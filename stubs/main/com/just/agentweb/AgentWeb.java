/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: only the
 * members this app calls.
 */
package com.just.agentweb;

import android.app.Activity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView placed into a parent of the caller's layout, with the clients and settings given to
 * its builder. Built with {@link #with(Activity)}.
 */
public class AgentWeb {

    /**
     * How strictly the WebView is set up.
     */
    public enum SecurityType {
        /** The pages are remote: the WebView gets no access to local files or content providers. */
        STRICT_CHECK
    }

    private final WebView webView;
    private final WebLifeCycle webLifeCycle;

    private AgentWeb(WebView webView) {
        this.webView = webView;
        this.webLifeCycle = new WebLifeCycle(webView);
    }

    /**
     * Starts building an AgentWeb shown in the given activity.
     */
    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    /**
     * @return the lifecycle the activity forwards its onPause/onResume/onDestroy to
     */
    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    /**
     * A back key goes back in the WebView's history.
     *
     * @return true when the key was used
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return back();
        }
        return false;
    }

    /**
     * Goes back one page in the WebView's history.
     *
     * @return false when there is no page to go back to
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Collects the parent, the indicator, the clients and the settings.
     */
    public static final class AgentBuilder {

        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private SecurityType securityType;

        private AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        /**
         * The view the WebView is added to, with these layout params.
         */
        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /**
         * Shows a thin progress bar over the top of the WebView while a page loads.
         */
        public AgentBuilder useDefaultIndicator() {
            this.defaultIndicator = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            this.securityType = securityType;
            return this;
        }

        /**
         * Creates the WebView with its clients and adds it to the parent.
         */
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            WebChromeClient chromeClient = webChromeClient != null ? webChromeClient : new WebChromeClient();
            if (defaultIndicator) {
                ProgressBar indicator = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                indicator.setMax(100);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                        activity.getResources().getDisplayMetrics());
                frame.addView(indicator, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                chromeClient.indicator = indicator;
            }
            WebViewClient viewClient = webViewClient != null ? webViewClient : new DefaultWebClient();
            viewClient.openOtherPageWays = openOtherPageWays;
            webView.setWebChromeClient(chromeClient);
            webView.setWebViewClient(viewClient);

            // In this stub STRICT_CHECK turns off file and content access. In the AgentWeb
            // library, strict mode instead concerns the JavaScript objects injected into the page,
            // which it drops on old Android versions.
            if (securityType == SecurityType.STRICT_CHECK) {
                WebSettings settings = webView.getSettings();
                settings.setAllowFileAccess(false);
                settings.setAllowContentAccess(false);
            }

            parent.addView(frame, layoutParams);
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /**
     * An AgentWeb whose WebView is in place but has not loaded anything yet.
     */
    public static final class PreAgentWeb {

        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * The WebView was fully set up by createAgentWeb, so nothing is left to prepare.
         */
        public PreAgentWeb ready() {
            return this;
        }

        /**
         * Loads the url into the WebView.
         */
        public AgentWeb go(String url) {
            agentWeb.webView.loadUrl(url);
            return agentWeb;
        }
    }

    /**
     * Passes the activity's lifecycle on to the WebView.
     */
    public static final class WebLifeCycle {

        private final WebView webView;

        private WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        /**
         * Stops loading, takes the WebView out of the layout and releases it.
         */
        public void onDestroy() {
            webView.stopLoading();
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
        }
    }
}
