/*
 * Shows one day's PM readings as a 24-hour chart with scale labels, plus that day's highest and
 * lowest values. The day comes from intent extras in initView, which also draws an empty chart of
 * 24 zeros. initData then fills the data from the server when online, or from local database
 * hourly averages when offline or when the request fails. lists holds one value per hour by index,
 * while listsTemp holds only hours that have data; it is sorted in updatePro to read the min and
 * max.
 */
package com.pritarel.air_doctor.ui.main;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.databinding.ActivityPminfoDetailBinding;
import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.widget.HomeDiagram;
import com.pritarel.air_doctor.widget.HomeDiagramLeft;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.pritarel.air_doctor.api.ApiService;

public class RecordDetailActivity extends BaseActivity<ActivityPminfoDetailBinding> {

	private String unit;
	private String todayMaxStr, todayMinStr, date;
	/**
	 * Always 24 entries after initView, where index is the hour of day.
	 */
	private List<Integer> lists;
	/**
	 * Values only from hours that have data, so empty hours do not pull the minimum down to zero.
	 */
	private List<Integer> listsTemp;
	private int maxValue;

	private void queryDateBaseOneDayRecords() {
		lists.clear();
		listsTemp.clear();
		// 通过当天日期查询本地记录，并计算一天的24小时内的数据
		Map<Integer, List<PmInfo>> dayRecords = DbUtils.getPmInfoByDay(date.replace("-", ""));
		int[] hours = CommonUtils.averageByHour(dayRecords);
		for (int i = 0; i < 24; i++){
			lists.add(hours[i]);
			// An hour with no records still fills its chart slot from averageByHour but is kept
			// out of the min/max list.
			if (!dayRecords.get(i).isEmpty())
				listsTemp.add(hours[i]);
		}
	}

	private void queryRecordsByDay(String date) {
		if (!BaseApp.getInstance().isTokenValid(mActivity)) {
			return;
		}
		RetrofitFactory.createService(ApiService.class)
				.fetchDailyRecords("5", "1", CommonUtils.getTimeZoneOffset(), date)
				.compose(RxSchedulers.applySchedulers())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.subscribe(new ActivityObserver<DataResponse<JsonObject>>(mActivity, false) {
					@Override
					public void onSuccess(DataResponse<JsonObject> response) {
						if (response.getRetCode() == 0) {
							JsonObject jsonObject = response.getResult();
							if (jsonObject != null) {
								JsonArray records = jsonObject.get("recordsList").getAsJsonArray();
								if (records != null) {
									for (int i = 0; i < records.size(); i++) {
										JsonObject item = records.get(i).getAsJsonObject();
										String time = item.get("time").getAsString(); // yyyy-MM-dd HH
										// Time arrives as yyyy-MM-dd HH, so the part after the
										// space is the hour, which is used directly as the index
										// into lists.
										int hour = Integer.parseInt(time.split(" ")[1]);
										int value = item.get("value").getAsInt();
										lists.set(hour, value);
										listsTemp.add(value);
										// maxValue starts at 500 and only grows, so the chart
										// scale covers the largest value.
										if (value > maxValue)
											maxValue = value;
									}
									updatePro();
								}
							}
						}
					}

					@Override
					public void onError(Throwable e) {
						super.onError(e);
						// On a failed request the chart falls back to local hourly averages.
						queryDateBaseOneDayRecords();
						updatePro();
					}
				});
	}

	private void updatePro() {
		// Old chart views are removed first so redraws do not stack.
		binding.tempDayDetailLinear.removeAllViews();
		binding.tempDayDetailLinearl.removeAllViews();
		// After the ascending sort, the last element is the maximum and the first is the minimum;
		// for example, [35, 12, 80] becomes [12, 35, 80], giving max 80 and min 12.
		Collections.sort(listsTemp);
		binding.tempDayDetailLinear.addView(new HomeDiagram(this, lists, maxValue));
		binding.tempDayDetailLinearl.addView(new HomeDiagramLeft(this, maxValue));
		if (listsTemp.size() == 0) {
			binding.tempDayDetailMaxTv.setText(todayMaxStr + "0" + unit);
			binding.tempDayDetailMinTv.setText(todayMinStr + "0" + unit);
		} else {
			binding.tempDayDetailMaxTv.setText(todayMaxStr + listsTemp.get(listsTemp.size() - 1) + unit);
			binding.tempDayDetailMinTv.setText(todayMinStr + listsTemp.get(0) + unit);
		}
	}

	@Override
	public void initData() {
		// 查询当前是否连接网络
		if (!NetworkUtils.isConnected(this)) {
			queryDateBaseOneDayRecords();
			updatePro();
		} else {
			queryRecordsByDay(date);
		}
	}

	@Override
	public void initView() {
		DecimalFormat df = new DecimalFormat("00");
		unit = getResources().getString(R.string.pm_per);
		todayMaxStr = getResources().getString(
				R.string.pminfodetail_pm25_max_record);
		todayMinStr = getResources().getString(
				R.string.pminfodetail_pm25_min_record);
		// 获取上一页面传递过来的月份和日期
		Intent intent = getIntent();
		if (intent != null) {
			// 传递过来的天是从0开始的,所以需要加一
			int day = Integer.parseInt(intent.getStringExtra("day")) + 1;
			date = intent.getStringExtra("month") + "-" + df.format(day);
		}
		setTitle(date);
		lists = new ArrayList<>();
		listsTemp = new ArrayList<>();
		maxValue = 500;
		for (int i = 0; i < 24; i++) {
			lists.add(0);
		}
		updatePro();

	}

	@Override
	public int getTitleBarId() {
		return R.id.titleBar;
	}

	@Override
	public ActivityPminfoDetailBinding createViewBinding() {
		return ActivityPminfoDetailBinding.inflate(getLayoutInflater());
	}
}
