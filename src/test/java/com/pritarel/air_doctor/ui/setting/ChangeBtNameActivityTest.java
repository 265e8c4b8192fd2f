/*
 * Tests renaming the device from settings against the test server and the stub meter. The first
 * test picks the meter found by the scan at start, renames it, and checks the new name on the
 * server, in the local database and in the next scan's list. The second test renames with no
 * device stored and expects a failure toast, a finished screen and an unchanged server name. setUp
 * grants the permissions and turns on GPS before any activity starts, so the home screen's scan
 * can run.
 */
package com.pritarel.air_doctor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.LocationManager;
import android.widget.EditText;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.ui.main.ScanBtResultActivity;
import com.pritarel.stubs.device.Meter;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ChangeBtNameActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
        // Bluetooth on, the scan permissions granted and location on: the home screen scans at start
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(host.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Waits out a scan (6 s) and opens the list of devices found. */
    private Activity scanList() {
        // 7000 ms leaves a second of margin over the 6 s scan before the list is followed.
        Meter.idle(7000);
        return host.follow(3000);
    }

    @Test
    public void newNameIsSavedAndShownInTheScanList() {
        // Installed before login, so the scan at start finds the meter.
        Meter.install(host.app);
        Activity main = host.logIn("13800138000", "abc123");
        Activity list = scanList();
        assertTrue(list instanceof ScanBtResultActivity);
        ((androidx.recyclerview.widget.RecyclerView) list.findViewById(R.id.device_re_view)).getChildAt(0).performClick();
        // After the click on the first listed device, this idle and the wait below give the app
        // time to store a row for Meter.ADDRESS.
        Meter.idle(3000);
        assertTrue(host.waitFor(() -> DbUtils.getUserInfoByAddress(Meter.ADDRESS) != null, 3000));

        Activity rename = host.openSetting(main, R.id.setting_user_dev_name);
        EditText name = rename.findViewById(R.id.etset_ble_device_name);
        // Before any rename the form holds the stored name, AirDoctor.
        assertEquals("AirDoctor", name.getText().toString());
        name.setText("Bedroom");
        rename.findViewById(R.id.btset_ble_device_save).performClick();
        // The server and the database are checked only after the screen has finished.
        assertTrue(host.waitFor(rename::isFinishing, 5000));
        assertEquals("Bedroom", host.server.deviceName("13800138000"));
        // The local row may be updated after the finish, hence a wait rather than a direct check.
        assertTrue(host.waitFor(() -> "Bedroom".equals(DbUtils.getUserInfoByAddress(Meter.ADDRESS).getDeviceName()), 3000));

        // Switches tab with main_rb2 and presses home_title_ble_img to start a second scan.
        main.findViewById(R.id.main_rb2).performClick();
        main.findViewById(R.id.home_title_ble_img).performClick();
        Meter.idle(7000);
        // peek leaves the intent queued, so host.follow below can still start it.
        Intent found = shadowOf(host.app).peekNextStartedActivity();
        assertEquals(Collections.singletonList("Bedroom"), found.getStringArrayListExtra("devicesStrings"));
        Activity again = host.follow(3000);
        assertTrue(Host.texts(again.getWindow().getDecorView()).contains("AirDoctor-My deviceBedroom"));
    }

    @Test
    public void withNoDeviceKnownTheServerNameIsShownAndNothingIsSaved() {
        Activity rename = host.openSetting(host.logIn("13800138000", "abc123"), R.id.setting_user_dev_name);
        EditText name = rename.findViewById(R.id.etset_ble_device_name);
        // With no device stored, the name comes from the server, so the test waits for it.
        assertTrue(host.waitFor(() -> "AirDoctor".equals(name.getText().toString()), 5000));
        name.setText("Bedroom");
        rename.findViewById(R.id.btset_ble_device_save).performClick();
        // Checked without a wait: the failure toast and the finish both happen within the click.
        assertEquals(host.app.getString(R.string.modify_dev_name_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(rename.isFinishing());
        // Sleeps 1 s so that any late request would have reached the server before its name is
        // read.
        host.waitFor(() -> false, 1000);
        assertEquals("AirDoctor", host.server.deviceName("13800138000"));
    }
}
