/*
 * Shows one month of daily readings as a horizontal bar list with a scale view beside it, and lets
 * the user step between months. initView builds the month string, the empty list, the adapter and
 * the scale. initData resets the list to one zero per day of the shown month, then on a worker
 * thread fills it from the local database when offline or from the server otherwise, falling back
 * to the database if the request fails. Both fill paths post their view updates to the UI thread,
 * raise the shared maximum when a larger value appears and rebuild the scale to match. A matching
 * EventBus string reloads the data after a delay.
 */
package com.pritarel.air_doctor.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.databinding.FragmentRecordBinding;
import com.pritarel.air_doctor.ui.adapter.TempRecordRVAdapter;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.widget.HomeDiagramLeft;
import com.pritarel.air_doctor.widget.OnItemClickListener;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.utils.ThreadUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.api.ApiService;

public class RecordFragment extends BaseFragment<FragmentRecordBinding> {

    /**
     * Largest value the scale and adapter are currently sized for; it only ever grows, so moving
     * to a quieter month keeps the larger scale.
     */
    private int totalPmValue;
    /**
     * Running maximum seen by the fill paths, compared against totalPmValue to decide whether the
     * scale must be rebuilt.
     */
    private int totalPmValueTemp;
    private TempRecordRVAdapter tempRecordRVAdapter;

    private HomeDiagramLeft left;
    private SimpleDateFormat sdf;
    private String monthString;
    /**
     * One entry per day of the shown month; the adapter holds this same list, so it is changed in
     * place and never replaced.
     */
    private ArrayList<Integer> lists;

    @Override
    public void initView() {
        Calendar c = Calendar.getInstance();
        sdf = new SimpleDateFormat("yyyy-MM");
        NumberFormat nf = new DecimalFormat("00");
        // Calendar.MONTH is zero-based, so one is added and the result padded to two digits: month
        // index 2 gives the suffix "-03".
        monthString = c.get(Calendar.YEAR) + "-" + nf.format(c.get(Calendar.MONTH) + 1);
        totalPmValue = 0;
        totalPmValueTemp = 0;
        lists = new ArrayList<>();

        Calendar instance = Calendar.getInstance();
        instance.set(Calendar.MONTH, Integer.parseInt(monthString.split("-")[0]));

        // EventBus throws when an already registered subscriber registers again, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //manager
        binding.recordRecyView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        //adapter
        tempRecordRVAdapter = new TempRecordRVAdapter(getActivity(), lists, totalPmValue);

        binding.recordRecyView.setAdapter(tempRecordRVAdapter);

        tempRecordRVAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    Intent intent = new Intent(getActivity(), RecordDetailActivity.class);
                    intent.putExtra("month", monthString);
                    // The extra carries the zero-based list position as text, so a tap on the
                    // first day sends "0".
                    intent.putExtra("day", "" + position);

                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        // Clears any earlier scale before adding one sized for the current maximum, which is zero
        // at this point.
        binding.recordRecyLeft.removeAllViews();
        left = new HomeDiagramLeft(getActivity(), totalPmValue);
        binding.recordRecyLeft.addView(left);
    }

    @Override
    public void initData() {
        binding.recordMonth.setText(monthString);
        lists.clear();
        // Every day starts at zero, so days without a record show an empty bar and the server path
        // can write by day index.
        int days = CommonUtils.getDaysInMonth(monthString);
        for (int i = 0; i < days; i++) {
            lists.add(0);
        }

        // The connectivity check and both loads run off the UI thread; each load posts its own
        // view changes back.
        ThreadUtils.execute(() -> {
            if (!NetworkUtils.isConnected(getActivity())) {
                getDataFromDb();
            } else {
                queryRecordsByMonth(monthString);
            }
        });
    }

    @Override
    public FragmentRecordBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecordBinding.inflate(inflater, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String action) {
        // Any other string posted on the bus is ignored here.
        if (action.equals(CommonUtils.recordFragmentAction)) {
            if (isAdded()) {
                // The reload waits two seconds and is skipped when the fragment is not attached,
                // since initData uses the binding and the activity.
                getMessageHandler().postDelayed(this::initData, 2000);
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    public void setListener() {
        rxClickById(R.id.record_left_del).subscribe((b) -> {
            try {
                // Steps the shown month back by one and reloads; this direction has no limit.
                monthString = CommonUtils.shiftYearMonth(monthString, 0, -1, 0);
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        rxClickById(R.id.record_right_add).subscribe((b) -> {
            try {
                monthString = CommonUtils.shiftYearMonth(monthString, 0, 1, 0);
                // Both sides are parsed with "yyyy-MM", so the comparison is between first days of
                // months; a step past the current month is undone, warned about, and the button
                // stays disabled until a load re-enables it.
                if (sdf.parse(monthString).getTime() > sdf.parse(sdf.format(new Date())).getTime()) {
                    getUiDelegate().showWarning(getString(R.string.record_month_already_latest));
                    monthString = CommonUtils.shiftYearMonth(monthString, 0, -1, 0);
                    binding.recordMonth.setText(monthString);
                    binding.recordRightAdd.setClickable(false);
                    return;
                }
                initData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void getDataFromDb() {
        Map<Integer, List<PmInfo>> hourly = DbUtils.getPmInfoByMonth(monthString);
        int[] averages = CommonUtils.averageByIndex(hourly);
        // The list the adapter reads and the view and adapter changes must all change on the UI
        // thread, so they are posted to a view.
        binding.recordRightAdd.post(() -> {
            lists.clear();
            // Unlike the server path, this rebuilds the list from scratch, so its length follows
            // the map size rather than the number of days in the month.
            for (int i = 0; i < hourly.size(); i++) {
                lists.add(averages[i]);
                if (averages[i] > totalPmValueTemp) {
                    totalPmValueTemp = averages[i];
                }
            }
            if (totalPmValueTemp > totalPmValue) {
                totalPmValue = totalPmValueTemp;
                binding.recordRecyLeft.removeAllViews();
                left = null;
                left = new HomeDiagramLeft(getActivity(), totalPmValueTemp);
                binding.recordRecyLeft.addView(left);
                // The bar ceiling is rounded up to the next hundred above the maximum: 237 gives
                // 300, and exactly 300 gives 400.
                tempRecordRVAdapter.setMaxPro((totalPmValueTemp / 100 + 1) * 100);
            }
            // Re-enables the next-month button that the future-month guard may have disabled.
            binding.recordRightAdd.setClickable(true);
            tempRecordRVAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 请求 API 获取本月记录数据
     */
    private void queryRecordsByMonth(final String timeValue) {
        // Without a valid token no request is made, the list stays at zeros and the next-month
        // button keeps its current clickable state.
        if (!BaseApp.getInstance().isTokenValid(mActivity)) {
            return;
        }

        RetrofitFactory.createService(ApiService.class).getRecordsByMonth("4",
                "1",
                CommonUtils.getTimeZoneOffset(),
                timeValue)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<JsonObject>>((BaseActivity<?>) getActivity(), false) {

                    @Override
                    public void onSuccess(DataResponse<JsonObject> response) {
                        if (response.getRetCode() == 0 && response.getResult() != null) {
                            // Days are written into lists here, before the post; the adapter is
                            // only told of the change inside the posted block.
                            JsonArray jsonArray = response.getResult().get("recordsList").getAsJsonArray();
                            if (jsonArray == null) {
                                return;
                            }
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JsonObject object = jsonArray.get(i).getAsJsonObject();
                                String recordTime = object.get("time").getAsString();
                                // The day comes from the third dash-separated part of "time", so a
                                // value ending in "-07" writes index 6.
                                int day = Integer.parseInt(recordTime.split("-")[2]);
                                int value = object.get("value").getAsInt();
                                // Values above 1000 are skipped, leaving that day at zero and the
                                // maximum untouched.
                                if (value > 1000) {
                                    continue;
                                }
                                if (value > totalPmValueTemp) {
                                    totalPmValueTemp = value;
                                }

                                lists.set(day - 1, value);
                            }

                            binding.recordRightAdd.post(() -> {
                                if (totalPmValueTemp > totalPmValue) {
                                    totalPmValue = totalPmValueTemp;
                                    binding.recordRecyLeft.removeAllViews();
                                    left = null;
                                    left = new HomeDiagramLeft(getActivity(), totalPmValueTemp);
                                    binding.recordRecyLeft.addView(left);
                                    tempRecordRVAdapter.setMaxPro((totalPmValueTemp / 100 + 1) * 100);
                                }
                                binding.recordRightAdd.setClickable(true);
                                tempRecordRVAdapter.notifyDataSetChanged();
                            });
                        } else {
                            // On a non-zero retCode or a null result the zeros from initData are
                            // shown and the button is re-enabled.
                            binding.recordRightAdd.post(() -> {
                                binding.recordRightAdd.setClickable(true);
                                tempRecordRVAdapter.notifyDataSetChanged();
                            });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request falls back to the database copy for the same month.
                        getDataFromDb();
                    }
                });
    }

}
