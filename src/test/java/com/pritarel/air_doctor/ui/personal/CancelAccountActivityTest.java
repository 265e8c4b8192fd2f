/*
 * Drives account cancellation from the user-info screen to the login screen. The first
 * CancelAccountActivity hides the warning. Tapping its row replaces it with a second one that
 * shows the warning and its button. That button raises a confirmation dialog, and only the confirm
 * tap removes the server account, empties the stored token and clears the saved account. A later
 * login with the old credentials gets a refusal dialog and the login screen stays open.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CancelAccountActivityTest {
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
    public void confirmedCancellationDeletesTheAccountAndReturnsToLogin() {
        Activity main = host.logIn("13800138000", "abc123");
        host.openSetting(main, R.id.setting_user_info).findViewById(R.id.id_cancel_account).performClick();

        // follow waits up to 3000 ms for the next started activity and returns it.
        Activity first = host.follow(3000);
        assertTrue(first instanceof CancelAccountActivity);
        // On the first screen the warning layout is hidden; the second screen checks the opposite.
        assertEquals(View.GONE, first.findViewById(R.id.layout_cancel_account).getVisibility());
        first.findViewById(R.id.rl_cancel_account).performClick();
        Activity last = host.follow(3000);
        // The first screen finishes when the next one opens, so the two are not stacked.
        assertTrue(first.isFinishing());
        assertEquals(View.GONE, last.findViewById(R.id.rl_cancel_account).getVisibility());
        assertEquals(View.VISIBLE, last.findViewById(R.id.rl_cancel_account_warning).getVisibility());

        last.findViewById(R.id.bt_cancel_account).performClick();
        Dialog confirm = Host.dialog();
        assertTrue(Host.texts(confirm.getWindow().getDecorView()).contains(host.app.getString(R.string.cancel_account_warning_msg)));
        // The account is checked before the confirm tap, so its removal is shown to come from that
        // tap and not from opening the dialog.
        assertTrue(host.server.hasAccount("13800138000"));
        confirm.findViewById(R.id.tv_dialog_message_confirm).performClick();

        Activity login = host.follow(10000);
        assertTrue(login instanceof LoginActivity);
        assertFalse(host.server.hasAccount("13800138000"));
        assertEquals("", AppPreferences.getToken(host.app));
        // Index 1 of the saved credentials is the account; cancelling empties it along with the
        // token.
        assertEquals("", AppPreferences.getLoginCredentials(host.app)[1]);

        Host.submitLogin(login, "13800138000", "abc123");
        // The server's refusal arrives asynchronously, so the dialog and its text are polled for
        // up to 5 s.
        assertTrue(host.waitFor(() -> Host.dialog() != null
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains("账户不存在"), 5000));
        assertFalse(login.isFinishing());
    }
}
