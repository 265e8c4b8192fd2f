/*
 * Drives MainActivity end to end under Robolectric against a simulated meter and server. Each test
 * stores a login or Home data, starts Main, connects through the scan result screen, then polls
 * the Home views, the meter's writes, the stored PmInfo rows and the server's uploaded records.
 * Shared state lives in the Host (app, server, dialogs), the Meter and the single
 * ActivityController held in main. restartMain always quits the previous Main first, so prefs and
 * DB carry over from one start to the next. setOnline switches connectivity by putting either the
 * captured NetworkInfo or null on the ConnectivityManager shadow.
 */
package com.pritarel.air_doctor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.api.ApiService;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.bean.DailyForcaseBean;
import com.pritarel.air_doctor.ble.BleScanner;
import com.pritarel.air_doctor.ble.LiveDataWithState;
import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.entity.UserInfoTable;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.view.dialog.PermissionTipsDialog;
import com.pritarel.stubs.device.Meter;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalTime;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeDeviceTest {
    /**
     * The login account; uploaded() lists the server's records for it, so only records sent while
     * logged in with this account are counted.
     */
    private static final String ACCOUNT = "13800000001";
    private Host host;
    private Meter meter;
    /**
     * The running Main, or null between quitMain and the next restartMain; quitMain checks it, so
     * calling quitMain twice does nothing the second time.
     */
    private ActivityController<MainActivity> main;
    /**
     * Captured on the first setOnline call, so going back online restores the same NetworkInfo
     * that was replaced with null.
     */
    private NetworkInfo network;

    @Before
    public void setUp() {
        host = new Host();
        // Location and BLE scan/connect permissions are granted up front so Main's start goes
        // straight to its scan. GPS is enabled because, as the last test shows, Main shows a
        // location dialog first when no provider is on.
        shadowOf(host.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf(host.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Set up before any Main starts, because Main scans on its own at start.
        meter = Meter.install(host.app);
    }

    @After
    public void tearDown() {
        // Main is quit before host.stop so its closing work still runs against the host's server
        // and meter.
        quitMain();
        host.stop();
    }

    /**
     * The start (splash, which restores the server certificate) leads to Login; the server's login
     * answer is stored as LoginActivity stores it (Main then opens as LoginActivity opens it).
     */
    private MainActivity startMain() {
        host.logInThroughApi(ACCOUNT, "abc123");
        return restartMain();
    }

    /** A new start of Main with the stored login (the process ends with Main, prefs and DB stay). */
    private MainActivity restartMain() {
        quitMain();
        // setup() takes the activity through create, start and resume to visible, so the
        // start-time scan and loads begin here.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(host.app, MainActivity.class)).setup();
        return main.get();
    }

    /** Main ends without the System.exit it makes while a token is stored; the token stays. */
    private void quitMain() {
        if (main != null) {
            // The closing Main's pending work (location checks, chart updates) ends first, as it
            // would before the process ends with it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // Background threads get a further 300 ms; a waitFor whose condition is never true
            // returns only after its timeout.
            host.waitFor(() -> false, 300);
            // The token is blanked only around destroy and then put back, so the next restartMain
            // still starts logged in.
            String token = AppPreferences.getToken(host.app);
            AppPreferences.saveToken(host.app, "");
            main.pause().stop().destroy();
            AppPreferences.saveToken(host.app, token);
            main = null;
        }
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = host.app.getSystemService(ConnectivityManager.class);
        if (network == null) {
            network = cm.getActiveNetworkInfo();
        }
        // A null active network is the offline state the app's uploads and chart loads react to.
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /** The scan result screen the 6 s scan opens. */
    private ScanBtResultActivity scanResult() {
        // Waits up to 15 s for the next started activity: 6 s of scan plus slack. On failure the
        // message names whatever opened instead.
        Activity activity = host.follow(15000);
        assertTrue(String.valueOf(activity), activity instanceof ScanBtResultActivity);
        return (ScanBtResultActivity) activity;
    }

    /** Picks the first listed meter. */
    private static void pick(ScanBtResultActivity result) {
        RecyclerView list = result.findViewById(R.id.device_re_view);
        // getChildAt(0) needs the list already laid out; the click goes to scan_result_layout
        // inside the row.
        list.getChildAt(0).findViewById(R.id.scan_result_layout).performClick();
    }

    /** Picks the first listed meter and waits for the connected message. */
    private void connect(ScanBtResultActivity result) {
        pick(result);
        // 15 s covers the whole connect before the success dialog appears.
        assertTrue(host.waitFor(() -> dialogShows(host.app.getString(R.string.ble_device_is_connect_success)), 15000));
    }

    private static boolean dialogShows(String text) {
        // False while no dialog shows. Otherwise every text under the dialog's decor view is
        // searched, so the message may sit in any child.
        return Host.dialog() != null && Host.texts(Host.dialog().getWindow().getDecorView()).contains(text);
    }

    private View home(int id) {
        return main.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) home(id)).getText().toString();
    }

    private static int imageRes(View image) {
        // Icons are compared by the resource id the shadow recorded when the drawable was created.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The texts the custom view in a Home container draws (charts and arc draw their numbers), into a bitmap holding the whole view. */
    private static List<String> drawn(View container) {
        return drawn(container, new float[1]);
    }

    /** As drawn(container), with the sweep of the last arc drawn (the arc's progress) in sweep[0]. */
    private static List<String> drawn(View container, float[] sweep) {
        List<String> texts = new ArrayList<>();
        // Only the container's child 0 is drawn, so it must be the custom view and already laid
        // out. A zero width or height makes createBitmap throw.
        View view = ((ViewGroup) container).getChildAt(0);
        // The Canvas records every drawText string and keeps the last drawArc sweep instead of
        // painting them, so numbers drawn inside charts can be asserted. Other draw calls still go
        // to the bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }

            @Override
            public void drawArc(RectF oval, float start, float sweepAngle, boolean useCenter, Paint paint) {
                // Each arc overwrites the value, so only the last arc drawn counts.
                sweep[0] = sweepAngle;
            }
        };
        view.draw(canvas);
        return texts;
    }

    private List<String[]> uploaded() {
        // One String[] per uploaded record; the tests read index 1, which holds the first value
        // passed to sendRealtime (e.g. "40").
        return host.server.records(ACCOUNT);
    }

    private static int storedRecords() {
        // Counts every PmInfo row by asking for the whole range 0 to Long.MAX_VALUE.
        return DbUtils.getPmInfoBetween(0, Long.MAX_VALUE).size();
    }

    // 1. Scan
    @Test
    public void scanListsMetersWithSavedNamesOrSaysNoneOrAsksForBluetooth() {
        long now = System.currentTimeMillis();
        // A stored UserInfoTable for the meter's address gives the result row its saved name,
        // which the row shows after the device label.
        DbUtils.saveObject(new UserInfoTable("AirDoctor", Meter.ADDRESS, now, "Kitchen", now));
        // With the meter off, the scan that runs by itself at start finds nothing and must end in
        // the no-device dialog.
        meter.setOn(false);
        startMain();   // scans by itself on start
        assertTrue(host.waitFor(() -> dialogShows(host.app.getString(R.string.no_found_device)), 10000));

        meter.setOn(true);
        home(R.id.home_title_ble_img).performClick();
        ScanBtResultActivity result = scanResult();
        assertTrue(Host.texts(result.getWindow().getDecorView()).contains("AirDoctor-My deviceKitchen"));

        // With the adapter disabled, a rescan must ask to enable Bluetooth. The request is started
        // from Main, not from the result screen, so Main's started activities are polled.
        host.app.getSystemService(BluetoothManager.class).getAdapter().disable();
        result.findViewById(R.id.device_rescan_bt).performClick();
        Intent[] asked = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda keeps it in
        // asked[0] while it polls.
        assertTrue(host.waitFor(() -> (asked[0] = shadowOf(main.get()).getNextStartedActivity()) != null, 3000));
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, asked[0].getAction());
    }

    /** The scan's permission tips dialog, built with no link line, shows its message. */
    @Test
    public void permissionTipsWithoutALinkShow() {
        MainActivity home = startMain();
        String message = home.getString(R.string.ble_scan_need_permission);
        new PermissionTipsDialog.PermissionTipsDialogBuilder(home).setMessage(message).setConfirmText(home.getString(R.string.ok)).show();
        assertTrue(dialogShows(message));
    }

    // 2. Connect
    @Test
    public void tappedMeterConnectsIsSavedAndShownAndAScanStillWorksAfterwards() {
        startMain();
        connect(scanResult());
        assertTrue(meter.connected());
        assertEquals(Meter.ADDRESS, AppPreferences.getCurrentDeviceMac(host.app));
        assertTrue(host.waitFor(() -> DbUtils.getUserInfoByAddress(Meter.ADDRESS) != null, 3000));
        assertEquals(R.mipmap.ic_bluetooth_connected, imageRes(home(R.id.home_title_ble_img)));
        // The first write to fff1 must be 18 bytes with 0x01 at index 1, and exactly one more
        // write to fff1 must follow within 3 s.
        byte[] code = meter.writes("fff1").get(0);
        assertEquals(18, code.length);
        assertEquals(0x01, code[1]);
        assertTrue(host.waitFor(() -> meter.writes("fff1").size() == 2, 3000));   // the time sync

        // Switching the meter off must turn the title icon to not connected, and tapping the icon
        // must still open a fresh scan result.
        meter.setOn(false);
        assertTrue(host.waitFor(() -> imageRes(home(R.id.home_title_ble_img)) == R.mipmap.ic_bluetooth_not_connected, 5000));
        meter.setOn(true);
        home(R.id.home_title_ble_img).performClick();
        scanResult();
    }

    @Test
    public void aScanForOneAddressReportsNoOtherDevice() {
        startMain();
        List<String> heard = new ArrayList<>();
        // The scanner is filtered to an address the meter does not have, so only onScanFinished
        // may fire and the list ends as exactly ["finished"].
        new BleScanner(main.get(), "AA:BB:CC:DD:EE:02").startScanWithListener(1000, new BleScanner.ScanListener() {
            @Override
            public void onDeviceFound(BluetoothDevice device, int rssi) {
                heard.add(device.getAddress());
            }

            @Override
            public void onScanFinished() {
                heard.add("finished");
            }
        });
        assertTrue(host.waitFor(() -> heard.contains("finished"), 5000));
        assertEquals(Collections.singletonList("finished"), heard);
    }

    @Test
    public void aMeterBackWithoutAServiceIsGivenUpAfterTheRetries() {
        startMain();
        connect(scanResult());
        meter.setOn(false);
        assertTrue(host.waitFor(() -> imageRes(home(R.id.home_title_ble_img)) == R.mipmap.ic_bluetooth_not_connected, 5000));
        // Without ffe0 on the meter each connect retry fails. 60 s leaves room for all the retries
        // before the can't-connect tips show.
        meter.lack("ffe0");
        meter.setOn(true);
        home(R.id.home_title_ble_img).performClick();
        pick(scanResult());
        assertTrue(host.waitFor(() -> dialogShows(host.app.getString(R.string.ble_cant_connect_tips)), 60000));
    }

    @Test
    public void aMeterRefusingANotificationEndsTheConnectAsFailed() {
        // Set before Main starts, so the very first connect meets the missing ffe4.
        meter.lack("ffe4");
        startMain();
        pick(scanResult());
        assertTrue(host.waitFor(() -> dialogShows(host.app.getString(R.string.ble_device_is_connect_failure)), 15000));
    }

    @Test
    public void theConnectionStateIsTheLastOneSetOrPosted() throws InterruptedException {
        LiveDataWithState<Boolean> state = new LiveDataWithState<>();
        state.setLoading();
        // Pending main-looper work runs before the state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveDataWithState.State.LOADING, state.getStateLiveData().getValue());
        state.setSuccess();
        // post* calls come from another thread, as a GATT callback's would; they reach the value
        // only when the main looper runs.
        Thread gattThread = new Thread(() -> {
            state.postLoading();
            state.postSuccess();
        });
        gattThread.start();
        // join makes sure both posts are queued before the looper is idled, so the final value is
        // the last one posted, SUCCESS.
        gattThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiveDataWithState.State.SUCCESS, state.getStateLiveData().getValue());
    }

    // 3. Live readings
    @Test
    public void realtimeFrameAndBatteryShowOnHome() {
        startMain();
        connect(scanResult());
        // sendRealtime(time, 35, 50, 20): per the assertions, 35 goes to the arc, 50 to the PM10
        // text and 20 to the PM1 text.
        meter.sendRealtime(new Date(), 35, 50, 20);
        assertTrue(host.waitFor(() -> "50".equals(text(R.id.home_pm10_tv)), 5000));
        assertEquals("20", text(R.id.home_pm1_tv));
        assertEquals("772k", text(R.id.home_kl_tv));
        assertTrue(host.waitFor(() -> drawn(home(R.id.home_arc)).contains("35"), 5000));
        // The first frame is kept and uploaded once; the second, inside 2 min, only updates the
        // view.
        assertTrue(host.waitFor(() -> uploaded().size() == 1, 5000));
        meter.sendRealtime(new Date(), 36, 60, 21);   // within 2 min of the last one: shown, not kept
        assertTrue(host.waitFor(() -> "60".equals(text(R.id.home_pm10_tv)), 5000));
        assertEquals(1, uploaded().size());

        // 80 % battery must show the four-bar icon.
        meter.setBattery(80);
        assertTrue(host.waitFor(() -> imageRes(home(R.id.home_title_batt_img)) == R.mipmap.battery_four, 3000));
    }

    // 4. History download
    @Test
    public void historyIsDownloadedUploadedInBatchesAndTheRecordTabRefreshes() {
        Date now = new Date();
        // Twelve records alternating 40 and 60 (40 + i % 2 * 20), so today's bar on the Record tab
        // averages to 50.
        for (int i = 0; i < 12; i++) {
            meter.addHistory(now, 40 + i % 2 * 20, 60, 30);
        }
        startMain();
        // The Record tab is opened and scrolled to today's row before connecting, so the refresh
        // after the download can be seen in it.
        home(R.id.main_rb1).performClick();
        RecyclerView days = (RecyclerView) home(R.id.record_recy_view);
        int today = Integer.parseInt(new SimpleDateFormat("d").format(now));
        days.scrollToPosition(today - 1);
        connect(scanResult());
        assertTrue(host.waitFor(() -> uploaded().size() == 12, 20000));   // in batches of at most 10
        List<byte[]> control = meter.writes("fff3");
        assertEquals(13, control.size());   // 03, then 0F after each record
        assertEquals(0x03, control.get(0)[0]);
        assertTrue(host.waitFor(() -> storedRecords() == 0, 5000));   // stored while downloading, removed once uploaded
        assertTrue(host.waitFor(() -> Host.texts(days).contains("50"), 5000));
    }

    @Test
    public void arcShowsTheReadingOnTheScaleOf300() {
        // saveHomeData makes 100 the arc value. On a 300 scale the sweep is 100 / 300 × 360 = 120
        // degrees, and the check allows 2 either way.
        AppPreferences.saveHomeData(host.app, 20, 50, 2206, 100, System.currentTimeMillis());
        restartMain();
        float[] sweep = new float[1];
        assertTrue(host.waitFor(() -> drawn(home(R.id.home_arc), sweep).contains("100"), 5000));
        assertEquals(120f, sweep[0], 2f);   // a third of the ring
    }

    @Test
    public void historyAndReadingsTakenWithoutAValidTokenStayStored() {
        // Two history records, 30 and 29 minutes old. With nobody logged in nothing uploads, so
        // both of them plus one live frame stay stored: 3 rows.
        Date earlier = new Date(System.currentTimeMillis() - 30 * 60000);
        meter.addHistory(earlier, 40, 60, 30);
        meter.addHistory(new Date(earlier.getTime() + 60000), 50, 60, 30);
        restartMain();   // online, nobody logged in
        connect(scanResult());
        // Three fff3 writes: the opening command and one after each of the two records.
        assertTrue(host.waitFor(() -> meter.writes("fff3").size() == 3, 15000));   // both downloaded
        meter.sendRealtime(new Date(), 60, 70, 30);
        assertTrue(host.waitFor(() -> storedRecords() == 3, 15000));
    }

    // 5. Offline
    @Test
    public void offlineRecordsAreStoredAndUploadedOnTheNextStartsWithNetwork() {
        // measured offline before logging in (an upload that succeeds saves the sync time as "now")
        setOnline(false);
        // restartMain, not startMain: no login yet, and no network.
        restartMain();
        connect(scanResult());
        // Dated 10 min back so it is older than the "now" the later successful upload saves as its
        // sync time.
        meter.sendRealtime(new Date(System.currentTimeMillis() - 10 * 60000), 40, 50, 20);
        assertTrue(host.waitFor(() -> storedRecords() == 1, 5000));

        setOnline(true);
        // startMain logs in and starts online; the stored row must reach the server and leave the
        // DB.
        startMain();
        assertTrue(host.waitFor(() -> uploaded().size() == 1 && storedRecords() == 0, 5000));
        assertEquals("40", uploaded().get(0)[1]);

        // A second offline round checks that a row kept after a successful upload still goes out
        // on the next online start.
        setOnline(false);
        restartMain();
        connect(scanResult());
        meter.sendRealtime(new Date(), 60, 70, 30);
        assertTrue(host.waitFor(() -> storedRecords() == 1, 5000));
        assertEquals(1, uploaded().size());
        setOnline(true);
        restartMain();
        assertTrue(host.waitFor(() -> uploaded().size() == 2 && storedRecords() == 0, 5000));
        assertEquals("60", uploaded().get(1)[1]);
    }

    @Test
    public void anUploadRemovesOnlyTheRowsItSent() {
        SimpleDateFormat minute = new SimpleDateFormat("yyyyMMddHHmm");
        long now = System.currentTimeMillis();
        // The last upload time is set 10 min back as a yyyyMMddHHmm number, the same form PmInfo
        // times use.
        AppPreferences.saveMainLastDataTime(host.app, Long.parseLong(minute.format(new Date(now - 10 * 60000))));
        // kept from before the last upload time (a download whose upload failed): not in this upload
        DbUtils.saveObject(new PmInfo(Long.parseLong(minute.format(new Date(now - 20 * 60000))), 30, 40, 20, 0));
        // Only this row, 5 min old, is newer than the last upload time, so it is the only one
        // sent.
        DbUtils.saveObject(new PmInfo(Long.parseLong(minute.format(new Date(now - 5 * 60000))), 40, 50, 20, 0));
        startMain();
        // Waits for the upload, then gives removal 2 more seconds; afterwards exactly one row must
        // remain.
        assertTrue(host.waitFor(() -> uploaded().size() == 1 && storedRecords() < 2, 5000));
        host.waitFor(() -> storedRecords() == 0, 2000);
        assertEquals(1, storedRecords());
        // The remaining row is the one with value 30, the row that was not sent.
        assertEquals(30, DbUtils.getPmInfoBetween(0, Long.MAX_VALUE).get(0).getValue());
    }

    @Test
    public void storedRecordsStayWhenTheirUploadFails() {
        // Logged in directly so an upload is tried; with the server stopped it fails, and the row
        // must still be there after 3 s.
        host.logInThroughApi(ACCOUNT, "abc123");
        DbUtils.saveObject(new PmInfo(Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm").format(new Date())), 40, 50, 20, 0));
        host.server.stop();   // the server cannot be reached
        restartMain();
        assertFalse(host.waitFor(() -> storedRecords() == 0, 3000));
    }

    // 6. Today's chart
    @Test
    public void todaysChartComesFromTheServerOnlineAndFromTheDbOffline() {
        // both readings, two minutes apart (one saved per 2 min), must fall on today's chart
        while (LocalTime.now().isBefore(LocalTime.of(0, 3))) {
            // Polls in 1 s steps until 00:03 has passed.
            host.waitFor(() -> false, 1000);
        }
        startMain();
        connect(scanResult());
        // The online reading of 150 must appear on the chart once uploaded, with 200 at the top of
        // the scale drawn in linearl.
        meter.sendRealtime(new Date(System.currentTimeMillis() - 2 * 60000), 150, 160, 100);
        assertTrue(host.waitFor(() -> uploaded().size() == 1 && drawn(home(R.id.linear)).contains("150"), 5000));
        assertTrue(drawn(home(R.id.linearl)).contains("200"));

        // Offline, the 220 frame must reach the chart from the DB, and the scale must show 300.
        setOnline(false);
        meter.sendRealtime(new Date(), 220, 230, 150);
        assertTrue(host.waitFor(() -> drawn(home(R.id.linear)).contains("220"), 5000));
        assertTrue(drawn(home(R.id.linearl)).contains("300"));   // the scale rises with the DB values too
    }

    // 7. Weather
    @Test
    public void weatherShowsTheSevenDayForecastForTheStoredLocation() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // getLocation stores longitude first, so index 0 must hold 121.47.
        here.setLatitude(31.23);
        here.setLongitude(121.47);
        shadowOf(host.app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        startMain();
        ViewPager pager = (ViewPager) home(R.id.home_weather_viewpager);
        assertTrue(host.waitFor(() -> pager.getAdapter().getCount() == 7, 5000));
        assertEquals("121.47", AppPreferences.getLocation(host.app)[0]);
        // Fetches the first forecast day directly, with the coordinates cut to one decimal, for
        // the max℃~min℃ text the pager must show.
        DailyForcaseBean.DailyForecastListEntity today = RetrofitFactory.createService(ApiService.class)
                .queryDailyForecast("121.4", "31.2", "en").blockingFirst().getResult().getDailyForecastList().get(0);
        assertTrue(Host.texts(pager).contains(today.getTmpMax() + "℃~" + today.getTmpMin() + "℃"));
    }

    @Test
    public void withoutALocationTheDefaultWeatherShows() {
        startMain();
        ViewPager pager = (ViewPager) home(R.id.home_weather_viewpager);
        // A location is looked up first from GPS, then from the network; with neither giving one,
        // the default two pages must appear.
        assertTrue(host.waitFor(() -> pager.getAdapter().getCount() == 2, 10000));   // after GPS, then network, gave none
        assertTrue(Host.texts(pager).contains("Sunny"));
        assertEquals("", AppPreferences.getLocation(host.app)[0]);
    }

    @Test
    public void turningLocationOnFromTheHomeDialogScansForTheMeter() {
        LocationManager location = host.app.getSystemService(LocationManager.class);
        // With both providers off, Main shows a dialog at start whose confirm must open the
        // location source settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        restartMain();
        Host.dialog().findViewById(R.id.tv_dialog_request_permission_tips_confirm).performClick();
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Returning from settings with GPS on, through the activity result, must start the scan
        // that opens the result screen.
        shadowOf(main.get()).receiveResult(settings, Activity.RESULT_OK, null);
        scanResult();
    }
}
