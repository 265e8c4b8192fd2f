/*
 * Covers the login screen. Logins by phone and by email open MainActivity, and the next login
 * screen is prefilled with the last account. The typed password is not a value in the main
 * preferences file. A reply that arrives after the screen is destroyed stores no token and opens
 * nothing. Each bad input gets its own toast, and each server refusal gets a dialog. The login
 * helper types both fields, sets the agreement box and presses login, and each check then reads a
 * toast, a dialog, a preference or the next started activity.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.CheckBox;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.base.view.LoadingView;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
    }

    @After
    public void tearDown() {
        s.host.stop();
    }

    /**
     * The checkbox is set on every call, so passing agreed = false unticks a box that an earlier
     * call left ticked.
     */
    private void login(Activity login, String account, String password, boolean agreed) {
        Screens.type(login.getWindow().getDecorView(), R.id.login_telnumber_et, account);
        Screens.type(login.getWindow().getDecorView(), R.id.login_pd_et, password);
        ((CheckBox) login.findViewById(R.id.cb_login_agreement)).setChecked(agreed);
        s.press(login.findViewById(R.id.login_but));
    }

    @Test
    public void phoneOrEmailWithPasswordLogsInOpensMainAndIsFilledInNextTime() {
        s.host.server.addAccount("13800138000", "abc123");
        s.host.server.addAccount("user@mail.example", "pass456");

        Activity login = s.login();
        login(login, "13800138000", "abc123", true);
        // nextStarted gives the class name of the next started activity, so MainActivity is
        // checked without running it.
        assertEquals(MainActivity.class.getName(), s.nextStarted());
        assertTrue(login.isFinishing());
        assertEquals(s.host.server.token("13800138000"), AppPreferences.getToken(s.host.app));
        assertEquals("13800138000", AppPreferences.getLoginCredentials(s.host.app)[1]);
        // No value anywhere in that preferences file equals the typed password.
        assertFalse(s.host.app.getSharedPreferences("com.pritarel.airdoctor.utils.airdoctormain", 0).getAll().containsValue("abc123"));

        // A fresh login screen must show the account from the last successful login.
        login = s.host.start(new Intent(s.host.app, LoginActivity.class));
        assertEquals("13800138000", Screens.text(login.getWindow().getDecorView(), R.id.login_telnumber_et));
        login(login, "user@mail.example", "pass456", true);
        assertEquals(MainActivity.class.getName(), s.nextStarted());
        assertEquals(s.host.server.token("user@mail.example"), AppPreferences.getToken(s.host.app));
        // For an email login, the stored nickname is the email itself.
        assertEquals("user@mail.example", AppPreferences.getUserInfo(s.host.app).getNickName());
    }

    @Test
    public void aLoginAnsweredAfterTheScreenClosedOpensNothing() throws InterruptedException {
        s.host.server.addAccount("13800138000", "abc123");
        s.login();
        // A second LoginActivity is built directly so its lifecycle can be driven by hand through
        // the controller.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        Host.submitLogin(screen.get(), "13800138000", "abc123");
        // the server answers while the main thread does not run; the answer waits there
        for (int i = 0; i < 100 && s.host.server.token("13800138000") == null; i++) {
            Thread.sleep(50);
        }
        // The extra 500 ms gives the client time to receive the reply before the activity is torn
        // down.
        Thread.sleep(500);
        screen.pause().stop().destroy();
        // A condition that never holds makes waitFor run for the full 1000 ms, letting the queued
        // answer reach a destroyed screen.
        s.host.waitFor(() -> false, 1000);
        assertEquals("", AppPreferences.getToken(s.host.app));
        assertNull(shadowOf(s.host.app).getNextStartedActivity());
    }

    @Test
    public void refusedLoginsShowTheirMessages() {
        s.host.server.addAccount("13800138000", "abc123");
        Activity login = s.login();

        // Valid account and password with the box unticked isolate the agreement toast.
        login(login, "13800138000", "abc123", false);
        assertEquals(login.getString(R.string.please_agreement_read_agree), s.toast());
        login(login, "", "abc123", true);
        assertEquals(login.getString(R.string.please_input_mobile_phone_number), s.toast());
        // A five-digit number is refused locally as a malformed account.
        login(login, "13800", "abc123", true);
        assertEquals(login.getString(R.string.account_is_not_correct), s.toast());
        login(login, "13800138000", "", true);
        assertEquals(login.getString(R.string.please_input_pd), s.toast());
        // "ab-12" fails the local password check, while "wrong99" below passes it and reaches the
        // server.
        login(login, "13800138000", "ab-12", true);
        assertEquals(login.getString(R.string.please_check_pd), s.toast());

        login(login, "13800138000", "wrong99", true);
        // Server refusals come as dialogs, unlike the local checks above, which toast.
        assertEquals("密码错误", s.dialogText());
        login(login, "13900139000", "abc123", true);
        assertEquals("账户不存在", s.dialogText());
        // Neither refusal stores a token or starts another screen.
        assertEquals("", AppPreferences.getToken(s.host.app));
        assertNull(shadowOf(s.host.app).getNextStartedActivity());
    }

    /** The spinner of the login's loading dialog draws in a colour set on it after it was made. */
    @Test
    public void loadingSpinnerDrawsInTheColourSetOnIt() {
        // The spinner is built with the login screen as its context, and its colour is set only
        // afterwards.
        LoadingView spinner = new LoadingView(s.login());
        spinner.setColor(Color.RED);
        spinner.layout(0, 0, 100, 100);
        List<Integer> colours = new ArrayList<>();
        // The Canvas subclass records each drawLine paint colour instead of drawing, and the first
        // recorded line must be red.
        spinner.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        assertEquals(Color.RED, (int) colours.get(0));
    }
}
