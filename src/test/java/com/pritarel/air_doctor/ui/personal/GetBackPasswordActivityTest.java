/*
 * Exercises password recovery by phone and by email. On each tab's form the test requests a code,
 * types the code the server issued and a new password, and submits. The reset helper checks that
 * the code button counts down and that MainActivity opens. It then moves the main looper past the
 * code's countdown and checks that the stored token matches the server's. loginMessage afterwards
 * shows the old password is refused. The Screens object supplies the typing, pressing, code lookup
 * and dialog reading over one host.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.fragment.EmailGetPsdFragment;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneGetPsdFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GetBackPasswordActivityTest {
    /**
     * Holds the host as s.host together with the form helpers; a new one per test keeps server
     * state apart.
     */
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
    }

    @After
    public void tearDown() {
        s.host.stop();
    }

    /** Resets the password on the form; the app opens MainActivity, and the code's 60 s run out after the screen is gone. */
    private void reset(Activity getBack, View form, int accountId, String account, int codeButtonId) {
        Screens.type(form, accountId, account);
        s.press(form.findViewById(codeButtonId));
        // Reads the code the server issued for this account, so the test never has to know its
        // value.
        String code = s.code(account);
        s.assertCountingDown(form.findViewById(codeButtonId));
        Screens.type(form, R.id.getpsd_identifying_code_et, code);
        Screens.type(form, R.id.getpsd_pd_et, "newpass7");
        s.press(form.findViewById(R.id.getpsd_but));
        assertTrue(s.host.follow(10000) instanceof MainActivity);
        // Idling 61 s, one more than the 60 s countdown, lets any queued countdown callback run
        // after the screen is gone; the next line checks the screen stayed destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getBack.isDestroyed());
        assertEquals(s.host.server.token(account), AppPreferences.getToken(s.host.app));
    }

    /** The message the login screen gives for the account and password (the user has logged out). */
    private String loginMessage(String account, String password) {
        // Emptying the stored token is how this helper puts the app in the logged-out state its
        // comment describes.
        AppPreferences.saveToken(s.host.app, "");
        Activity login = s.login();
        Screens.type(login.getWindow().getDecorView(), R.id.login_telnumber_et, account);
        Screens.type(login.getWindow().getDecorView(), R.id.login_pd_et, password);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(true);
        s.press(login.findViewById(R.id.login_but));
        // dialogText returns the text of the dialog the server's answer raised.
        return s.dialogText();
    }

    @Test
    public void byPhoneAndByEmailCodeSetsNewPasswordAndLogsIn() {
        s.host.server.addAccount("13800138000", "oldpass1");
        s.host.server.addAccount("user@mail.example", "oldpass2");

        Activity getBack = s.open(s.login().findViewById(R.id.login_forget_pd_tv), GetBackPasswordActivity.class);
        reset(getBack, s.form(getBack, PhoneGetPsdFragment.class), R.id.getpsd_phone_et, "13800138000", R.id.getpsd_identifying_code_tv);
        // After the phone reset, the saved account (index 1) is the phone number.
        assertEquals("13800138000", AppPreferences.getLoginCredentials(s.host.app)[1]);
        assertEquals("密码错误", loginMessage("13800138000", "oldpass1"));

        getBack = s.open(s.login().findViewById(R.id.login_forget_pd_tv), GetBackPasswordActivity.class);
        // regist_right_rb switches to the second tab, whose form is EmailGetPsdFragment and whose
        // code button has a different id.
        s.press(getBack.findViewById(R.id.regist_right_rb));
        reset(getBack, s.form(getBack, EmailGetPsdFragment.class), R.id.getpsd_email_et, "user@mail.example", R.id.getpsd_identifying_code_but);
        assertEquals("user@mail.example", AppPreferences.getLoginCredentials(s.host.app)[1]);
        assertEquals("密码错误", loginMessage("user@mail.example", "oldpass2"));
    }
}
