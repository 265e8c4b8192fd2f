package com.pritarel.air_doctor.ui.personal;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityGetBackPasswordBinding;
import com.pritarel.air_doctor.ui.personal.fragment.EmailGetPsdFragment;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneGetPsdFragment;
import com.pritarel.base.base.BaseActivity;

public class GetBackPasswordActivity extends BaseActivity<ActivityGetBackPasswordBinding> implements RadioGroup.OnCheckedChangeListener {
    private PhoneGetPsdFragment pickFragment;
    private EmailGetPsdFragment myColorFragment;
    private FragmentTransaction ft;

    @Override
    public void initData() {
        pickFragment = new PhoneGetPsdFragment();
        myColorFragment = new EmailGetPsdFragment();
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.regist_select_container, pickFragment);
        ft.commit();
        ft.show(pickFragment);
    }

    @Override
    public void initView() {
        binding.registRgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.regist_left_rb:
                ft = getSupportFragmentManager().beginTransaction();
                myColorFragment.onStop();
                ft.hide(myColorFragment);
                ft.show(pickFragment);
                ft.commit();
                break;
            case R.id.regist_right_rb:
                ft = getSupportFragmentManager().beginTransaction();
                pickFragment.onStop();
                ft.hide(pickFragment);
                if (myColorFragment.isAdded()) {
                    myColorFragment.onStart();
                    myColorFragment.onResume();
                } else {
                    ft.add(R.id.regist_select_container, myColorFragment);
                }
                ft.show(myColorFragment);
                ft.commit();
                break;
        }
    }

    @Override
    public ActivityGetBackPasswordBinding createViewBinding() {
        setContainFragment(true);
        return ActivityGetBackPasswordBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
