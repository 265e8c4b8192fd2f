/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no registry here serves: only the
 * members this app calls.
 */
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

/**
 * The client AgentWeb uses when its user sets none, and the home of the choice of how links for
 * other apps are opened.
 */
public class DefaultWebClient extends WebViewClient {

    /**
     * How a link that the WebView cannot show (not http/https) is handled.
     */
    public enum OpenOtherPageWays {
        /** Ask the user whether to open the link in another app. */
        ASK
    }

    /**
     * Handles a link the page navigates to.
     *
     * @return true when the link was taken away from the WebView
     */
    static boolean handleOtherPage(WebView view, Uri uri, OpenOtherPageWays ways) {
        String scheme = uri.getScheme();
        if (ways == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // This stub has only ASK; AgentWeb's own OpenOtherPageWays also has DERECT and DISALLOW.
        if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(context)
                    .setMessage("Open " + uri + " with another app?")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException ignored) {
                            // No app handles the link: nothing is opened.
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return true;
    }
}
