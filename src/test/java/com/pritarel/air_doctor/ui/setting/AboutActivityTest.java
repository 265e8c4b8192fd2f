package com.pritarel.air_doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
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
        host = new Host();
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void showsTheAppNameAndVersion() {
        host.server.addAccount("13800138000", "abc123");
        host.launch();
        Activity login = host.follow(10000);
        ((EditText) login.findViewById(R.id.login_telnumber_et)).setText("13800138000");
        ((EditText) login.findViewById(R.id.login_pd_et)).setText("abc123");
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        login.findViewById(R.id.login_but).performClick();
        Activity main = host.follow(10000);
        main.findViewById(R.id.main_rb3).performClick();
        main.findViewById(R.id.setting_about_app).performClick();
        Activity about = host.follow(3000);
        assertTrue(about instanceof AboutActivity);
        // the manifest's versionName is 1.0.0
        assertEquals("AirDoctor V 1.0.0", ((TextView) about.findViewById(R.id.about_app_ver)).getText().toString());
    }
}
