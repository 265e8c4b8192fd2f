/*
 * Tests rebinding the phone and the email from the user-info screen. The change helper taps a row,
 * keeps the for-result intent, types the new value, and fetches and enters the code the server
 * issued. It then presses Save in the title bar, waits for the screen to finish and feeds its
 * result back to the info screen through receiveResult. The second test shows that a malformed
 * email gets a hint dialog and a registered one gets a toast, that neither gets a code, and that
 * Save then leaves the screen open.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyUserNameActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Changes the phone (row 101) or the email (row 102) on the screen the row opens. */
    private void change(Activity info, int row, int field, String value) {
        info.findViewById(row).performClick();
        // The request intent is read before follow runs, because receiveResult needs that same
        // intent to match the pending request.
        Intent request = shadowOf(info).peekNextStartedActivityForResult().intent;
        Activity modify = host.follow(3000);
        assertTrue(modify instanceof ModifyUserNameActivity);
        ((EditText) modify.findViewById(field)).setText(value);
        modify.findViewById(R.id.modify_user_name_getverycode_bt).performClick();
        // The test waits until the server records a code for this value and then types that code,
        // so it never guesses it.
        assertTrue(host.waitFor(() -> host.server.lastCode(value) != null, 5000));
        ((EditText) modify.findViewById(R.id.modify_user_name_verycode_et)).setText(host.server.lastCode(value));
        saveText(modify).performClick();
        assertTrue(host.waitFor(modify::isFinishing, 5000));
        // Passing the finished screen's result code and data to the info screen is what updates
        // its display, as the following asserts check.
        shadowOf(info).receiveResult(request, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
    }

    /** The title bar's right text, Save. */
    private static View saveText(Activity modify) {
        // Title bar child 2 is taken as the Save text; changing the order of the title bar's
        // children breaks this lookup.
        return ((ViewGroup) modify.findViewById(R.id.titleBar)).getChildAt(2);
    }

    @Test
    public void newPhoneAndEmailAreBoundStoredAndShown() {
        Activity info = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_user_info);
        host.waitFor(() -> "13800138000".equals(text(info, R.id.id_info_user_phone_tv)), 5000);

        change(info, R.id.id_info_user_phone, R.id.modify_user_name_phone_et, "13900139000");
        assertEquals("13900139000", text(info, R.id.id_info_user_phone_tv));
        assertEquals("13900139000", AppPreferences.getUserPhone(host.app));
        // Binding a new phone moves the account: the old number no longer exists on the server,
        // and the token is the one issued for the new number.
        assertFalse(host.server.hasAccount("13800138000"));
        assertEquals(host.server.token("13900139000"), AppPreferences.getToken(host.app));

        // opening the next screen destroys the first, closed within its code's 60 s countdown
        change(info, R.id.id_info_user_email, R.id.modify_user_name_email_et, "new@mail.example");
        assertEquals("new@mail.example", text(info, R.id.id_info_user_email_tv));
        assertEquals("new@mail.example", AppPreferences.getUserEmail(host.app));
        // After the email change, the stored token is the one issued for the email.
        assertEquals(host.server.token("new@mail.example"), AppPreferences.getToken(host.app));
    }

    @Test
    public void aMalformedOrRegisteredEmailGetsNoCode() {
        host.server.addAccount("taken@mail.example", "xyz789");
        Activity info = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_user_info);
        info.findViewById(R.id.id_info_user_email).performClick();
        Activity modify = host.follow(3000);
        EditText email = modify.findViewById(R.id.modify_user_name_email_et);
        // Without an '@' the address fails the local format check, which shows the email hint in a
        // dialog.
        email.setText("taken.mail.example");
        modify.findViewById(R.id.modify_user_name_getverycode_bt).performClick();
        assertTrue(Host.texts(Host.dialog().getWindow().getDecorView()).contains(host.app.getString(R.string.user_email_hint)));
        // Letting 1 s pass with no toast shows that no code request followed the malformed
        // address.
        host.waitFor(() -> false, 1000);
        assertNull(ShadowToast.getTextOfLatestToast());

        long later = System.currentTimeMillis() + 350; // one click per 300 ms counts
        host.waitFor(() -> System.currentTimeMillis() >= later, 2000);
        email.setText("taken@mail.example");
        modify.findViewById(R.id.modify_user_name_getverycode_bt).performClick();
        String registered = host.app.getString(R.string.num_has_regist);
        // The registered-address check happens on the server, so its toast is polled for.
        assertTrue(host.waitFor(() -> registered.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // No code was issued for the registered address.
        assertNull(host.server.lastCode("taken@mail.example"));
        // Save without a code must leave the screen open, as checked after 500 ms.
        saveText(modify).performClick();
        host.waitFor(() -> false, 500);
        assertFalse(modify.isFinishing());
    }
}
