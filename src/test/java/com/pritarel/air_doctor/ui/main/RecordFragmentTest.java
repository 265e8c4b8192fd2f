/*
 * Covers the Record tab's month list: daily average bars from server records, the reload on an
 * EventBus action, stepping between months and the upper limit, the same averages from DB rows
 * offline, and requests still running when Main ends. It also supplies month, upload and bar to
 * RecordDetailActivityTest. upload goes through the app's own ApiService, so the stored login
 * decides whose records they become. RxJavaPlugins is reset after each test because one test
 * installs an error handler.
 */
package com.pritarel.air_doctor.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.api.ApiService;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.bean.PMRecordBean;
import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.stubs.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class RecordFragmentTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        host.stop();
    }

    /** "yyyy-MM" of this month shifted by the given number of months. */
    static String month(int shift) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries into the year, so month(-1) in January gives December of the year
        // before.
        c.add(Calendar.MONTH, shift);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    /** Uploads records for the logged-in user the way the app does (one JSON array). */
    static void upload(PMRecordBean... records) {
        // blockingFirst waits for the server's answer, so the records exist before Main asks for
        // them.
        RetrofitFactory.createService(ApiService.class).uploadPmRecords(JSON.toJSONString(Arrays.asList(records))).blockingFirst();
    }

    /** The value label of the day's bar, null while the bar is not laid out. */
    static String bar(RecyclerView list, int day) {
        // Day d is at position d - 1. The holder is null while the row is not laid out or has been
        // recycled.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(day - 1);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.record_item_value)).getText().toString();
    }

    @Test
    public void monthListShowsDailyAveragesChangesMonthAndRefreshes() {
        // the records are on the server before Main opens, so the login is the app's call
        host.logInThroughApi("13800138000", "abc123");
        // Day 1 has 40 and 60, averaging 50; day 2 has 120; last month's day 1 has 30; day 3 has
        // none and shows an empty label.
        upload(new PMRecordBean(month(0) + "-01 08:10:00", "40", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-01 09:10:00", "60", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-02 09:10:00", "120", "116.3", "39.9"),
                new PMRecordBean(month(-1) + "-01 10:00:00", "30", "116.3", "39.9"));
        MainActivity main = (MainActivity) host.start(new Intent(host.app, MainActivity.class));
        main.findViewById(R.id.main_rb1).performClick();
        RecyclerView list = main.findViewById(R.id.record_recy_view);
        TextView month = main.findViewById(R.id.record_month);
        assertTrue(host.waitFor(() -> "50".equals(bar(list, 1)) && "120".equals(bar(list, 2)), 10000));
        assertEquals(month(0), month.getText().toString());
        assertEquals("", bar(list, 3));
        ProgressBar first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.record_item_progress);
        // The bar's progress is the day's average, on a maximum of 200.
        assertEquals(50, first.getProgress());
        assertEquals(200, first.getMax());

        // new records arrive: the list reloads
        upload(new PMRecordBean(month(0) + "-03 07:00:00", "80", "116.3", "39.9"));
        // Posting recordFragmentAction must make the fragment reload, which brings in the day-3
        // value of 80.
        EventBus.getDefault().post(CommonUtils.recordFragmentAction);
        assertTrue(host.waitFor(() -> "80".equals(bar(list, 3)), 10000));

        // ▶ past the current month
        main.findViewById(R.id.record_right_add).performClick();
        // Already on the current month, the tap only shows a toast and leaves the month as it is.
        assertEquals(main.getString(R.string.record_month_already_latest), ShadowToast.getTextOfLatestToast());
        assertEquals(month(0), month.getText().toString());

        // ◀ to the month before
        main.findViewById(R.id.record_left_del).performClick();
        assertTrue(host.waitFor(() -> "30".equals(bar(list, 1)) && "".equals(bar(list, 2)), 10000));
        assertEquals(month(-1), month.getText().toString());
    }

    @Test
    public void offlineMonthListAveragesTheStoredRecordsByDay() {
        // 2350 puts the second day-1 row at 23:50. The average (40 + 61) / 2 = 50.5 shows as 50,
        // day 2 shows 120, and last month's 99 must not appear.
        long day1 = Long.parseLong(month(0).replace("-", "") + "010000");
        DbUtils.saveObject(new PmInfo(day1 + 810, 40, 50, 20, 0));
        DbUtils.saveObject(new PmInfo(day1 + 2350, 61, 70, 30, 0));
        DbUtils.saveObject(new PmInfo(day1 + 10000 + 905, 120, 150, 60, 0));
        DbUtils.saveObject(new PmInfo(Long.parseLong(month(-1).replace("-", "") + "010905"), 99, 150, 60, 0));
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // offline the splash goes on to MainActivity without a login
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
        host.launch();
        MainActivity main = (MainActivity) host.follow(15000);
        main.findViewById(R.id.main_rb1).performClick();
        RecyclerView list = main.findViewById(R.id.record_recy_view);
        assertTrue(host.waitFor(() -> "50".equals(bar(list, 1)) && "120".equals(bar(list, 2)), 10000));
        assertEquals("", bar(list, 3));
        // One row for every day of the month, whether or not it has records.
        assertEquals(CommonUtils.getDaysInMonth(month(0)), list.getAdapter().getItemCount());
    }

    @Test
    public void requestsStillRunningWhenMainClosesAnswerNoOne() {
        host.logInThroughApi("13800138000", "abc123");
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver are collected here instead of going to the default
        // handling.
        RxJavaPlugins.setErrorHandler(errors::add);
        synchronized (host.server) {   // the server answers once Main has gone
            // Main is created, the tab opened and Main destroyed while the server's monitor is
            // held, so the answers arrive only after it is gone.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(host.app, MainActivity.class)).setup();
            main.get().findViewById(R.id.main_rb1).performClick();
            // This wait lets the month and today's requests go out before Main closes.
            host.waitFor(() -> false, 1000);   // the month and today's records are asked for
            AppPreferences.saveToken(host.app, "");   // Main ends without the System.exit it makes while a token is stored
            main.pause().stop().destroy();
        }
        // Once the lock is released the delayed answers arrive. None may surface as an
        // undeliverable error, so the list must stay empty.
        host.waitFor(() -> false, 2000);
        assertEquals("[]", errors.toString());
    }
}
