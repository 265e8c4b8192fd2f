/*
 * Shows one web page in an AgentWeb view inside llContainer, with the title and address taken from
 * the "title" and "url" intent extras. Requests whose address is empty, or fails
 * WebFilterUtils.matchesLegalDomain and lacks "airvendor", get an empty response instead of
 * loading. On a certificate error the user sees a message and the load is cancelled. Lifecycle,
 * key and back events are passed to the same AgentWeb, which initData creates, so those methods
 * rely on initData having run.
 */
package com.pritarel.air_doctor.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityWebViewBinding;
import com.pritarel.air_doctor.utils.WebFilterUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.view.dialog.MessageDialog;

public class WebViewActivity extends BaseActivity<ActivityWebViewBinding> {

    private AgentWeb mAgent;

    @Override
    public ActivityWebViewBinding createViewBinding() {
        return ActivityWebViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public void initView() {

    }

    private void clearWebViewCache(WebView webView) {
        WebStorage.getInstance().deleteAllData();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initData() {
        String title = getIntent().getStringExtra("title");
        setTitle(title);
        String url = getIntent().getStringExtra("url");

        // The page load starts as soon as the builder finishes; there is no separate load step.
        mAgent = AgentWeb.with(this)
                .setAgentWebParent(binding.llContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setWebChromeClient(new WebChromeClient() {
                    @Override
                    public View getVideoLoadingProgressView() {
                        return super.getVideoLoadingProgressView();
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // These settings are set again each time a page reports its title, so they
                        // apply to the current WebView after that point, not before the first
                        // title arrives.
                        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);    // let JavaScript open windows automatically
                        view.getSettings().setDomStorageEnabled(true);//dom store API support
                        view.getSettings().setJavaScriptEnabled(true);//enable javascript
                    }

                })
                .setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                        super.onPageStarted(webView, url, bitmap);
                    }
                    @Override
                    public void onPageFinished(WebView webView, String url) {
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // ssl certificate validation failed: the page is not loaded, the dialog tells the user
                        new MessageDialog.MessageDialogBuilder(mActivity)
                                .setTitle("")
                                .setMessage(getString(R.string.notification_error_ssl_cert_invalid))
                                .setConfirmText(getString(R.string.ok))
                                .setCancelText(getString(R.string.cancel))
                                .setAutoDismiss(true)
                                .setListener( new MessageDialog.OnMessageClickListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        // an untrusted certificate is never accepted
                                        handler.cancel();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        // cancel access
                                        handler.cancel();
                                    }
                                }).show();
                    }

                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                        // For example, an address that fails matchesLegalDomain but contains
                        // "airvendor" still passes to the default handling.
                        String requestUrl = request.getUrl().toString();
                        if(TextUtils.isEmpty(requestUrl) || (!WebFilterUtils.matchesLegalDomain(requestUrl) && !requestUrl.contains("airvendor"))){
                            // A response with null MIME type, encoding and data gives the WebView
                            // no content for that request, and nothing is fetched from the
                            // network.
                            return new WebResourceResponse(null,null,null);
                        }
                        return super.shouldInterceptRequest(view, request);
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);

    }

    @Override
    public void onPause() {
        // Each lifecycle call is passed to AgentWeb before super, so the web view pauses, resumes
        // and is destroyed in step with the activity.
        mAgent.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgent.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        mAgent.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When AgentWeb consumes the key, for example going back in page history, the activity
        // does not see it.
        if (mAgent.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // back() returns false when there is no page history left, and only then does the activity
        // close.
        if (!mAgent.back()) {
            super.onBackPressed();
        }
    }

}
