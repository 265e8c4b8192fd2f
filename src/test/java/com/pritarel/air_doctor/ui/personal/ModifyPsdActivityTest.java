/*
 * Tests changing the password from Settings. changePassword logs in, opens the change screen,
 * fills in the old and new passwords and submits. A good change finishes the screen, keeps the
 * stored token equal to the server's and saves the new password; after that the old password is
 * refused and the new one logs in. A new password that fails the local check only toasts. A wrong
 * old password shows a dialog and leaves the saved password as it was.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPsdActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Logs in after the splash, opens Settings → Change password and sends the two passwords. */
    private Activity changePassword(String oldPwd, String newPwd) {
        // Every test here logs in as 13800138000 with abc123 before opening the change screen.
        Activity modify = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_update_pd);
        assertTrue(modify instanceof ModifyPsdActivity);
        ((EditText) modify.findViewById(R.id.mp_orig_passw_et)).setText(oldPwd);
        ((EditText) modify.findViewById(R.id.mp_new_passw_et)).setText(newPwd);
        modify.findViewById(R.id.mps_complete_but).performClick();
        return modify;
    }

    /**
     * True only while a dialog is open and one of its texts equals message exactly, so it can be
     * polled through waitFor.
     */
    private boolean showing(String message) {
        return Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains(message);
    }

    @Test
    public void newPasswordIsStoredAndTheOldOneNoLongerLogsIn() {
        Activity modify = changePassword("abc123", "new456");
        assertTrue(host.waitFor(modify::isFinishing, 5000));
        assertEquals(host.server.token("13800138000"), AppPreferences.getToken(host.app));
        // Index 2 of the saved credentials holds the password, which now matches the new one.
        assertEquals("new456", AppPreferences.getLoginCredentials(host.app)[2]);

        Activity login = host.start(new Intent(host.app, LoginActivity.class));
        Host.submitLogin(login, "13800138000", "abc123");
        assertTrue(host.waitFor(() -> showing("密码错误"), 5000));
        assertFalse(login.isFinishing());
        // The test waits up to 6 s for the login button to be enabled again after the refusal
        // before it submits the second try.
        host.waitFor(() -> login.findViewById(R.id.login_but).isEnabled(), 6000);
        Host.submitLogin(login, "13800138000", "new456");
        assertTrue(host.follow(10000) instanceof MainActivity);
    }

    @Test
    public void aNewPasswordTheLoginScreenRefusesIsNotSent() {
        Activity modify = changePassword("abc123", "new45!");
        // This wait is expected to time out; it only gives the screen 3 s in which it could
        // wrongly finish.
        host.waitFor(modify::isFinishing, 3000);
        // "new45!" gets the same please_check_pd toast that the login screen gives for a password
        // it refuses.
        assertEquals(modify.getString(R.string.please_check_pd), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void aWrongOldPasswordChangesNothing() {
        Activity modify = changePassword("wrong1", "new456");
        assertTrue(host.waitFor(() -> showing("原密码错误"), 5000));
        assertFalse(modify.isFinishing());
        // Token and saved password are still the ones from the login.
        assertEquals(host.server.token("13800138000"), AppPreferences.getToken(host.app));
        assertEquals("abc123", AppPreferences.getLoginCredentials(host.app)[2]);
    }
}
