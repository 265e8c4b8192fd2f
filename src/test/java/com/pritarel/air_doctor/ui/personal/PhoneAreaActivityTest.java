/*
 * Checks the phone area picker opened from the recovery form's phone tab. The list loads from the
 * server and shows five rows, each with a name and a code. Tapping a row finishes the picker,
 * saves its code in preferences and shows that code on the form. The second test only changes the
 * envelope key of the fake server's answer and expects the same rows.
 */
package com.pritarel.air_doctor.ui.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneGetPsdFragment;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PhoneAreaActivityTest {
    private Screens s;

    @Before
    public void setUp() {
        s = new Screens();
    }

    @After
    public void tearDown() {
        s.host.stop();
    }

    @Test
    public void serverListIsShownAndATapStoresTheCodeAndFillsThePhoneForm() {
        Activity getBack = s.open(s.login().findViewById(R.id.login_forget_pd_tv), GetBackPasswordActivity.class);
        View form = s.form(getBack, PhoneGetPsdFragment.class);

        Activity area = s.open(form.findViewById(R.id.getpsd_area_tvv), PhoneAreaActivity.class);
        RecyclerView list = area.findViewById(R.id.phone_area_recyclerview);
        // Rows appear after an asynchronous fetch; the wait is for exactly the five rows the
        // server sends.
        s.host.waitFor(() -> list.getChildCount() == 5, 10000);
        // Each row's texts in view order: the name, then the dialling code.
        assertEquals(Arrays.asList("China(中国)", "86"), Host.texts(list.getChildAt(0)));
        assertEquals(Arrays.asList("Hong Kong(中国香港)", "852"), Host.texts(list.getChildAt(4)));

        s.press(list.getChildAt(4));
        // The tap finishes the picker at once.
        assertTrue(area.isFinishing());
        // The chosen code is saved before the form shows it.
        assertEquals("852", AppPreferences.getCountryCode(s.host.app));
        // The form's label updates only after the picker closes, so it is polled before the final
        // assert.
        s.host.waitFor(() -> "852".equals(Screens.text(form, R.id.getpsd_area_tv)), 2000);
        assertEquals("852", Screens.text(form, R.id.getpsd_area_tv));
    }

    /** A server that names the envelope's code "code": only that key is read as retCode, the items keep theirs. */
    @Test
    public void listOfAServerWhoseEnvelopeSaysCodeKeepsTheAreaCodes() {
        // Set before any screen opens, so the list request already gets the other envelope key.
        s.host.server.codeKey = "code";
        Activity getBack = s.open(s.login().findViewById(R.id.login_forget_pd_tv), GetBackPasswordActivity.class);
        Activity area = s.open(s.form(getBack, PhoneGetPsdFragment.class).findViewById(R.id.getpsd_area_tvv), PhoneAreaActivity.class);
        RecyclerView list = area.findViewById(R.id.phone_area_recyclerview);
        s.host.waitFor(() -> list.getChildCount() == 5, 10000);
        assertEquals(Arrays.asList("China(中国)", "86"), Host.texts(list.getChildAt(0)));
    }
}
