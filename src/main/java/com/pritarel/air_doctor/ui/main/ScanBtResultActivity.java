/*
 * Lists the devices handed over in the starting intent and reports the user's choice back over
 * EventBus. Two parallel string lists arrive as intent extras and feed the adapter; tapping a row
 * posts a four-element String array with the start action and that row's entries from both lists,
 * then closes the screen, while the rescan button posts a single action string and finishes.
 */
package com.pritarel.air_doctor.ui.main;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityScannDeviceResultBinding;
import com.pritarel.air_doctor.ui.adapter.ScanDevieResultRVAdapter;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.widget.OnItemClickListener;
import com.pritarel.base.base.BaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ScanBtResultActivity extends BaseActivity<ActivityScannDeviceResultBinding> {
    private ScanDevieResultRVAdapter scanDevieResultRVAdapter;
    /**
     * Read together with devicesAddressStrings by the same position, so both lists need the same
     * order and length.
     */
    private ArrayList<String> devicesStrings;
    private ArrayList<String> devicesAddressStrings;

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public ActivityScannDeviceResultBinding createViewBinding() {
        return ActivityScannDeviceResultBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent both lists stay null and are handed to the adapter that way.
            devicesStrings = intent.getStringArrayListExtra("devicesStrings");
            devicesAddressStrings = intent.getStringArrayListExtra("devicesAddressStrings");
        }

        scanDevieResultRVAdapter = new ScanDevieResultRVAdapter(this, devicesStrings, devicesAddressStrings);

        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.deviceReView.setLayoutManager(manager);
        binding.deviceReView.setAdapter(scanDevieResultRVAdapter);
    }

    @Override
    public void initData() {
        scanDevieResultRVAdapter.setOnItemClickLitener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Receivers read the array by position: the action, the row's entry from each
                // list, and a trailing "0".
                EventBus.getDefault().post(new String[]{CommonUtils.startDeviceAction, devicesStrings.get(position), devicesAddressStrings.get(position), "0"});
                onBackPressed();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }

        });
        // Posted as a plain string, unlike the array sent for a chosen device, so subscribers tell
        // the two events apart by type.
        binding.deviceRescanBt.setOnClickListener(v -> {
            EventBus.getDefault().post(CommonUtils.rescanDeviceAction);
            finish();
        });
    }
}
