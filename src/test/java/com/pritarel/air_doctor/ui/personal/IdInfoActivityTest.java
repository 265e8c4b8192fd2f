/*
 * Checks the user-info screen. With a login, it fills in the phone from the server, leaves the
 * email empty with the set hint, and shows the saved user name again on a later visit. Without a
 * token, it shows a login-first dialog, and confirming that dialog finishes the screen.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
public class IdInfoActivityTest {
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
     * Reads a view's current text; the cast fails if the id is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheDecryptedPhoneAndTheSetHintForTheMissingEmail() {
        Activity main = host.logIn("13800138000", "abc123");
        Activity info = host.openSetting(main, R.id.setting_user_info);
        assertTrue(info instanceof IdInfoActivity);
        // The phone appears only after the server answers, so it is polled for up to 5 s.
        assertTrue(host.waitFor(() -> "13800138000".equals(text(info, R.id.id_info_user_phone_tv)), 5000));
        assertEquals("", text(info, R.id.id_info_user_phone_tv_set));
        assertEquals("", text(info, R.id.id_info_user_email_tv));
        assertEquals(host.app.getString(R.string.id_info_set_hint_tv), text(info, R.id.id_info_user_email_tv_set));
        assertEquals("13800138000", AppPreferences.getUserPhone(host.app));
        // the user name saved at login stays, and the next visit shows it
        assertEquals("13800138000", text(info, R.id.id_info_user_name_tv));
        info.finish();
        // Waiting 50 ms past the 300 ms window keeps the reopening click from being dropped.
        long later = System.currentTimeMillis() + 350; // one click per 300 ms counts
        // waitFor is used here only as a sleep; its result is ignored.
        host.waitFor(() -> System.currentTimeMillis() >= later, 2000);
        Activity again = host.openSetting(main, R.id.setting_user_info);
        assertEquals("13800138000", text(again, R.id.id_info_user_name_tv));
    }

    @Test
    public void withoutATokenAsksToLogInFirst() {
        // Started directly without logging in, so no token is stored.
        Activity info = host.start(new Intent(host.app, IdInfoActivity.class));
        host.waitFor(() -> Host.dialog() != null, 3000);
        Dialog dialog = Host.dialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains(host.app.getString(R.string.login_first)));
        // Confirming the dialog is what finishes the screen.
        dialog.findViewById(R.id.tv_dialog_message_confirm).performClick();
        assertTrue(info.isFinishing());
    }
}
