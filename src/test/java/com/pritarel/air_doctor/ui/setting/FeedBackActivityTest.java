/*
 * Tests the feedback screen. An empty submit shows a prompt toast and sends nothing. A filled
 * submit sends the trimmed text to the server together with the zone offset and the app's
 * language, then shows a thanks toast.
 */
package com.pritarel.air_doctor.ui.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The title bar's right text, Submit. */
    private static View submitText(Activity feedback) {
        // Child 2 is the right text because the TitleBar stub adds the left, title and right parts
        // in that order.
        return ((ViewGroup) feedback.findViewById(R.id.titleBar)).getChildAt(2);
    }

    @Test
    public void feedbackGoesToTheServerWithTheZoneOffsetAndLanguage() {
        Activity feedback = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_feedback);
        assertTrue(feedback instanceof FeedBackActivity);

        submitText(feedback).performClick();
        // With no text, the click only toasts, synchronously, and nothing reaches the server.
        assertEquals(host.app.getString(R.string.question_feedback_content), ShadowToast.getTextOfLatestToast());
        assertTrue(host.server.feedback().isEmpty());

        ((EditText) feedback.findViewById(R.id.question_feedback_et)).setText("  The readings stop at night.  ");
        submitText(feedback).performClick();
        String thanks = host.app.getString(R.string.question_feedback_submit_success);
        // The thanks toast comes later than the click, so the test waits for it.
        assertTrue(host.waitFor(() -> thanks.equals(ShadowToast.getTextOfLatestToast()), 5000));
        // Expected fields: the SimpleDateFormat "Z" offset (for example +0800), the language, and
        // the text without its surrounding spaces.
        assertArrayEquals(new String[]{new SimpleDateFormat("Z").format(new Date()), CommonUtils.getLanguage(host.app),
                "The readings stop at night."}, host.server.feedback().get(0));
    }
}
