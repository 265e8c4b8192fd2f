/*
 * Drives the home screen: it shows the latest PM readings in an arc and two charts, a weekly
 * weather pager, and the Bluetooth and battery state, and it syncs stored PM records with a
 * server. initView restores the last saved readings and builds the chart views. initData loads the
 * day's records from the server or the local database, fetches weather after a location request,
 * and subscribes to the activity's view model for live device values. Every data path ends in
 * updateProgress, which rebuilds the chart views on the UI thread from the shared fields.
 * Bluetooth scanning passes through permission, adapter and location-service checks and resumes
 * via handleActivityResult; pending database rows are uploaded in pages of ten and deleted once
 * the server accepts each page.
 */
package com.pritarel.air_doctor.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.base.BaseApp;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.bean.DailyForcaseBean;
import com.pritarel.air_doctor.bean.PMRecordBean;
import com.pritarel.air_doctor.ble.LiveDataWithState;
import com.pritarel.air_doctor.databinding.FragmentHomeBinding;
import com.pritarel.air_doctor.ui.WebViewActivity;
import com.pritarel.air_doctor.ui.adapter.WeatherVPAdapter;
import com.pritarel.air_doctor.ui.viewmodel.ActivityMainViewModel;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.utils.LocationHelper;
import com.pritarel.air_doctor.widget.HomeArc;
import com.pritarel.air_doctor.widget.HomeDiagramLeft;
import com.pritarel.air_doctor.widget.HomeMinutesDiagram;
import com.pritarel.base.view.dialog.PermissionTipsDialog.PermissionTipsDialogBuilder;
import com.pritarel.base.view.dialog.PermissionTipsDialog.OnPermissionTipsClickListener;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.base.BaseFragment;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.NetworkUtils;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.PermissionUtils;
import com.pritarel.base.utils.RxSchedulers;
import com.pritarel.base.utils.ThreadUtils;
import com.pritarel.base.view.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.pritarel.base.utils.Logger;
import com.pritarel.air_doctor.entity.PmInfo;
import com.pritarel.air_doctor.api.ApiService;

/**
 * @Description 首页
 */
public class HomeFragment extends BaseFragment<FragmentHomeBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Points drawn by the minutes chart; this one list instance is handed to each
     * HomeMinutesDiagram and is only cleared and refilled in place afterwards.
     */
    private List<PmInfo> datas;

    /**
     * Latest readings, restored from preferences in initView or set from the device through the
     * view model, and written back to preferences in onDestroy.
     */
    private int pm25, pm1, pm10, pmkl;//最新一个PM明细数据
    /**
     * Highest value seen; the loaders only ever raise it, and it is passed to HomeDiagramLeft and
     * HomeMinutesDiagram on each rebuild.
     */
    private int totalPmValue;//最大pm值
    /**
     * Read only in initView, where zero means no readings were saved.
     */
    private long lastPminfoTime;//最新一个pminfo时间
    /**
     * Holds the last kept time while server records are parsed, so consecutive duplicates are
     * skipped; it is reset to null after each parse.
     */
    private String tempTime;//临时时间

    private HomeArc arcView;
    private HomeDiagramLeft homeDiagramLeft;
    private HomeMinutesDiagram homeMinutesLinear;
    private WeatherVPAdapter weatherVPAdapter;//天气预报ViewPagerAdapter

    protected ActivityMainViewModel viewModel;

    /**
     * Both are created in initView. minuteFormat gives yyyyMMddHHmm, the same digits used as
     * numeric PmInfo times, and dayFormat gives yyyyMMdd for comparing forecast days.
     */
    private SimpleDateFormat minuteFormat, dayFormat;
    /**
     * The same list is given to WeatherVPAdapter in initView and is only changed in place, so the
     * adapter and the indicator radio buttons work from one list.
     */
    private ArrayList<DailyForcaseBean.DailyForecastListEntity> listEntities;//一周天气数据

    /**
     * 获取定位后查询天气信息
     */
    private void doGetLocationWithPermission() {
        // Both outcomes query weather. The callback's coordinates are not used, because
        // startQueryWeatherInfo reads the location stored in preferences.
        LocationHelper.getInstance(mActivity).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude) {
                startQueryWeatherInfo();
            }

            @Override
            public void onLocationFailed() {
                startQueryWeatherInfo();
            }
        });
    }

    private void initViewModel() {
        // The view model is scoped to the activity, so the fragment shares it, and the device data
        // it carries, with the activity.
        viewModel = new ViewModelProvider(mActivity).get(ActivityMainViewModel.class);
        // Levels 1 to 5 each pick one of five battery icons; any other value leaves the current
        // icon unchanged.
        viewModel.getBatteryPowerLiveData().observe(this, power -> {
            switch (power) {
                case 1:
                    binding.homeTitleBattImg.setImageResource(R.mipmap.battery_one);
                    break;
                case 2:
                    binding.homeTitleBattImg.setImageResource(R.mipmap.battery_two);
                    break;
                case 3:
                    binding.homeTitleBattImg.setImageResource(R.mipmap.battery_three);
                    break;
                case 4:
                    binding.homeTitleBattImg.setImageResource(R.mipmap.battery_four);
                    break;
                case 5:
                    binding.homeTitleBattImg.setImageResource(R.mipmap.battery_five);
                    break;
            }
        });
        // Only SUCCESS and ERROR change the icon. While connected the icon is not clickable, so a
        // rescan tap becomes possible again only after an error.
        viewModel.getBleConnectStateLiveData().getStateLiveData().observe(this, state -> {
            if (LiveDataWithState.State.SUCCESS == state) {
                binding.homeTitleBleImg.setClickable(false);
                binding.homeTitleBleImg.setImageResource(R.mipmap.ic_bluetooth_connected);
            } else if (LiveDataWithState.State.ERROR == state) {
                binding.homeTitleBleImg.setClickable(true);
                binding.homeTitleBleImg.setImageResource(R.mipmap.ic_bluetooth_not_connected);
            }
        });
        viewModel.getBleCurDataLivaData().observe(this, values -> {
            // The device array order is pm2.5, pm10, pm1, pmkl. This differs from the saved-values
            // order used in initView.
            pm25 = (Integer) values[0];
            pm10 = (Integer) values[1];
            pm1 = (Integer) values[2];
            pmkl = (Integer) values[3];
            // Live readings update the arc and the labels, but datas and totalPmValue are left as
            // they were.
            updateProgress();
        });
    }

    /**
     * 用户选择了位置权限
     */
    private void locationPermissionAgree() {
        // When Bluetooth is off the system is asked to enable it. The result returns to
        // handleActivityResult as request 10086, which restarts these checks on RESULT_OK.
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            final Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            mActivity.startActivityForResult(enableBtIntent, 10086);
        } else {
            //判断定位服务是否已打开
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //判断GPS打开了才能扫描
                if (!CommonUtils.isLocationEnabled(mContext)) {
                    // The dialog's confirm button opens location settings, and the scan waits
                    // until the user returns from them.
                    showPermissionTipsDialog(true);
                    return;
                }
            }
            //扫描Ble信号
            EventBus.getDefault().post(CommonUtils.rescanDeviceAction);
        }
    }

    /**
     * 查询当天记录：有网络时从服务器查询，否则从本地数据库查询
     */
    private void queryDateBaseOneDayRecords() {
        // Runs on a worker because both branches may read the database or start a request; the
        // charts are then rebuilt through updateProgress, which posts to the UI thread.
        ThreadUtils.execute(() -> {
            if (!NetworkUtils.isConnected(getActivity())) {
                queryDateBaseRecords();
                return;
            }
            // An empty time argument is passed to the server query.
            queryRecordsByMonth("");
        });
    }

    /**
     * 从数据库查询报表数据
     */
    private void queryDateBaseRecords() {
        // The current minute, as yyyyMMddHHmm text, is the bound given to the database query; this
        // read runs on the calling worker thread.
        List<PmInfo> pmInfos = DbUtils.getPmInfoBeforeTime(minuteFormat.format(new Date()));
        // datas is what the minutes chart draws, so it changes on the UI thread only.
        binding.homeArc.post(() -> {
            datas.clear();
            datas.addAll(pmInfos);
            // Raises the chart maximum to the largest stored value but never lowers it, so an
            // older, higher peak keeps setting the scale.
            for (PmInfo pmInfo : datas) {
                if (pmInfo.getValue() > totalPmValue) {
                    totalPmValue = pmInfo.getValue();
                }
            }
            updateProgress();
        });
    }

    /**
     * 从服务器获取一个月的数据
     */
    private void queryRecordsByMonth(String time) {
        // Without a valid token nothing is requested and the charts keep their current data.
        if (!BaseApp.getInstance().isTokenValid(mActivity)) return;
        RetrofitFactory.createService(ApiService.class).queryPmRecords("1", "1", CommonUtils.getTimeZoneOffset(), time).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<JsonObject>>((BaseActivity) getActivity(), false) {
            @Override
            public void onSuccess(DataResponse<JsonObject> responseObj) {
                if (responseObj.getRetCode() == 0 && responseObj.getResult() != null) {
                    JsonArray jsonArray = responseObj.getResult().get("recordsList").getAsJsonArray();
                    if (jsonArray != null) {
                        datas.clear();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JsonObject jo = jsonArray.get(i).getAsJsonObject();
                            // A time in yyyy-MM-dd HH:mm form loses its dashes, spaces and colons,
                            // leaving yyyyMMddHHmm digits that Long.parseLong turns into the
                            // PmInfo time.
                            String curTime = jo.get("time").getAsString().replace("-", "").replace(" ", "").replace(":", "");
                            // A time is added only if it differs from the last kept one, so a run
                            // of identical times keeps its first value; repeats that are not
                            // adjacent are still added.
                            if (tempTime == null || (tempTime != null && !curTime.equals(tempTime))) {
                                tempTime = curTime;
                                int value = jo.get("value").getAsInt();
                                datas.add(new PmInfo(Long.parseLong(curTime), value));
                                if (value > totalPmValue) {
                                    totalPmValue = value;
                                }
                            }
                        }
                        // Cleared so that the next response starts with no previous time.
                        tempTime = null;
                    }
                }
                // Runs on every success callback, including a non-zero return code, in which case
                // datas is left unchanged.
                updateProgress();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Falls back to the local database, which refills datas on the UI thread.
                datas.clear();
                queryDateBaseRecords();
            }
        });
    }

    /**
     * 查询天气数据
     */
    private void queryWeatherInfo() {
        String[] location = AppPreferences.getLocation(mContext);
        // Each coordinate is cut to one digit after the decimal point before the forecast request
        // is sent with the app language; for example, "12.3456" becomes "12.3".
        RetrofitFactory.createService(ApiService.class).queryDailyForecast(location[0].substring(0, location[0].indexOf(".") + 2), location[1].substring(0, location[1].indexOf(".") + 2), CommonUtils.getLanguage(mContext)).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse<DailyForcaseBean>>((BaseActivity) getActivity(), false) {
            @Override
            public void onSuccess(DataResponse<DailyForcaseBean> responseObj) {
                if (responseObj != null && responseObj.getResult() != null) {
                    DailyForcaseBean dfb = responseObj.getResult();
                    listEntities.clear();
                    listEntities.addAll(dfb.getDailyForecastList());
                    // Today as a yyyyMMdd number, compared with each entry's time once its dashes
                    // are removed.
                    long today = Long.parseLong(dayFormat.format(new Date()));
                    //去除今天之前的数据
                    int startIndex = 6;
                    for (int i = 0; i < listEntities.size(); i++) {
                        long day = Long.parseLong(listEntities.get(i).getTime().replace("-", ""));
                        if (day < today) {
                            // Removing the entry at i shifts the list left, so i-- re-reads that
                            // index. With past days at the front, i stays 0 and startIndex - i
                            // hides index 6, then 5, and so on; two past days hide indicators 6
                            // and 5.
                            listEntities.remove(i);
                            ((RadioButton) binding.homeWeaIndRgs.getChildAt(startIndex - i)).setVisibility(View.GONE);
                            i--;
                            startIndex--;
                        }
                    }
                    // Setting the adapter again makes the pager rebuild its pages from the trimmed
                    // list.
                    binding.homeWeatherViewpager.setAdapter(weatherVPAdapter);
                    weatherVPAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 当没有网络的时候，默认显示天气信息
     */
    private void showDefaultWeather() {
        listEntities.clear();
        // Two identical placeholder entries with fixed text and zero values give the pager two
        // pages while offline.
        listEntities.add(new DailyForcaseBean.DailyForecastListEntity(
                "2016-00-00",
                "100",
                new DailyForcaseBean.DailyForecastListEntity.TxtEntity("晴", "晴", "Sunny", "Ensoleillé"),
                "0", "0", "0")
        );
        listEntities.add(new DailyForcaseBean.DailyForecastListEntity(
                "2016-00-00",
                "100",
                new DailyForcaseBean.DailyForecastListEntity.TxtEntity("晴", "晴", "Sunny", "Ensoleillé"),
                "0", "0", "0")
        );
        //第三天至第七天的图标不显示
        for (int i = 2; i < 7; i++) {
            ((RadioButton) binding.homeWeaIndRgs.getChildAt(i)).setVisibility(View.GONE);
        }
        binding.homeWeatherViewpager.setAdapter(weatherVPAdapter);
        weatherVPAdapter.notifyDataSetChanged();
    }

    /**
     * 显示权限提示dialog，存在两种使用场景
     *
     * @param openGpsSettings 为true时跳转到定位设置，否则申请蓝牙扫描权限
     */
    private void showPermissionTipsDialog(boolean openGpsSettings) {
        // openGpsSettings only chooses the confirm action; both cases show the same title,
        // message, icon and link.
        PermissionTipsDialogBuilder dialogBuilder = new PermissionTipsDialogBuilder(mActivity)
                .setTitle(getString(R.string.agentweb_tips)).setMessage(getString(R.string.ble_scan_need_permission))
                .setLinkText(getString(R.string.know_detail_click_link)).setIconRes(R.mipmap.ic_ble_scan_api_en).setConfirmText(getString(R.string.ok)).setCancelText(getString(R.string.cancel)).setListener(new OnPermissionTipsClickListener() {
                    @Override
                    public void onConfirm(final Dialog tipsDialog) {
                        if (openGpsSettings) {
                            final Intent enableGPSIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Started from the activity, as for 10086, so the result reaches
                            // handleActivityResult under 10087, which re-checks location services.
                            mActivity.startActivityForResult(enableGPSIntent, 10087);
                        } else {
                            //如果没有蓝牙权限，先申请权限
                            mActivity.checkAndGetBtScanPermission(false, new PermissionUtils.PermissionCallback() {
                                @Override
                                public void onPermissionGranted(int requestCode) {
                                    // Once permission is granted, the full Bluetooth and location
                                    // check runs again and the tips dialog closes; the dialog is
                                    // dismissed here only on a grant.
                                    locationPermissionAgree();
                                    tipsDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onLinkClick(Dialog dialog) {
                        // Opens a documentation page about the Bluetooth LE scanner in
                        // WebViewActivity, chosen by locale (Chinese or English) and passed as the
                        // "title" and "url" extras.
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", getString(R.string.agentweb_tips));
                        bundle.putString("url", CommonUtils.isChineseLocale(mContext) ?
                                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=zh-cn#startScan(android.bluetooth.le.ScanCallback)" :
                                "https://developer.android.google.cn/reference/android/bluetooth/le/BluetoothLeScanner?hl=en#startScan(android.bluetooth.le.ScanCallback)");
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel(Dialog dialog) {
                        dialog.dismiss();
                    }
                });
        dialogBuilder.show();
    }

    /**
     * 根据当前存储好的经纬度值显示天气数据
     */
    private void startQueryWeatherInfo() {
        // Offline, or with no stored location to query for, shows placeholder pages instead.
        if (!NetworkUtils.isConnected(getActivity()) || "".equals(AppPreferences.getLocation(mContext)[0])) {
            showDefaultWeather();
            return;
        }
        queryWeatherInfo();
    }

    /**
     * 更新刷新进度
     */
    private void updateProgress() {
        //for arcs
        binding.homeArc.post(() -> {
            // Each call discards the three chart views and builds new ones from the current
            // fields, so the charts never need updating in place. Posting keeps this work on the
            // UI thread even when the call comes from a worker.
            binding.homeArc.removeAllViews();
            arcView = null;
            binding.linearl.removeAllViews();
            homeDiagramLeft = null;
            binding.linear.removeAllViews();
            homeMinutesLinear = null;
            binding.homePm1Tv.setText(pm1 + "");
            binding.homePm10Tv.setText(pm10 + "");
            binding.homeKlTv.setText(pmkl + "k");
            arcView = new HomeArc(getActivity(), pm25, 300);
            binding.homeArc.addView(arcView);
            homeDiagramLeft = new HomeDiagramLeft(getActivity(), totalPmValue);
            binding.linearl.addView(homeDiagramLeft);
            homeMinutesLinear = new HomeMinutesDiagram(getActivity(), datas, totalPmValue);
            binding.linear.addView(homeMinutesLinear);
        });
    }

    /**
     * 异步与数据库服务器同步数据
     */
    public void asyncDBServerData() {
        // Without a valid token no upload is attempted, and the rows stay in the database.
        if (!BaseApp.getInstance().isTokenValid(mActivity)) return;

        // 1.获取当前时间
        SimpleDateFormat starFormat = new SimpleDateFormat("yyyyMMddHHmm");
        SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 2.转换格式
        final List<PmInfo> pmInfos = DbUtils.getPmInfoBetween(AppPreferences.getMainLastDataTime(mContext), Long.parseLong(starFormat.format(new Date())));
        final List<PMRecordBean> pmRecords = new ArrayList<>();
        if (pmInfos != null) {
            // Sorts newest first: a larger time comes before a smaller one.
            Collections.sort(pmInfos, (o1, o2) -> {
                if (o2.getTime() < o1.getTime()) {
                    return -1;
                } else if (o2.getTime() == o1.getTime()) {
                    return 0;
                } else {
                    return 1;
                }
            });

            for (int i = 0; i < pmInfos.size(); i++) {
                try {
                    // Each numeric time is parsed as yyyyMMddHHmm, re-formatted as yyyy-MM-dd
                    // HH:mm, and given ":00" seconds for the server record.
                    pmRecords.add(new PMRecordBean(BaseApp.getInstance(), serverFormat.format(starFormat.parseObject(String.valueOf(pmInfos.get(i).getTime()))) + ":00", String.valueOf(pmInfos.get(i).getValue())));
                } catch (ParseException e) {
                    // A row whose time fails to parse is skipped with only a printed error.
                    System.err.println(e.toString());
                }
            }
        }
        // 3.上传数据到服务器，每次10条，间隔100毫秒
        Observable.zip(Observable.<List<PMRecordBean>>create(emitter -> {
            // Zipped with a 100 ms interval, each page is paired with one tick, so at most one
            // page is released per tick; the combiner then drops the tick.
            int pageSize = 10;
            int totalSize = pmRecords.size();
            // Ceiling division: 23 records give (23 + 9) / 10 = 3 pages covering 0–10, 10–20 and
            // 20–23, while zero records give no pages and only onComplete.
            int pageSum = (totalSize + (pageSize - 1)) / pageSize;
            for (int i = 0; i < pageSum; i++) {
                int start = i * pageSize;
                int end = Math.min((i + 1) * pageSize, totalSize);
                Logger.log(TAG, "开始位置：" + start + "；结束位置：" + end);
                // The subList shares the element objects of pmRecords, which onNext relies on to
                // locate the page.
                emitter.onNext(pmRecords.subList(start, end));
            }
            emitter.onComplete();
        }), Observable.interval(100, TimeUnit.MILLISECONDS), (records, tick) -> records).compose(RxSchedulers.applySchedulers()).subscribe(new Observer<List<PMRecordBean>>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<PMRecordBean> pmRecordBeans) {
                // pmRecords follows pmInfos, so the page's own rows go with it.
                int start = pmRecords.indexOf(pmRecordBeans.get(0));
                // Each page is uploaded on its own, so a page that fails keeps its rows in the
                // database while other pages may still be deleted.
                saveRecords(pmRecordBeans, pmInfos.subList(start, start + pmRecordBeans.size()));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Every page has been handed to its upload, not answered: each page's rows and the
                // last upload time are kept by saveRecords once the server has taken that page.
                Logger.log(TAG, "Home上传完成");
            }
        });
    }

    @SuppressLint("MissingPermission")
    public void checkBlePermissionsAndStartScan() {
        // If PermissionUtils reports code 125 as granted, the Bluetooth checks run; otherwise the
        // tips dialog asks for the scan permission.
        if (PermissionUtils.checkPermission(mContext, 125)) {
            locationPermissionAgree();
        } else {
            showPermissionTipsDialog(false);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the two request codes started from mActivity in this fragment: 10086 for the
        // Bluetooth enable request and 10087 for location settings.
        switch (requestCode) {
            case 10086:
                //这里是用户选择了是否开启蓝牙的回调
                if (resultCode == Activity.RESULT_OK) {
                    // A declined enable request ends the flow with no message.
                    checkBlePermissionsAndStartScan();
                }
                break;
            case 10087:
                // The result code is ignored here; location services are checked directly.
                boolean gpsIsEnable = CommonUtils.isLocationEnabled(mContext);
                if (gpsIsEnable) {
                    checkBlePermissionsAndStartScan();
                } else {
                    // Both listener methods are empty, so the dialog only informs the user.
                    getUiDelegate().showConfirmDialog("", getString(R.string.gps_open_failed_hint), getString(R.string.dialog_confirm), "", new MessageDialog.OnMessageClickListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {

                        }

                        @Override
                        public void onCancel(Dialog dialog) {

                        }
                    });
                }
                break;
        }
    }

    @Override
    public void initData() {
        // 判断蓝牙权限
        if (PermissionUtils.checkPermission(mContext, 125)) {
            // With the permission already held, the Bluetooth enable and location checks start at
            // once.
            locationPermissionAgree();
        }

        //根据是否有网络，从服务器或本地数据库查询数据
        queryDateBaseOneDayRecords();
        // Weather is queried in both the location success and the failure callback.
        doGetLocationWithPermission();
        initViewModel();
    }

    @Override
    public void initView() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dayFormat = new SimpleDateFormat("yyyyMMdd");
        minuteFormat = new SimpleDateFormat("yyyyMMddHHmm");
        // Posted so the scroll happens after layout, leaving the bottom scroll view at its right
        // end.
        binding.tempBottomHscrollview.post(() -> binding.tempBottomHscrollview.fullScroll(View.FOCUS_RIGHT));
        listEntities = new ArrayList<>();
        weatherVPAdapter = new WeatherVPAdapter(getActivity(), listEntities);
        binding.homeWeatherViewpager.setAdapter(weatherVPAdapter);
        binding.homeWeatherViewpager.addOnPageChangeListener(this);
        ((RadioButton) binding.homeWeaIndRgs.getChildAt(0)).setChecked(true);
        lastPminfoTime = AppPreferences.getHomeRecordTime(mContext);
        int[] lastValue = AppPreferences.getHomeData(mContext);
        // The restored maximum sets the initial chart scale whether or not readings were saved.
        totalPmValue = lastValue[4];
        // A saved time of 0 means no values were saved, and the PM fields stay 0. Indices 0 to 3
        // follow the argument order of saveHomeData in onDestroy: pm1, pm10, pmkl, pm25.
        if (lastPminfoTime != 0) {
            pm1 = lastValue[0];
            pm10 = lastValue[1];
            pmkl = lastValue[2];
            pm25 = lastValue[3];
        }
        // Must exist before the charts below are built and before any loader clears or fills it.
        datas = new ArrayList<>();
        // Initial charts from the restored values; updateProgress replaces them later.
        homeDiagramLeft = new HomeDiagramLeft(getActivity(), totalPmValue);
        binding.linearl.addView(homeDiagramLeft);
        arcView = new HomeArc(getActivity(), pm25, 300);
        binding.homeArc.addView(arcView);
        homeMinutesLinear = new HomeMinutesDiagram(getActivity(), datas, totalPmValue);
        binding.linear.addView(homeMinutesLinear);
        //向服务器上传数据
        ThreadUtils.execute(() -> {
            // The upload runs off the UI thread because it reads the database before paging.
            asyncDBServerData();
        });
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The current time is stored with the readings; initView treats any non-zero saved time as
        // proof that readings exist.
        AppPreferences.saveHomeData(mContext, pm1, pm10, pmkl, pm25, System.currentTimeMillis());
        System.gc();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(int[] values) {
        // Only a two-element event whose first value is 12 reloads the day's records; all other
        // int[] events are ignored.
        if ((values.length == 2) && (values[0] == 12)) {
            queryDateBaseOneDayRecords();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Checks the indicator radio button whose index matches the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) binding.homeWeaIndRgs.getChildAt(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * records and models describe the same page in matching order: records is the upload payload,
     * and models are the rows to delete.
     */
    protected void saveRecords(List<PMRecordBean> records, List<PmInfo> models) {
        if (!BaseApp.getInstance().isTokenValid(mActivity)) return;
        final String json = JSON.toJSONString(records);
        // fastjson serializes an empty list as "[]", so an empty page sends nothing.
        if (!"[]".equals(json)) {
            RetrofitFactory.createService(ApiService.class).uploadPmRecords(json).compose(RxSchedulers.applySchedulers()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new ActivityObserver<DataResponse>(mActivity, false) {
                @Override
                public void onSuccess(DataResponse responseObj) {
                    // Only the uploaded rows leave the database; rows not in this page stay.
                    for (PmInfo model : models) {
                        DbUtils.deleteObject(model);
                    }
                    // Sets the next upload's lower bound to the current minute, in the same
                    // yyyyMMddHHmm form that asyncDBServerData reads.
                    AppPreferences.saveMainLastDataTime(mActivity, Long.parseLong(minuteFormat.format(new Date())));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void setListener() {
        // A tap disables the icon for 5000 ms, so repeated taps within that span post no extra
        // rescan events.
        rxClickById(R.id.home_title_ble_img).subscribe(integer -> {
            binding.homeTitleBleImg.setClickable(false);
            binding.homeTitleBleImg.postDelayed(() -> {
                if (binding.homeTitleBleImg != null) {
                    binding.homeTitleBleImg.setClickable(true);
                }
            }, 5000);
            EventBus.getDefault().post(CommonUtils.rescanDeviceAction);
        });
    }

    @Override
    public FragmentHomeBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Passes false for attachToParent because the fragment framework attaches the returned
        // root view itself.
        return FragmentHomeBinding.inflate(inflater, container, false);
    }
}
