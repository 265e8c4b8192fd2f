/*
 * Binds the fragment_email_get_psd layout: a LinearLayout root with three
 * ClearAutoCompleteTextView fields and two Buttons. Either inflate overload loads the layout and
 * passes its root to bind. bind looks up the five ids in a fixed order and returns a binding only
 * when all of them are present. At the first absent id it throws a NullPointerException naming
 * that id, so a returned binding never holds a null field and callers can use the views without
 * checks.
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

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.widget.ClearAutoCompleteTextView;

public final class FragmentEmailGetPsdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button getpsdBut;

    @NonNull
    public final ClearAutoCompleteTextView getpsdEmailEt;

    @NonNull
    public final Button getpsdIdentifyingCodeBut;

    @NonNull
    public final ClearAutoCompleteTextView getpsdIdentifyingCodeEt;

    @NonNull
    public final ClearAutoCompleteTextView getpsdPdEt;

    /**
     * Private: instances exist only through bind, after all five lookups have succeeded.
     */
    private FragmentEmailGetPsdBinding(@NonNull LinearLayout rootView, @NonNull Button getpsdBut,
            @NonNull ClearAutoCompleteTextView getpsdEmailEt,
            @NonNull Button getpsdIdentifyingCodeBut,
            @NonNull ClearAutoCompleteTextView getpsdIdentifyingCodeEt,
            @NonNull ClearAutoCompleteTextView getpsdPdEt) {
        this.rootView = rootView;
        this.getpsdBut = getpsdBut;
        this.getpsdEmailEt = getpsdEmailEt;
        this.getpsdIdentifyingCodeBut = getpsdIdentifyingCodeBut;
        this.getpsdIdentifyingCodeEt = getpsdIdentifyingCodeEt;
        this.getpsdPdEt = getpsdPdEt;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEmailGetPsdBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEmailGetPsdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, inflate returns the layout's LinearLayout root rather
        // than parent, and addView then attaches it when asked. attachToParent true requires a
        // non-null parent, or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_email_get_psd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEmailGetPsdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Views are checked in the order listed, so when several are missing only the first,
            // getpsd_but, is named.
            id = R.id.getpsd_but;
            Button getpsdBut = ViewBindings.findChildViewById(rootView, id);
            if (getpsdBut == null) {
                break missingId;
            }

            id = R.id.getpsd_email_et;
            // findChildViewById is generic over its result, so assigning it here inserts a cast. A
            // view with this id but a different class throws ClassCastException at this line
            // instead of failing the null check.
            ClearAutoCompleteTextView getpsdEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (getpsdEmailEt == null) {
                break missingId;
            }

            id = R.id.getpsd_identifying_code_but;
            Button getpsdIdentifyingCodeBut = ViewBindings.findChildViewById(rootView, id);
            if (getpsdIdentifyingCodeBut == null) {
                break missingId;
            }

            id = R.id.getpsd_identifying_code_et;
            ClearAutoCompleteTextView getpsdIdentifyingCodeEt = ViewBindings.findChildViewById(rootView, id);
            if (getpsdIdentifyingCodeEt == null) {
                break missingId;
            }

            id = R.id.getpsd_pd_et;
            ClearAutoCompleteTextView getpsdPdEt = ViewBindings.findChildViewById(rootView, id);
            if (getpsdPdEt == null) {
                break missingId;
            }

            // The cast needs the layout root to be a LinearLayout; otherwise it throws
            // ClassCastException.
            return new FragmentEmailGetPsdBinding((LinearLayout) rootView, getpsdBut, getpsdEmailEt,
                    getpsdIdentifyingCodeBut, getpsdIdentifyingCodeEt, getpsdPdEt);
        }
        // The resource name has the form package:id/name, for example
        // "com.pritarel.air_doctor:id/getpsd_pd_et" when the last view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
