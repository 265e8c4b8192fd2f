/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: only the
 * members this app calls.
 */
package com.just.agentweb;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * The WebChromeClient that AgentWeb's users subclass. Besides the platform behaviour it drives the
 * AgentWeb's progress indicator, when there is one.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Set by AgentWeb when its default indicator is used. */
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) {
            indicator.setProgress(newProgress);
            indicator.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    }
}
