/*
 * Checks the day detail screen reached from the Record tab: once from records on the server, once
 * offline from PmInfo rows in the DB. openDay1 waits for day 1's bar, taps it and follows the
 * started activity. chart redraws the 24-hour HomeDiagram onto a recording Canvas and files each
 * drawn value under the hour column it falls in. Both tests expect the maximum and minimum taken
 * from the hourly values, not from the raw records.
 */
package com.pritarel.air_doctor.ui.main;

import static com.pritarel.air_doctor.ui.main.RecordFragmentTest.bar;
import static com.pritarel.air_doctor.ui.main.RecordFragmentTest.month;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.bean.PMRecordBean;
import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.widget.HomeDiagram;
import com.pritarel.air_doctor.widget.HomeDiagramLeft;
import com.pritarel.stubs.host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailActivityTest {
    private Host host;

    @Before
    public void setUp() {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** Opens the Record tab of MainActivity, waits for day 1's bar to show the value and taps it. */
    private Activity openDay1(MainActivity main, String value) {
        main.findViewById(R.id.main_rb1).performClick();
        RecyclerView list = main.findViewById(R.id.record_recy_view);
        assertTrue(host.waitFor(() -> value.equals(bar(list, 1)), 10000));
        // Adapter position 0 is day 1; the tap goes to the bar's progress view.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.record_item_progress).performClick();
        Activity detail = host.follow(5000);
        assertTrue(detail instanceof RecordDetailActivity);
        // The detail must name the day as yyyy-MM-01 of the current month.
        assertTrue(Host.texts(detail.getWindow().getDecorView()).contains(month(0) + "-01"));
        return detail;
    }

    private String text(Activity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    /** The values the 24-hour chart draws, by the hour column they stand over. */
    private Map<Integer, String> chart(Activity detail) {
        ViewGroup charts = detail.findViewById(R.id.temp_day_detail_linear);
        // Exactly one chart must be present, with a HomeDiagramLeft as the scale in the
        // neighbouring container.
        assertEquals(1, charts.getChildCount());
        assertTrue(((ViewGroup) detail.findViewById(R.id.temp_day_detail_linearl)).getChildAt(0) instanceof HomeDiagramLeft);
        HomeDiagram diagram = (HomeDiagram) charts.getChildAt(0);
        // Each of the 24 columns is width / 24 wide, so x / column gives the hour; with width
        // 2400, a value at x 1310 lands in hour 13.
        float column = diagram.getLayoutParams().width / 24f;
        Map<Integer, String> drawn = new TreeMap<>();
        diagram.draw(new Canvas(Bitmap.createBitmap(diagram.getLayoutParams().width, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Texts with ':' are left out, so only values are kept. A later text in the same
                // column replaces the earlier one.
                if (!text.contains(":")) drawn.put((int) (x / column), text);
            }
        });
        return drawn;
    }

    @Test
    public void dayDetailShowsTheHourlyChartWithMaximumAndMinimum() {
        // the records are on the server before Main opens, so the login is the app's call
        host.logInThroughApi("13800138000", "abc123");
        // Day 1 has 40 and 60 at hour 8 (hour mean 50), 120 at hour 13 and 10 at hour 23; the
        // day-2 300 must not show. The bar reads 58 because (40 + 60 + 120 + 10) / 4 = 57.5.
        RecordFragmentTest.upload(new PMRecordBean(month(0) + "-01 08:10:00", "40", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-01 08:40:00", "60", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-01 13:05:00", "120", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-01 23:55:00", "10", "116.3", "39.9"),
                new PMRecordBean(month(0) + "-02 09:00:00", "300", "116.3", "39.9"));
        Activity detail = openDay1((MainActivity) host.start(new Intent(host.app, MainActivity.class)), "58");
        String max = detail.getString(R.string.pminfodetail_pm25_max_record);
        String unit = detail.getString(R.string.pm_per);
        // Max 120 and min 10 match the hourly chart values.
        assertTrue(host.waitFor(() -> (max + 120 + unit).equals(text(detail, R.id.temp_day_detail_max_tv)), 10000));
        assertEquals(detail.getString(R.string.pminfodetail_pm25_min_record) + 10 + unit, text(detail, R.id.temp_day_detail_min_tv));
        assertEquals("{8=50, 13=120, 23=10}", chart(detail).toString());
    }

    @Test
    public void offlineDayDetailReadsTheStoredRecordsOfThatDay() {
        // day1 is yyyyMM010000, so + 810 is 08:10 on day 1 and + 10000 + 905 is 09:05 on day 2.
        long day1 = Long.parseLong(month(0).replace("-", "") + "010000");
        DbUtils.saveObject(new PmInfo(day1 + 810, 40, 50, 20, 0));
        DbUtils.saveObject(new PmInfo(day1 + 840, 60, 50, 20, 0));
        DbUtils.saveObject(new PmInfo(day1 + 1305, 120, 150, 60, 0));
        DbUtils.saveObject(new PmInfo(day1 + 10000 + 905, 300, 150, 60, 0));
        ConnectivityManager cm = (ConnectivityManager) host.app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // With the terms agreed and no network, the splash goes on to Main without a login.
        AppPreferences.saveAgreeDeclarationTerms(host.app, true);
        host.launch();
        // The bar reads 73 since (40 + 60 + 120) / 3 = 73.3. Hour 8 averages to 50 and hour 13 is
        // 120, so 50 is the minimum.
        Activity detail = openDay1((MainActivity) host.follow(15000), "73");
        String unit = detail.getString(R.string.pm_per);
        // the highest and lowest of the hours with records, as online
        assertEquals(detail.getString(R.string.pminfodetail_pm25_max_record) + 120 + unit, text(detail, R.id.temp_day_detail_max_tv));
        assertEquals(detail.getString(R.string.pminfodetail_pm25_min_record) + 50 + unit, text(detail, R.id.temp_day_detail_min_tv));
        assertEquals("{8=50, 13=120}", chart(detail).toString());
    }
}
