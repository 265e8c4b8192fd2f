/*
 * Drives the account screens for tests through one Host: login() launches to the login screen,
 * press() and open() click views, and the readers poll Host.waitFor until a fragment view, toast,
 * dialog message, server code or countdown appears, then assert. press() keeps lastPress so that
 * clicks are spaced past the app's throttle, and it clears recorded toasts so that toast() sees
 * only what the latest press raised.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pritarel.air_doctor.R;
import com.pritarel.stubs.host.Host;

import org.robolectric.shadows.ShadowToast;

/** What the account tests do on the screens: start at login, type, press, read messages. */
final class Screens {
    final Host host = new Host();
    /**
     * Wall-clock time of the last click; it is zero before the first click, so the first press
     * does not wait.
     */
    private long lastPress;

    /** The app's start (splash, certificate) leads a logged-out user to the login screen. */
    Activity login() {
        return host.launchToLogin();
    }

    /** Presses the view (the app's clicks are throttled to one per 300 ms). */
    void press(View view) {
        // Waits until more than 350 ms have passed, a margin over the 300 ms throttle; for
        // example, a press 100 ms after the last one waits about 250 ms more.
        host.waitFor(() -> System.currentTimeMillis() - lastPress > 350, 1000);
        // Clears earlier toasts so that toast() reads only what this click raises.
        ShadowToast.reset();
        view.performClick();
        lastPress = System.currentTimeMillis();
    }

    /** Presses the view and starts the activity the app opens. */
    Activity open(View view, Class<? extends Activity> expected) {
        press(view);
        Activity next = host.follow(10000);
        // The failure message is the activity actually reached, or null, which shows where the app
        // went.
        assertTrue(String.valueOf(next), expected.isInstance(next));
        return next;
    }

    /** The activity the app starts next, not started. */
    String nextStarted() {
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the shadow's queue, so it is read only once;
        // the activity is not created, and only its class name is returned.
        host.waitFor(() -> (next[0] = shadowOf(host.app).getNextStartedActivity()) != null, 10000);
        assertNotNull(next[0]);
        return next[0].getComponent().getClassName();
    }

    /** The shown view of the activity's fragment of that class. */
    View form(Activity activity, Class<? extends Fragment> type) {
        final View[] view = new View[1];
        host.waitFor(() -> {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                // Only a fragment whose view exists and is shown counts, so a hidden form is
                // skipped; if several match, the last one listed wins.
                if (type.isInstance(f) && f.getView() != null && f.getView().isShown()) {
                    view[0] = f.getView();
                }
            }
            return view[0] != null;
        }, 3000);
        assertNotNull(type.getSimpleName(), view[0]);
        return view[0];
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    String toast() {
        // Waits because the toast may come after the press returns; the reset in press() keeps a
        // toast from an earlier click from counting.
        host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the showing ToastDialog; waits until it closes itself. */
    String dialogText() {
        // Requires the message view as well, so a dialog without it is not taken.
        host.waitFor(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.tv_dialog_toast_message) != null, 10000);
        Dialog dialog = Host.dialog();
        assertNotNull(dialog);
        // Read before the wait below, after which the dialog is gone.
        String message = text(dialog.getWindow().getDecorView(), R.id.tv_dialog_toast_message);
        // The result of this wait is not asserted.
        host.waitFor(() -> Host.dialog() == null, 5000);
        return message;
    }

    /** The verification code the server sent, once it did. */
    String code(String account) {
        host.waitFor(() -> host.server.lastCode(account) != null, 10000);
        return host.server.lastCode(account);
    }

    /** After a code: the button counts down from 60 s and stays disabled. */
    void assertCountingDown(View button) {
        host.waitFor(() -> !button.isEnabled(), 5000);
        // A condition that is never true just sleeps the full 1100 ms, so at least one countdown
        // tick has passed.
        host.waitFor(() -> false, 1100);
        String text = ((TextView) button).getText().toString();
        // Just over 1 s in, 50 to 59 seconds remain, so the text is two digits starting with 5 and
        // then the re-get string, for example 59 followed by that text.
        assertTrue(text, text.matches("5\\d" + button.getContext().getString(R.string.reget_verification_code)));
        assertEquals(false, button.isEnabled());
    }
}
