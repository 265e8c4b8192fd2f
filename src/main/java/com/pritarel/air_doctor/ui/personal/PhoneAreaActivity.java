/*
 * Lets the user pick a phone country code from a server-supplied list and hands the choice back to
 * the rest of the app. initView builds one list that the adapter and the network callback both
 * share; queryCountryCode fills it when the response arrives. A tap stores the chosen code in
 * AppPreferences, posts COUNTRY_CODE_SELECTED on the default EventBus so listeners can reread the
 * preference, and closes the screen.
 */
package com.pritarel.air_doctor.ui.personal;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.base.AppPreferences;
import com.pritarel.air_doctor.bean.PhoneAreaBean;
import com.pritarel.air_doctor.databinding.ActivityPhoneAreaBinding;
import com.pritarel.air_doctor.ui.adapter.PhoneAreaAdapter;
import com.pritarel.air_doctor.widget.DividerItemDecoration;
import com.pritarel.air_doctor.widget.OnItemClickListener;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import com.pritarel.air_doctor.api.ApiService;

public class PhoneAreaActivity extends BaseActivity<ActivityPhoneAreaBinding> implements OnItemClickListener {
    private PhoneAreaBean phoneAreaBean;
    private PhoneAreaAdapter phoneAreaAdapter;
    /**
     * The same list instance the adapter displays, so appending to it and notifying the adapter is
     * how rows appear.
     */
    private ArrayList<PhoneAreaBean.CountryCodeListBean> countryCodeListBeans;

    /**
     * The request is bound to DESTROY, so a response arriving after the activity is destroyed
     * never touches the list or adapter.
     */
    private void queryCountryCode() {
        RetrofitFactory.createService(ApiService.class)
                .getPhoneArea()
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse<PhoneAreaBean>>(mActivity, true, "...") {
                    @Override
                    public void onSuccess(DataResponse<PhoneAreaBean> dataResponse) {
                        // Only a zero return code counts as success; any other code leaves the
                        // list empty with no message from this callback.
                        if (dataResponse.getRetCode() == 0) {
                            phoneAreaBean = dataResponse.getResult();
                            if (phoneAreaBean != null) {
                                // Entries are appended, not replaced, so this relies on initView
                                // having created the list and adapter before the response arrives.
                                countryCodeListBeans.addAll(phoneAreaBean.getCountryCodeList());
                                phoneAreaAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void initData() {
        queryCountryCode();
    }

    @Override
    public void initView() {
        // Created before the adapter because the adapter is handed this exact instance to read
        // rows from.
        countryCodeListBeans = new ArrayList<>();
        phoneAreaAdapter = new PhoneAreaAdapter(this, countryCodeListBeans);
        binding.phoneAreaRecyclerview.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        binding.phoneAreaRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        phoneAreaAdapter.setOnItemClickListener(this);
        binding.phoneAreaRecyclerview.setAdapter(phoneAreaAdapter);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes the same list the adapter shows, so it maps straight to the tapped
        // country's code.
        AppPreferences.saveCountryCode(this, countryCodeListBeans.get(position).getCode());
        // Only the event name is posted; receivers must read the code back from AppPreferences.
        EventBus.getDefault().post(COUNTRY_CODE_SELECTED);
        finish();
    }

    @Override
    public void onItemLongClick(View v, int position) {

    }

    @Override
    public ActivityPhoneAreaBinding createViewBinding() {
        return ActivityPhoneAreaBinding.inflate(getLayoutInflater());
    }

    /**
     * Event name used on the default EventBus to announce that a new country code was saved.
     */
    public static final String COUNTRY_CODE_SELECTED = "com.pritarel.lexie.activity.PhoneAreaActivity.countrycodeselected";

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
