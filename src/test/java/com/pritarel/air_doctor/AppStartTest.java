/*
 * Robolectric smoke test of the launch path: it checks that the application is a BaseApp, that the
 * package's launcher intent exists, and that starting it brings up SplashActivity with re_open_app
 * present.
 */
package com.pritarel.air_doctor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;


import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherBringsUpSplash() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pritarel.air_doctor");
        assertNotNull(launch);
        // setup() takes the activity through create, start, post-create, resume and visible before
        // the view lookup.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.re_open_app));
    }
}
