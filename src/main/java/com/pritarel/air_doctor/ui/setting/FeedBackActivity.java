/*
 * Sends the text typed on the feedback screen to the server when the title bar's right button is
 * pressed, together with the local time-zone offset and the app language; empty text only shows a
 * prompt.
 */
package com.pritarel.air_doctor.ui.setting;

import com.hjq.bar.TitleBar;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.ActivityObserver;
import com.pritarel.air_doctor.databinding.ActivityQuestionFeedbackBinding;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.base.base.BaseActivity;
import com.pritarel.base.net.DataResponse;
import com.pritarel.base.net.RetrofitFactory;
import com.pritarel.base.utils.RxSchedulers;

import java.text.SimpleDateFormat;
import java.util.Date;

import com.pritarel.air_doctor.api.ApiService;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity<ActivityQuestionFeedbackBinding> {

    @Override
    public int getTitleBarId() {
        return R.id.titleBar;
    }

    @Override
    public ActivityQuestionFeedbackBinding createViewBinding() {
        return ActivityQuestionFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onRightClick(TitleBar titleBar) {
        String data = binding.questionFeedbackEt.getText().toString().trim();
        // The text is trimmed first, so input of only spaces reaches this check as empty text.
        if (CommonUtils.isEmptyText(data)) {
            getUiDelegate().showWarning(getString(R.string.question_feedback_content));
            return;
        }
        // Index 2 of the space-split text is the Z field, a zone offset such as +0800, so only the
        // offset is sent as the time argument.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss Z");
        String timeText = dateFormat.format(new Date());
        String time = timeText.split(" ")[2];
        questionFeedback(time, CommonUtils.getLanguage(mActivity), data);
    }

    private void questionFeedback(String time, String language, String data) {
        RetrofitFactory.createService(ApiService.class).submitFeedback(time, language, data)
                .compose(RxSchedulers.applySchedulers())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ActivityObserver<DataResponse>(mActivity, true, "...") {

                    @Override
                    public void onSuccess(DataResponse response) {
                        // Only code 0 shows the success message; the text stays in the field and
                        // the screen stays open.
                        if (response.getRetCode() == 0) {
                            getUiDelegate().showWarning(getString(R.string.question_feedback_submit_success));
                        }
                    }
                });
    }

    @Override
    public void initView() {

    }

}
