/*
 * Binds the main screen layout, R.layout.activity_main, to a LinearLayout root plus a FrameLayout,
 * three RadioButtons and a RadioGroup, all held in final fields. The inflate overloads produce the
 * tree and delegate to bind. bind checks the five children in order and either returns a fully
 * populated binding or throws, naming the first id it could not find.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pritarel.air_doctor.R;

/**
 * This class contains references to the views in the layout file.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout mainContainer;

    /**
     * Each button is found by its own id rather than through mainRbs, so all three ids must be
     * present in the layout for bind to succeed.
     */
    @NonNull
    public final RadioButton mainRb1;

    @NonNull
    public final RadioButton mainRb2;

    @NonNull
    public final RadioButton mainRb3;

    @NonNull
    public final RadioGroup mainRbs;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mainContainer,
                                @NonNull RadioButton mainRb1, @NonNull RadioButton mainRb2, @NonNull RadioButton mainRb3,
                                @NonNull RadioGroup mainRbs) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.mainRb1 = mainRb1;
        this.mainRb2 = mainRb2;
        this.mainRb3 = mainRb3;
        this.mainRbs = mainRbs;
    }
    /**
     * Inflate的简单封装，内部先调用了自身XML的Inflate，然后调用了真正的Bind
     *
     * @param inflater layoutInflater
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    /**
     * 通过root来初始化ViewBinding，并且可以决定是否将自身加入到root中
     *
     * @param inflater layoutInflater
     * @param root 父布局，可为null
     * @param attachToRoot 是否将自身加入到root中
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup root, boolean attachToRoot) {
        // Root is passed only for layout parameters. Attaching is left to the addView below so
        // that the value handed to bind stays the inflated layout, not root.
        View inflatedView = inflater.inflate(R.layout.activity_main, root, false);
        if (attachToRoot) {
            root.addView(inflatedView);
        }
        // 调用真正的绑定
        return bind(inflatedView);
    }

    /**
     * Bind View的真正实现，获取当前布局中的视图控件并初始化为ViewBinding中的成员变量
     *
     * @param rootView 视图控件
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findChildViewById searches the children of rootView and their subtrees but not
            // rootView itself, and returns null when nothing matches. Its generic result is
            // assigned to the declared type, so a view of the wrong type fails with
            // ClassCastException here.
            id = R.id.main_container;
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.main_rb1;
            RadioButton mainRb1 = ViewBindings.findChildViewById(rootView, id);
            if (mainRb1 == null) {
                break missingId;
            }

            id = R.id.main_rb2;
            RadioButton mainRb2 = ViewBindings.findChildViewById(rootView, id);
            if (mainRb2 == null) {
                break missingId;
            }

            id = R.id.main_rb3;
            RadioButton mainRb3 = ViewBindings.findChildViewById(rootView, id);
            if (mainRb3 == null) {
                break missingId;
            }

            id = R.id.main_rbs;
            RadioGroup mainRbs = ViewBindings.findChildViewById(rootView, id);
            if (mainRbs == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, mainContainer, mainRb1, mainRb2,
                    mainRb3, mainRbs);
        }
        // Reached only through a break, while id still holds the first failed lookup. For example,
        // a layout that has main_container and main_rb1 but lacks main_rb2 yields a message ending
        // in id/main_rb2.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
