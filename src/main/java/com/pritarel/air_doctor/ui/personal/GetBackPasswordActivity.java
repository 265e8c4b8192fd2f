/*
 * Hosts two password-recovery forms, one by phone and one by email, in a single container and
 * switches between them with a radio group. The phone fragment is added and committed in initData.
 * The email fragment is added only the first time its tab is checked, and is hidden and shown
 * after that. Each switch opens a new FragmentTransaction, because a committed transaction cannot
 * be reused.
 */
package com.pritarel.air_doctor.ui.personal;

import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityGetBackPasswordBinding;
import com.pritarel.air_doctor.ui.personal.fragment.EmailGetPsdFragment;
import com.pritarel.air_doctor.ui.personal.fragment.PhoneGetPsdFragment;
import com.pritarel.base.base.BaseActivity;

public class GetBackPasswordActivity extends BaseActivity<ActivityGetBackPasswordBinding> implements RadioGroup.OnCheckedChangeListener {
    private PhoneGetPsdFragment phoneFragment;
    private EmailGetPsdFragment emailFragment;
    /**
     * Holds only the most recent transaction; it is replaced on every tab switch.
     */
    private FragmentTransaction ft;

    @Override
    public void initData() {
        phoneFragment = new PhoneGetPsdFragment();
        emailFragment = new EmailGetPsdFragment();
        ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.regist_select_container, phoneFragment);
        ft.commit();
        ft.show(phoneFragment);
    }

    @Override
    public void initView() {
        binding.registRgs.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two radio ids are handled; any other checked id leaves the fragments as they
        // are.
        switch (checkedId) {
            case R.id.regist_left_rb:
                ft = getSupportFragmentManager().beginTransaction();
                // The hidden fragment's onStop is called directly, and so are the shown fragment's
                // onStart and onResume below. Hide and show alone do not drive these callbacks.
                emailFragment.onStop();
                ft.hide(emailFragment);
                ft.show(phoneFragment);
                ft.commit();
                break;
            case R.id.regist_right_rb:
                ft = getSupportFragmentManager().beginTransaction();
                phoneFragment.onStop();
                ft.hide(phoneFragment);
                // On the first selection the email fragment is added through the transaction.
                // Later selections find it already added, so only its start and resume callbacks
                // are re-run before it is shown.
                if (emailFragment.isAdded()) {
                    emailFragment.onStart();
                    emailFragment.onResume();
                } else {
                    ft.add(R.id.regist_select_container, emailFragment);
                }
                ft.show(emailFragment);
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
