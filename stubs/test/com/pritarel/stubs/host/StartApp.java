/*
 * The start: launches the app as Android would (the Application from the manifest, then the
 * LAUNCHER activity) under Robolectric, with the API server replacement running, agrees to the
 * terms as a first-time user does, and prints what each screen it reaches shows.
 * Run with: mvn -B test -Dtest=StartApp
 */
package com.pritarel.stubs.host;

import android.app.Activity;
import android.app.Dialog;

import com.pritarel.air_doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Host host = new Host();
        try {
            Activity screen = host.launch();
            host.waitFor(() -> Host.dialog() != null, 3000);
            Dialog terms = Host.dialog();
            if (terms != null) {
                System.out.println("[dialog] " + Host.texts(terms.getWindow().getDecorView()));
                terms.findViewById(R.id.tv_confirm_use_app_terms).performClick();
            }
            while (screen != null) {
                System.out.println("[" + screen.getClass().getSimpleName() + "] "
                        + Host.texts(screen.getWindow().getDecorView()));
                screen = host.follow(10000);
            }
        } finally {
            host.stop();
        }
    }
}
