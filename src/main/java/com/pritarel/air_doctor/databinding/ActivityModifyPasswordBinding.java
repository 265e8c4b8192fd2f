/*
 * Binds the password-change layout, R.layout.activity_modify_password, exposing two
 * ClearAutoCompleteTextView inputs, a Button, a LinearLayout and a TitleBar as final fields.
 * inflate builds the tree from that layout and passes it to bind. bind resolves the five required
 * ids in order and throws a NullPointerException naming the first absent one; otherwise every
 * field stays non-null for the binding's lifetime.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hjq.bar.TitleBar;
import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.widget.ClearAutoCompleteTextView;

/**
 * This class contains references to the views in the layout file.
 */
public final class ActivityModifyPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up with R.id.modify_user_name_verycode_lay, the same constant the user-name binding
     * uses. R ids are project-wide, so each of the two layouts must declare this id for its own
     * binding to succeed.
     */
    @NonNull
    public final LinearLayout modifyUserNameVerycodeLay;

    @NonNull
    public final ClearAutoCompleteTextView mpNewPasswEt;

    @NonNull
    public final ClearAutoCompleteTextView mpOrigPasswEt;

    @NonNull
    public final Button mpsCompleteBut;

    @NonNull
    public final TitleBar titleBar;

    private ActivityModifyPasswordBinding(@NonNull LinearLayout rootView,
                                          @NonNull LinearLayout modifyUserNameVerycodeLay, @NonNull ClearAutoCompleteTextView mpNewPasswEt,
                                          @NonNull ClearAutoCompleteTextView mpOrigPasswEt, @NonNull Button mpsCompleteBut,
                                          @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.modifyUserNameVerycodeLay = modifyUserNameVerycodeLay;
        this.mpNewPasswEt = mpNewPasswEt;
        this.mpOrigPasswEt = mpOrigPasswEt;
        this.mpsCompleteBut = mpsCompleteBut;
        this.titleBar = titleBar;
    }
    /**
     * Inflate的简单封装，内部先调用了自身XML的Inflate，然后调用了真正的Bind
     *
     * @param inflater layoutInflater
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null root and no attaching, so the result has no parent until the caller places
        // getRoot() into a hierarchy.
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
    public static ActivityModifyPasswordBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        View inflatedView = inflater.inflate(R.layout.activity_modify_password, root, false);
        // Runs only on request. It adds the inflated view itself as a child of root, and root must
        // then be non-null or addView throws.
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
    public static ActivityModifyPasswordBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search so that, after a break, the code below reports the
        // failing lookup. mp_new_passw_et is checked before mp_orig_passw_et, so if both are
        // missing only the new-password id appears in the message.
        missingId: {
            id = R.id.modify_user_name_verycode_lay;
            LinearLayout modifyUserNameVerycodeLay = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameVerycodeLay == null) {
                break missingId;
            }

            id = R.id.mp_new_passw_et;
            ClearAutoCompleteTextView mpNewPasswEt = ViewBindings.findChildViewById(rootView, id);
            if (mpNewPasswEt == null) {
                break missingId;
            }

            id = R.id.mp_orig_passw_et;
            ClearAutoCompleteTextView mpOrigPasswEt = ViewBindings.findChildViewById(rootView, id);
            if (mpOrigPasswEt == null) {
                break missingId;
            }

            id = R.id.mps_complete_but;
            Button mpsCompleteBut = ViewBindings.findChildViewById(rootView, id);
            if (mpsCompleteBut == null) {
                break missingId;
            }

            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only when all five views exist. The cast requires the view passed to bind to
            // be a LinearLayout.
            return new ActivityModifyPasswordBinding((LinearLayout) rootView,
                    modifyUserNameVerycodeLay, mpNewPasswEt, mpOrigPasswEt, mpsCompleteBut, titleBar
            );
        }
        // getResourceName converts the numeric id to its package:type/entry form, which becomes
        // the suffix of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

}
