/*
 * Robolectric tests of the start flow, driven through the Host stub. They cover the terms dialog
 * on first start with its links and buttons, and the jump to MainActivity when an agreement and
 * token are stored, including with no network and after host.stop. They also cover the refresh of
 * a replaced certificate into ObjectCache and the screen's DelayedMessenger timing.
 */
package com.pritarel.air_doctor.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.LoginActivity;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.QueryAppCertificateBean;
import com.pritarel.base.utils.ObjectCache;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.ui.view.DelayedMessenger;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so every Host created in setUp is stopped.
        host.stop();
    }

    private Dialog termsDialog() {
        // Waits up to 3000 ms for a dialog to appear, then returns Host.dialog() as it stands.
        host.waitFor(() -> Host.dialog() != null, 3000);
        return Host.dialog();
    }

    @Test
    public void firstStartShowsTermsWhoseLinksOpenPagesAndAgreeLeadsToLogin() {
        host.launch();
        Dialog terms = termsDialog();
        assertNotNull(terms.findViewById(R.id.tv_confirm_use_app_terms));

        terms.findViewById(R.id.tv_use_app_terms_agreement_service).performClick();
        // getNextStartedActivity hands out started intents in order and consumes them, so the next
        // call sees the privacy page's intent.
        Intent page = shadowOf(host.app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host.app.getString(R.string.setting_service_per), page.getExtras().getString("title"));
        assertTrue(page.getExtras().getString("url").contains("serviceAgreement"));
        terms.findViewById(R.id.tv_use_app_terms_agreement_privacy).performClick();
        assertTrue(shadowOf(host.app).getNextStartedActivity().getExtras().getString("url").contains("privacyPolicy"));

        terms.findViewById(R.id.tv_confirm_use_app_terms).performClick();
        // Confirming should reach LoginActivity within 10 s, because no token is stored yet.
        assertTrue(host.follow(10000) instanceof LoginActivity);
    }

    @Test
    public void cancellingTheTermsFinishesTheApp() {
        Activity splash = host.launch();
        termsDialog().findViewById(R.id.tv_cancel_use_app_terms).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void agreementLastsAndASavedTokenOpensMain() {
        host.launch();
        termsDialog().findViewById(R.id.tv_confirm_use_app_terms).performClick();
        assertTrue(host.follow(10000) instanceof LoginActivity);

        // The agreement from the first launch is still stored, and adding a token makes the second
        // launch skip both the terms and the login.
        AppPreferences.saveToken(host.app, "token-of-a-logged-in-user");
        host.launch();
        // The condition is never true, so this just lets 300 ms pass, long enough for a dialog to
        // appear if one were shown.
        host.waitFor(() -> false, 300);
        assertNull(Host.dialog());
        assertTrue(host.follow(10000) instanceof MainActivity);
    }

    @Test
    public void startWithNoNetworkAndNoServerOpensMainWithTheStoredLogin() {
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
        AppPreferences.saveToken(host.app, "token-of-a-logged-in-user");
        host.stop();
        // With no active NetworkInfo, ConnectivityManager reports no network, which
        // NetworkUtils.isConnected reads as not connected.
        shadowOf(host.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        host.launch();
        assertTrue(host.follow(10000) instanceof MainActivity);
    }

    @Test
    public void startWithTheServerDownOpensMainWithTheStoredLogin() {
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
        AppPreferences.saveToken(host.app, "token-of-a-logged-in-user");
        // Calling host.stop() before launch, with no network change, is the only difference from
        // the test above.
        host.stop();
        host.launch();
        assertTrue(host.follow(10000) instanceof MainActivity);
    }

    @Test
    public void replacedCertificateIsFetchedAndTheStartGoesOn() {
        // Needs a certificate already stored under file appCertificate and key jsonObject;
        // otherwise readObject returns null and getText throws.
        String before = ((QueryAppCertificateBean) ObjectCache.readObject(host.app, "appCertificate", "jsonObject")).getText();
        host.server.replaceCertificate();
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
        host.launch();
        // Allows 15 s, more than the other starts, and expects LoginActivity because no token is
        // stored.
        assertTrue(host.follow(15000) instanceof LoginActivity);
        QueryAppCertificateBean stored = (QueryAppCertificateBean) ObjectCache.readObject(host.app, "appCertificate", "jsonObject");
        // The stored text must have changed and must now equal the server's answer.
        assertNotEquals(before, stored.getText());
        assertEquals(host.server.certificateAnswer().getText(), stored.getText());
    }

    /**
     * The screen's message handler sends after the given delay, removes what it is asked to, and
     * once cleared takes posts as it takes the other calls: it drops them.
     */
    @Test
    public void messageHandlerDelaysRemovesAndDropsPostsOnceCleared() {
        Activity splash = host.launch();
        // Runs the tasks due in the first 5 s of fake time, so work the splash scheduled early is
        // out of the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean[] ran = new boolean[3];
        DelayedMessenger handler = ((BaseActivity<?>) splash).getMessageHandler();
        handler.sendDelayed(Message.obtain(null, () -> ran[0] = true), 3000);
        Message removed = Message.obtain(null, () -> ran[1] = true);
        removed.what = 7;
        handler.sendDelayed(removed, 1000);
        handler.remove(removed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The fake clock is now 2000 ms past sending: the 3000 ms message is not due yet and the
        // removed one never runs.
        assertArrayEquals(new boolean[]{false, false, false}, ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // At 4000 ms only the first message has run.
        assertArrayEquals(new boolean[]{true, false, false}, ran);

        // From here the messenger drops both post and postDelayed, so ran[2] stays false after one
        // more second.
        handler.removeAll();
        handler.post(() -> ran[2] = true);
        handler.postDelayed(() -> ran[2] = true, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ran[2]);
    }
}
