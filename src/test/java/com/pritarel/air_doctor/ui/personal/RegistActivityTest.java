/*
 * Covers registration by phone and by email, started from the login screen. The test picks an area
 * (phone only), requests a code and checks its toast and countdown, then submits the code, a
 * password and the ticked agreement. register waits for MainActivity and idles the looper past the
 * 60 s countdown, after which the server account, the token and the saved account are checked. Two
 * separate checks follow. One shows that DigestUtil.sha384 matches a reference SHA-384 of the
 * UTF-8 text written as 96 hex digits. The other shows that the form's message handler holds a
 * delayed message until its delay has passed.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.main.MainActivity;
import com.pritarel.air_doctor.ui.personal.fragment.EmailRegistFragment;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneRegistFragment;
import com.pritarel.base.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;

import app.crypto.DigestUtil;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
    }

    @After
    public void tearDown() {
        s.host.stop();
    }

    private Activity regist() {
        // Opens the register screen from the login screen's register button and returns it.
        return s.open(s.login().findViewById(R.id.login_regist_bt), RegistActivity.class);
    }

    /** Sends the form after the code came; the app opens MainActivity and the register screen goes away. */
    private void register(View form, String code, String password) {
        Screens.type(form, R.id.register_identifying_code_et, code);
        Screens.type(form, R.id.register_pd_et, password);
        ((CheckBox) form.findViewById(R.id.cb_register_agreement)).setChecked(true);
        s.press(form.findViewById(R.id.register_but));
        // follow waits up to 10 s for the screen that the registration opens.
        assertTrue(s.host.follow(10000) instanceof MainActivity);
        // the code's 60 s run out after the screen is gone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
    }

    @Test
    public void byPhoneWithAreaAndCodeRegistersAndLogsIn() {
        Activity regist = regist();
        View form = s.form(regist, PhoneRegistFragment.class);

        Activity area = s.open(form.findViewById(R.id.register_area_bt), PhoneAreaActivity.class);
        RecyclerView list = area.findViewById(R.id.phone_area_recyclerview);
        s.host.waitFor(() -> list.getChildCount() > 1, 10000);
        // The row is picked by adapter position 1, not by child index; its code, 1, is checked
        // next.
        s.press(list.findViewHolderForAdapterPosition(1).itemView);
        s.host.waitFor(area::isFinishing, 2000);
        // The area label now shows the picked code.
        assertEquals("1", Screens.text(form, R.id.register_area_tv));

        Screens.type(form, R.id.register_phone_et, "2025550123");
        s.press(form.findViewById(R.id.register_identifying_code_but));
        // code waits for and returns the code the server issued for the number.
        String code = s.code("2025550123");
        // A phone code gives the SMS success toast; the email test expects a different string.
        assertEquals(regist.getString(R.string.ems_ver_send_success), s.toast());
        s.assertCountingDown(form.findViewById(R.id.register_identifying_code_but));

        register(form, code, "secret12");
        assertTrue(regist.isDestroyed());
        assertTrue(s.host.server.hasAccount("2025550123"));
        assertEquals(s.host.server.token("2025550123"), AppPreferences.getToken(s.host.app));
        assertEquals("2025550123", AppPreferences.getLoginCredentials(s.host.app)[1]);
    }

    @Test
    public void byEmailWithCodeRegistersAndLogsIn() {
        Activity regist = regist();
        // The second tab holds the email form, whose code control has its own id.
        s.press(regist.findViewById(R.id.regist_right_rb));
        View form = s.form(regist, EmailRegistFragment.class);

        Screens.type(form, R.id.register_email_et, "new@mail.example");
        s.press(form.findViewById(R.id.register_identifying_code_tv));
        String code = s.code("new@mail.example");
        assertEquals(regist.getString(R.string.email_ver_send_success), s.toast());
        s.assertCountingDown(form.findViewById(R.id.register_identifying_code_tv));

        register(form, code, "secret12");
        assertTrue(regist.isDestroyed());
        assertTrue(s.host.server.hasAccount("new@mail.example"));
        assertEquals(s.host.server.token("new@mail.example"), AppPreferences.getToken(s.host.app));
        assertEquals("new@mail.example", AppPreferences.getLoginCredentials(s.host.app)[1]);
    }

    /** The code hash the register call sends covers every UTF-8 byte of the text. */
    @Test
    public void codeHashCoversTheWholeText() throws Exception {
        // The two CJK characters take 3 bytes each in UTF-8, so the text is 6 + 8 = 14 bytes but
        // only 10 chars; a hash over chars or truncated bytes would differ.
        byte[] sha384 = MessageDigest.getInstance("SHA-384").digest("密码secret12".getBytes(StandardCharsets.UTF_8));
        // %096x pads to 96 hex digits (48 bytes times 2), keeping the leading zeros that
        // BigInteger drops; signum 1 keeps the value non-negative.
        assertEquals(String.format("%096x", new BigInteger(1, sha384)), DigestUtil.sha384("密码secret12"));
    }

    /** The form's message handler sends a message after the delay it is given, not at once. */
    @Test
    public void formsMessageHandlerSendsAfterTheDelay() {
        Activity regist = regist();
        s.form(regist, PhoneRegistFragment.class);
        BaseFragment<?> form = null;
        // Finds the phone form among the activity's fragments; form stays null if none matches.
        for (Fragment f : ((FragmentActivity) regist).getSupportFragmentManager().getFragments()) {
            if (f instanceof PhoneRegistFragment) form = (BaseFragment<?>) f;
        }
        // Idling 5 s first lets work queued at startup run, so only the test's message is pending
        // afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        boolean[] sent = new boolean[1];
        // The message's Runnable sets sent[0] when the handler runs it, 3000 ms after sending.
        form.getMessageHandler().sendDelayed(Message.obtain(null, () -> sent[0] = true), 3000);
        // After 2 s of idle the 3 s delay has not passed; 2 s more, 4 s in all, passes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(sent[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(sent[0]);
    }
}
