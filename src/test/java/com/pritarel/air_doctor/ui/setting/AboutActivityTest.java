/*
 * Logs in through the test host, opens the About screen from settings, and checks that it shows
 * the app name with the version.
 */
package com.pritarel.air_doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.pritarel.air_doctor.R;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    private Host host;

    @Before
    public void setUp() {
        // Each test gets a new Host here and stops it in tearDown.
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void showsTheAppNameAndVersion() {
        // openSetting takes the activity that logIn returns and the id of the settings entry to
        // press.
        Activity about = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_about_app);
        assertTrue(about instanceof AboutActivity);
        // the manifest's versionName is 1.0.0
        assertEquals("AirDoctor V 1.0.0", ((TextView) about.findViewById(R.id.about_app_ver)).getText().toString());
    }
}
