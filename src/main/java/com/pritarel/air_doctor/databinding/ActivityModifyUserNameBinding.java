/*
 * Binds the user-name change layout, R.layout.activity_modify_user_name, to eleven final fields:
 * three ClearAutoCompleteTextView inputs, four LinearLayout containers, two Buttons, a TextView
 * and a TitleBar. The inflate overloads create the view tree and pass it to bind. bind resolves
 * the ids in order and returns a binding only when all of them are found; otherwise it throws with
 * the first missing id's name. getRoot returns the LinearLayout root held by the binding.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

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
public final class ActivityModifyUserNameBinding implements ViewBinding {
    /**
     * Set once from the view passed to bind after casting it to LinearLayout, and returned
     * unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button modifyUserNameAreaBt;

    @NonNull
    public final TextView modifyUserNameAreaTv;

    /**
     * Each input and its container are looked up separately, so the layout must give both their
     * own ids even if one is nested in the other.
     */
    @NonNull
    public final ClearAutoCompleteTextView modifyUserNameEmailEt;

    @NonNull
    public final LinearLayout modifyUserNameEmailLay;

    @NonNull
    public final Button modifyUserNameGetverycodeBt;

    @NonNull
    public final ClearAutoCompleteTextView modifyUserNamePhoneEt;

    @NonNull
    public final LinearLayout modifyUserNamePhoneLay;

    @NonNull
    public final LinearLayout modifyUserNamePhoneareaLay;

    @NonNull
    public final ClearAutoCompleteTextView modifyUserNameVerycodeEt;

    @NonNull
    public final LinearLayout modifyUserNameVerycodeLay;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Parameters after rootView follow the lookup order in bind. Four share the type LinearLayout
     * and three share ClearAutoCompleteTextView, so swapping two of the same type here would still
     * compile while binding the wrong views.
     */
    private ActivityModifyUserNameBinding(@NonNull LinearLayout rootView,
                                          @NonNull Button modifyUserNameAreaBt, @NonNull TextView modifyUserNameAreaTv,
                                          @NonNull ClearAutoCompleteTextView modifyUserNameEmailEt,
                                          @NonNull LinearLayout modifyUserNameEmailLay, @NonNull Button modifyUserNameGetverycodeBt,
                                          @NonNull ClearAutoCompleteTextView modifyUserNamePhoneEt,
                                          @NonNull LinearLayout modifyUserNamePhoneLay, @NonNull LinearLayout modifyUserNamePhoneareaLay,
                                          @NonNull ClearAutoCompleteTextView modifyUserNameVerycodeEt,
                                          @NonNull LinearLayout modifyUserNameVerycodeLay, @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.modifyUserNameAreaBt = modifyUserNameAreaBt;
        this.modifyUserNameAreaTv = modifyUserNameAreaTv;
        this.modifyUserNameEmailEt = modifyUserNameEmailEt;
        this.modifyUserNameEmailLay = modifyUserNameEmailLay;
        this.modifyUserNameGetverycodeBt = modifyUserNameGetverycodeBt;
        this.modifyUserNamePhoneEt = modifyUserNamePhoneEt;
        this.modifyUserNamePhoneLay = modifyUserNamePhoneLay;
        this.modifyUserNamePhoneareaLay = modifyUserNamePhoneareaLay;
        this.modifyUserNameVerycodeEt = modifyUserNameVerycodeEt;
        this.modifyUserNameVerycodeLay = modifyUserNameVerycodeLay;
        this.titleBar = titleBar;
    }
    /**
     * Inflate的简单封装，内部先调用了自身XML的Inflate，然后调用了真正的Bind
     *
     * @param inflater layoutInflater
     * @return ViewBinding实例
     */
    @NonNull
    public static ActivityModifyUserNameBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null root and attachToRoot false, so the layout is inflated without
        // parent layout parameters and left detached.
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
    public static ActivityModifyUserNameBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup root, boolean attachToRoot) {
        // false is always passed to inflate, so the returned view is the layout's own root. When
        // attachToRoot is set, it is added to root separately below.
        View inflatedView = inflater.inflate(R.layout.activity_modify_user_name, root, false);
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
    public static ActivityModifyUserNameBinding bind(@NonNull View rootView) {
        int id;
        // Lookups proceed in the order below and stop at the first null. For instance, a layout
        // that has the area button, area text and email input but no modify_user_name_email_lay
        // breaks at the fourth step with id equal to R.id.modify_user_name_email_lay, and the
        // remaining seven ids are never searched.
        missingId: {
            id = R.id.modify_user_name_area_bt;
            Button modifyUserNameAreaBt = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameAreaBt == null) {
                break missingId;
            }

            id = R.id.modify_user_name_area_tv;
            TextView modifyUserNameAreaTv = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameAreaTv == null) {
                break missingId;
            }

            id = R.id.modify_user_name_email_et;
            ClearAutoCompleteTextView modifyUserNameEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameEmailEt == null) {
                break missingId;
            }

            id = R.id.modify_user_name_email_lay;
            LinearLayout modifyUserNameEmailLay = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameEmailLay == null) {
                break missingId;
            }

            id = R.id.modify_user_name_getverycode_bt;
            Button modifyUserNameGetverycodeBt = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameGetverycodeBt == null) {
                break missingId;
            }

            id = R.id.modify_user_name_phone_et;
            ClearAutoCompleteTextView modifyUserNamePhoneEt = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNamePhoneEt == null) {
                break missingId;
            }

            id = R.id.modify_user_name_phone_lay;
            LinearLayout modifyUserNamePhoneLay = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNamePhoneLay == null) {
                break missingId;
            }

            id = R.id.modify_user_name_phonearea_lay;
            LinearLayout modifyUserNamePhoneareaLay = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNamePhoneareaLay == null) {
                break missingId;
            }

            id = R.id.modify_user_name_verycode_et;
            ClearAutoCompleteTextView modifyUserNameVerycodeEt = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameVerycodeEt == null) {
                break missingId;
            }

            id = R.id.modify_user_name_verycode_lay;
            LinearLayout modifyUserNameVerycodeLay = ViewBindings.findChildViewById(rootView, id);
            if (modifyUserNameVerycodeLay == null) {
                break missingId;
            }

            // R.id.titleBar is also looked up by the password binding. R ids are project-wide, so
            // one constant serves both layouts.
            id = R.id.titleBar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. A root that is not a LinearLayout
            // throws ClassCastException here instead of the missing-view exception.
            return new ActivityModifyUserNameBinding((LinearLayout) rootView, modifyUserNameAreaBt,
                    modifyUserNameAreaTv, modifyUserNameEmailEt, modifyUserNameEmailLay,
                    modifyUserNameGetverycodeBt, modifyUserNamePhoneEt, modifyUserNamePhoneLay,
                    modifyUserNamePhoneareaLay, modifyUserNameVerycodeEt, modifyUserNameVerycodeLay,
                    titleBar);
        }
        // Only a break leads here. getResourceName maps id to its package:type/entry name, giving
        // a message that ends in id/ followed by the missing entry's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        // Returns the same object that bind received, so the binding and its root always refer to
        // one view tree.
        return rootView;
    }

}
