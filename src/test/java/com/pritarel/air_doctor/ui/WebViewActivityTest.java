/*
 * Robolectric tests of WebViewActivity, driven through the Host stub. Pages reached from settings
 * and from the BLE permission tips must show the expected title and url. A url filter decides
 * which loads pass, and an SSL error is cancelled even after the user confirms the dialog. The
 * filter is probed by calling the page's WebViewClient.shouldInterceptRequest directly, and a null
 * answer counts as passing.
 */
package com.pritarel.air_doctor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppConfig;
import com.pritarel.stubs.device.Meter;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Depth-first search for the first WebView under view, returning null when there is none. The
     * loop condition tests for ViewGroup, so a plain leaf view ends the loop at once.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Checks the page's title and loaded url; true when the page's filter lets a request for it through. */
    private static boolean opens(Activity page, String title, String url) {
        // Each check is an assertion, so a wrong page fails the test; only the filter result goes
        // back for the caller to judge.
        assertTrue(page instanceof WebViewActivity);
        assertTrue(Host.texts(page.findViewById(R.id.titleBar)).contains(title));
        WebView web = webView(page.findViewById(R.id.ll_container));
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        return passes(web, url);
    }

    /** True when the page's filter lets a request for the url through. */
    private static boolean passes(WebView web, String url) {
        // A minimal main-frame GET with no headers; only the url changes between probes.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // A null WebResourceResponse lets WebView load the request normally. Any response replaces
        // it, which is how a block shows up here.
        return shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request) == null;
    }

    @Test
    public void settingsAndTheBleScanHelpOpenTheirPages() {
        Meter.install(host.app);
        Activity main = host.logIn("13800138000", "abc123");

        // The service and privacy pages must open from settings and pass the filter.
        assertTrue(opens(host.openSetting(main, R.id.setting_service_per), "Service Agreement", "https://docs.example/app/serviceAgreement_en.html"));
        main.findViewById(R.id.setting_service_privacy).performClick();
        assertTrue(opens(host.follow(3000), "Privacy Policy", "https://docs.example/app/privacyPolicy_en.html"));
        main.findViewById(R.id.setting_mobile_shop).performClick();
        // the shop page lives on the API server (api.example in the app, the replacement here)
        opens(host.follow(3000), "Shop", AppConfig.H5_APP_URL);

        // without the scan permissions a scan from Home shows the tips, whose link opens the help
        main.findViewById(R.id.main_rb2).performClick();
        main.findViewById(R.id.home_title_ble_img).performClick();
        // Gives the scan attempt 1000 ms before the tips dialog is read.
        Meter.idle(1000);
        TextView link = Host.dialog().findViewById(R.id.tv_dialog_request_permission_tips_link);
        Spanned text = (Spanned) link.getText();
        // Takes the first ClickableSpan in the link text; the text must be Spanned and hold at
        // least one span, or this line throws.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(opens(host.follow(3000), "Location permission",
                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)"));
    }

    @Test
    public void pagesOutsideTheLegalDomainsAreBlocked() {
        Intent intent = new Intent(host.app, WebViewActivity.class).putExtra("title", "Page");
        // The same intent is reused: putExtra replaces the url extra, so the second start keeps
        // the title and carries only the new url. The first url must be blocked and the second
        // allowed.
        assertFalse(opens(host.start(intent.putExtra("url", "https://pages.example.net/app.html")), "Page", "https://pages.example.net/app.html"));
        assertTrue(opens(host.start(intent.putExtra("url", "https://files.airvendor.example/AirDoctor/a.html")), "Page", "https://files.airvendor.example/AirDoctor/a.html"));
    }

    @Test
    public void anAllowedPageCannotLoadFromOtherDomains() {
        Activity page = host.start(new Intent(host.app, WebViewActivity.class).putExtra("title", "Page")
                .putExtra("url", "https://docs.example/app/serviceAgreement_en.html"));
        assertTrue(opens(page, "Page", "https://docs.example/app/serviceAgreement_en.html"));
        // The page itself passes, but a script from another domain must be blocked.
        assertFalse(passes(webView(page.findViewById(R.id.ll_container)), "https://pages.example.net/track.js"));
    }

    @Test
    public void anUntrustedCertificateIsRefusedEvenWhenTheUserConfirms() {
        Activity page = host.start(new Intent(host.app, WebViewActivity.class).putExtra("title", "Page")
                .putExtra("url", "https://docs.example/app/serviceAgreement_en.html"));
        WebView web = webView(page.findViewById(R.id.ll_container));
        // Records which handler method the page calls, and stays null if it calls neither.
        final String[] answer = new String[1];
        SslErrorHandler handler = new SslErrorHandler() {
            public void proceed() { answer[0] = "proceed"; }
            public void cancel() { answer[0] = "cancel"; }
        };
        // The (SslCertificate) cast picks the SslError constructor for that certificate type,
        // since a bare null would fit more than one overload.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, handler, new SslError(SslError.SSL_UNTRUSTED, (SslCertificate) null, web.getUrl()));
        host.waitFor(() -> Host.dialog() != null, 3000);
        // The message dialog's confirm button is clicked, yet the page must still answer cancel.
        Host.dialog().findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertEquals("cancel", answer[0]);
    }
}
