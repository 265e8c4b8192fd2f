/*
 * Binds fragment_home, a LinearLayout root with eleven required views: three LinearLayouts, three
 * TextViews, two ImageViews, a RadioGroup, a ViewPager and a HorizontalScrollView. Callers get an
 * instance either through inflate, which creates the tree and passes it to bind, or by calling
 * bind on an existing tree. bind resolves every id in one pass, in declaration order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first id it could
 * not find. Since the fields are final, the binding stays tied to the single view tree it was
 * built from.
 */
package com.pritarel.air_doctor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.pritarel.air_doctor.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout homeArc;

    @NonNull
    public final TextView homeKlTv;

    @NonNull
    public final TextView homePm10Tv;

    @NonNull
    public final TextView homePm1Tv;

    @NonNull
    public final ImageView homeTitleBattImg;

    @NonNull
    public final ImageView homeTitleBleImg;

    @NonNull
    public final RadioGroup homeWeaIndRgs;

    @NonNull
    public final ViewPager homeWeatherViewpager;

    /**
     * linear and linearl are separate LinearLayouts, each resolved by its own lookup on its own
     * id.
     */
    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final LinearLayout linearl;

    @NonNull
    public final HorizontalScrollView tempBottomHscrollview;

    /**
     * Private: bind calls it only after all eleven lookups return non-null views, so no field is
     * ever null.
     */
    private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout homeArc,
            @NonNull TextView homeKlTv, @NonNull TextView homePm10Tv,
            @NonNull TextView homePm1Tv, @NonNull ImageView homeTitleBattImg,
            @NonNull ImageView homeTitleBleImg, @NonNull RadioGroup homeWeaIndRgs,
            @NonNull ViewPager homeWeatherViewpager, @NonNull LinearLayout linear,
            @NonNull LinearLayout linearl, @NonNull HorizontalScrollView tempBottomHscrollview) {
        this.rootView = rootView;
        this.homeArc = homeArc;
        this.homeKlTv = homeKlTv;
        this.homePm10Tv = homePm10Tv;
        this.homePm1Tv = homePm1Tv;
        this.homeTitleBattImg = homeTitleBattImg;
        this.homeTitleBleImg = homeTitleBleImg;
        this.homeWeaIndRgs = homeWeaIndRgs;
        this.homeWeatherViewpager = homeWeatherViewpager;
        this.linear = linear;
        this.linearl = linearl;
        this.tempBottomHscrollview = tempBottomHscrollview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and gets no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout root that bind expects, and
        // attaching happens through addView. attachToParent true with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Views are checked in declaration order, so if home_arc and home_weather_viewpager
            // are both missing, the error names home_arc.
            id = R.id.home_arc;
            LinearLayout homeArc = ViewBindings.findChildViewById(rootView, id);
            if (homeArc == null) {
                break missingId;
            }

            id = R.id.home_kl_tv;
            TextView homeKlTv = ViewBindings.findChildViewById(rootView, id);
            if (homeKlTv == null) {
                break missingId;
            }

            id = R.id.home_pm10_tv;
            TextView homePm10Tv = ViewBindings.findChildViewById(rootView, id);
            if (homePm10Tv == null) {
                break missingId;
            }

            id = R.id.home_pm1_tv;
            TextView homePm1Tv = ViewBindings.findChildViewById(rootView, id);
            if (homePm1Tv == null) {
                break missingId;
            }

            id = R.id.home_title_batt_img;
            ImageView homeTitleBattImg = ViewBindings.findChildViewById(rootView, id);
            if (homeTitleBattImg == null) {
                break missingId;
            }

            id = R.id.home_title_ble_img;
            ImageView homeTitleBleImg = ViewBindings.findChildViewById(rootView, id);
            if (homeTitleBleImg == null) {
                break missingId;
            }

            id = R.id.home_wea_ind_rgs;
            RadioGroup homeWeaIndRgs = ViewBindings.findChildViewById(rootView, id);
            if (homeWeaIndRgs == null) {
                break missingId;
            }

            id = R.id.home_weather_viewpager;
            // The generic result is cast to ViewPager on assignment, so a view with this id of
            // another class throws ClassCastException instead of failing the null check.
            ViewPager homeWeatherViewpager = ViewBindings.findChildViewById(rootView, id);
            if (homeWeatherViewpager == null) {
                break missingId;
            }

            id = R.id.linear;
            LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.linearl;
            LinearLayout linearl = ViewBindings.findChildViewById(rootView, id);
            if (linearl == null) {
                break missingId;
            }

            id = R.id.temp_bottom_hscrollview;
            HorizontalScrollView tempBottomHscrollview = ViewBindings.findChildViewById(rootView, id);
            if (tempBottomHscrollview == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; otherwise a ClassCastException follows even
            // though every child was found.
            return new FragmentHomeBinding((LinearLayout) rootView, homeArc, homeKlTv,
                    homePm10Tv, homePm1Tv, homeTitleBattImg, homeTitleBleImg, homeWeaIndRgs,
                    homeWeatherViewpager, linear, linearl, tempBottomHscrollview);
        }
        // For example, a missing scroll view yields "Missing required view with ID:
        // com.pritarel.air_doctor:id/temp_bottom_hscrollview".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
