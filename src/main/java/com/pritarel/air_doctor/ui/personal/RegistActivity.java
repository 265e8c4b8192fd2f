/*
 * Hosts the registration screen, switching one container between a phone-registration fragment and
 * an email-registration fragment from a radio group. The phone fragment is added at start; the
 * email fragment is only added the first time its button is checked. After that, switching hides
 * one fragment and shows the other, calling their lifecycle methods by hand alongside the hide and
 * show.
 */
package com.pritarel.air_doctor.ui.personal;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityRegistBinding;
import com.pritarel.air_doctor.ui.personal.fragment.EmailRegistFragment;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneRegistFragment;
import com.pritarel.base.base.BaseActivity;

/**
 * Describe   注册页面的activity
 */
public class RegistActivity extends BaseActivity<ActivityRegistBinding> implements RadioGroup.OnCheckedChangeListener {

    private PhoneRegistFragment phoneFragment;
    private EmailRegistFragment emailFragment;
    /**
     * Holds the latest transaction; each switch begins a new one because a committed
     * FragmentTransaction cannot be committed again.
     */
    private FragmentTransaction ft;

    @Override
    public void initData() {
        phoneFragment = new PhoneRegistFragment();
        emailFragment = new EmailRegistFragment();
        // The phone fragment is added first, so the phone form is what the user sees when the
        // screen opens.
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.regist_select_container,phoneFragment);
        ft.commit();
        ft.show(phoneFragment);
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
                emailFragment.onStop();
                ft.hide(emailFragment);
                ft.show(phoneFragment);
                ft.commit();
                break;
            case R.id.regist_right_rb:
                ft = getSupportFragmentManager().beginTransaction();
                phoneFragment.onStop();
                ft.hide(phoneFragment);
                // On the first switch the email fragment is added to the container; on later
                // switches it already exists, so it is only restarted and resumed by hand before
                // being shown.
                if (emailFragment.isAdded()) {
                    emailFragment.onStart();
                    emailFragment.onResume();
                } else {
                    ft.add(R.id.regist_select_container, emailFragment);
                }
                ft.show(emailFragment);
                ft.commit();
                break;
            default:
                break;
        }
    }

    @Override
    public ActivityRegistBinding createViewBinding() {
        setContainFragment(true);
        return ActivityRegistBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }
}
