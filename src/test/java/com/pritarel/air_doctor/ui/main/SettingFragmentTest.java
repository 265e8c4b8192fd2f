package com.pritarel.air_doctor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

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
    public void logOutTellsTheServerClearsTheLoginAndReturnsToLogin() {
        Activity main = host.logIn("13800138000", "abc123");
        assertNotNull(host.server.token("13800138000"));

        main.findViewById(R.id.main_rb3).performClick();
        main.findViewById(R.id.setting_log_out).performClick();
        assertTrue(host.follow(5000) instanceof SplashActivity);
        assertTrue(main.isDestroyed());
        assertNull(host.server.token("13800138000"));
        assertEquals("", AppPreferences.getToken(host.app));
        assertEquals("", AppPreferences.getLoginCredentials(host.app)[1]);
        assertTrue(AppPreferences.getFirstLoginStatus(host.app)[1]);
        assertTrue(host.follow(10000) instanceof LoginActivity);
    }
}
