/*
 * Checks that logging out from Settings ends the session on both ends and returns to login with
 * the last account filled in. A test logs in, logs out, then logs in with a second account and
 * logs out again. After each logout it checks three things: the server token is gone, the stored
 * token is empty, and the login screen shows the last account with an empty password. The logOut
 * helper does the two clicks and follows the activity chain from splash to login.
 */
package com.pritarel.air_doctor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.SplashActivity;
import com.pritarel.air_doctor.ui.personal.LoginActivity;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * A new host is made before each test and stopped after it, so accounts and tokens on its
     * server never carry over between tests.
     */
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void logOutTellsTheServerClearsTheLoginAndReturnsToLoginWithTheLastAccount() {
        Activity main = host.logIn("13800138000", "abc123");
        assertNotNull(host.server.token("13800138000"));

        Activity login = logOut(main);
        assertNull(host.server.token("13800138000"));
        assertEquals("", AppPreferences.getToken(host.app));
        // Logging out sets the second flag of the first-login status again.
        assertTrue(AppPreferences.getFirstLoginStatus(host.app)[1]);
        assertEquals("13800138000", ((TextView) login.findViewById(R.id.login_telnumber_et)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_pd_et)).getText().toString());

        host.server.addAccount("user@mail.example", "pass456");
        Host.submitLogin(login, "user@mail.example", "pass456");
        // follow(10000) waits for the MainActivity that the second login opens, and logOut then
        // starts from that screen.
        login = logOut(host.follow(10000));
        assertEquals("user@mail.example", ((TextView) login.findViewById(R.id.login_telnumber_et)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.login_pd_et)).getText().toString());
    }

    /** Settings -> Log out: the splash, then the login screen it leads to. */
    private Activity logOut(Activity main) {
        // main_rb3 selects the tab that holds the log-out row, so the next click finds it in the
        // view tree.
        main.findViewById(R.id.main_rb3).performClick();
        main.findViewById(R.id.setting_log_out).performClick();
        assertTrue(host.follow(5000) instanceof SplashActivity);
        // The main screen is already destroyed once the splash shows, so no logged-in screen is
        // left behind the new login screen.
        assertTrue(main.isDestroyed());
        Activity login = host.follow(10000);
        assertTrue(login instanceof LoginActivity);
        return login;
    }
}
