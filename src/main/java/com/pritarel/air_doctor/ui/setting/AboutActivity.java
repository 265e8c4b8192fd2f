/*
 * Fills the about screen's version label when the view is set up, joining the app name string, a
 * literal " V " and the version name from CommonUtils.getVersionName, so version 1.2 shows as the
 * app name followed by " V 1.2".
 */
package com.pritarel.air_doctor.ui.setting;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.databinding.ActivityAboutBinding;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;

public class AboutActivity extends BaseActivity<ActivityAboutBinding> {

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public ActivityAboutBinding createViewBinding() {
        return ActivityAboutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        String versionName = CommonUtils.getVersionName(this);
        String appVer = getString(R.string.app_name) + " V " + versionName;
        binding.aboutAppVer.setText(appVer);
    }

}
