/*
 * Binds the activity_question_feedback layout, rooted in a LinearLayout, to an EditText and a
 * TitleBar. inflate creates the layout and sends its root through bind. bind looks both views up
 * by id and returns an instance only if both exist; otherwise it throws NullPointerException
 * naming the first id it could not find.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;

public final class ActivityQuestionFeedbackBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Only the reference is held, for the binding's lifetime; this class never reads or sets the
     * field's text.
     */
    @NonNull
    public final EditText questionFeedbackEt;

    @NonNull
    public final TitleBar titleBar;

    private ActivityQuestionFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull EditText questionFeedbackEt, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.questionFeedbackEt = questionFeedbackEt;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQuestionFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_question_feedback, parent, false);
        // A true attachToParent with a null parent fails at addView. Attaching happens here rather
        // than in the inflater call so that bind receives the layout root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityQuestionFeedbackBinding bind(@NonNull View rootView) {
        int id;
        // If question_feedback_et is absent, id still names it on exit, and the TitleBar lookup is
        // skipped.
        missingId: {
            id = R.id.question_feedback_et;
            EditText questionFeedbackEt = ViewBindings.findChildViewById(rootView, id);
            if (questionFeedbackEt == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Instances come only from here, after both checks pass. The cast needs a LinearLayout
            // root.
            return new ActivityQuestionFeedbackBinding((LinearLayout) rootView, questionFeedbackEt,
                    titleBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
