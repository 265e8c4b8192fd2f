/*
 * Supplies ViewPager pages for a daily forecast list, with one inflated page per entry.
 * instantiateItem inflates a page and points the shared view fields at that page's widgets. It
 * then sets the icon from the entry's code and fills in the description in the device language,
 * the temperature range, the humidity and the date, before adding the page to the container. The
 * returned page view is its own key, which isViewFromObject and destroyItem rely on.
 */
package com.pritarel.air_doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.bean.DailyForcaseBean;
import com.pritarel.air_doctor.utils.CommonUtils;

import java.util.ArrayList;

public class WeatherVPAdapter extends PagerAdapter {

    private ArrayList<DailyForcaseBean.DailyForecastListEntity> entities;
    private Context context;
    /**
     * Unit suffix read once from resources and appended after both the high and the low
     * temperature.
     */
    private String temp;

    public WeatherVPAdapter(Context context, ArrayList<DailyForcaseBean.DailyForecastListEntity> entities) {
        this.entities = entities;
        this.context = context;
        temp = context.getResources().getString(R.string.temp_per);
    }

    /**
     * Reassigned on each instantiateItem call, so they point at the widgets of the most recently
     * created page. setWeatherImg writes through temp_weather_img, so it must run after that field
     * is assigned.
     */
    TextView temp_weather_tv, temp_weather_date;
    TextView temp_weather_temp, temp_weather_hum;
    ImageView temp_weather_img;

    @Override
    public int getCount() {
        // A null or empty list yields zero pages instead of an exception.
        return (entities != null && entities.size() > 0) ? entities.size() : 0;
    }

    private void setWeatherImg(DailyForcaseBean.DailyForecastListEntity item) {

        // Any code not listed here leaves whatever image the freshly inflated item_weather layout
        // sets.
        switch (item.getCode()) {
            case "100":
                temp_weather_img.setImageResource(R.mipmap.weather100);
                break;
            case "101":
                temp_weather_img.setImageResource(R.mipmap.weather101);
                break;
            case "301":
                temp_weather_img.setImageResource(R.mipmap.weather301);
                break;
            case "302":
                temp_weather_img.setImageResource(R.mipmap.weather302);
                break;
            case "305":
                temp_weather_img.setImageResource(R.mipmap.weather305);
                break;
            case "306":
                temp_weather_img.setImageResource(R.mipmap.weather306);
                break;
            case "307":
                temp_weather_img.setImageResource(R.mipmap.weather307);
                break;
            case "310":
                temp_weather_img.setImageResource(R.mipmap.weather310);
                break;
            case "311":
                temp_weather_img.setImageResource(R.mipmap.weather311);
                break;
            case "312":
                temp_weather_img.setImageResource(R.mipmap.weather312);
                break;
            case "313":
                temp_weather_img.setImageResource(R.mipmap.weather313);
                break;
            case "400":
                temp_weather_img.setImageResource(R.mipmap.weather400);
                break;
            case "401":
                temp_weather_img.setImageResource(R.mipmap.weather401);
                break;
            case "402":
                temp_weather_img.setImageResource(R.mipmap.weather402);
                break;
            case "403":
                temp_weather_img.setImageResource(R.mipmap.weather403);
                break;
            case "404":
                temp_weather_img.setImageResource(R.mipmap.weather404);
                break;
            case "405":
                temp_weather_img.setImageResource(R.mipmap.weather405);
                break;
            case "406":
                temp_weather_img.setImageResource(R.mipmap.weather406);
                break;
            case "444":
                temp_weather_img.setImageResource(R.mipmap.weather444);
                break;
            case "503":
                temp_weather_img.setImageResource(R.mipmap.weather503);
                break;
            case "504":
                temp_weather_img.setImageResource(R.mipmap.weather504);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, because instantiateItem returns that view.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {
        // The key is the page view itself, so it can be removed directly.
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) { // 这个方法用来实例化页卡
        // Inflated with no parent, so the page is attached only by the addView call at the end of
        // this method.
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather, null);

        temp_weather_tv = view.findViewById(R.id.temp_weather_tv);
        temp_weather_date = view.findViewById(R.id.temp_weather_date);
        temp_weather_temp = view.findViewById(R.id.temp_weather_temp);
        temp_weather_hum = view.findViewById(R.id.temp_weather_hum);
        temp_weather_img = view.findViewById(R.id.temp_weather_img);

        DailyForcaseBean.DailyForecastListEntity item = entities.get(position);

        // Must follow the findViewById calls above, since it sets the image on the
        // temp_weather_img field they assign.
        setWeatherImg(item);

        // French is checked first, then simplified and then traditional Chinese. Every other
        // locale falls back to the English text.
        if(CommonUtils.isFrench(context)){
            temp_weather_tv.setText(item.getTxt().getFr());
        }else {
            if (CommonUtils.isSimplifiedChinese(this.context)) {
                temp_weather_tv.setText(item.getTxt().getZh());
            } else if (CommonUtils.isTraditionalChinese(this.context)) {
                temp_weather_tv.setText(item.getTxt().getZhTw());
            } else {
                temp_weather_tv.setText(item.getTxt().getEn());
            }
        }

        // For example, a max of 25 and a min of 18 give "25", the suffix, "~18" and the suffix
        // again.
        temp_weather_temp.setText(item.getTmpMax() + temp + "~" + item.getTmpMin() + temp);

        // A humidity of exactly "0" shows the not-available hint. Any other value, such as "60",
        // shows as "60%".
        temp_weather_hum.setText("0".equals(item.getHum()) ? context.getString(R.string.weather_na_hint) : (item.getHum() + "%"));

        // The literal date "2016-00-00" is shown as "00-00" instead of being passed to
        // CommonUtils.formatWeekdayDate, which formats every other date.
        if ("2016-00-00".equals(item.getTime())) {
            temp_weather_date.setText("00-00");
        } else {
            temp_weather_date.setText(CommonUtils.formatWeekdayDate(context, item.getTime()));
        }

        // Adding the page here and returning the same view is what lets isViewFromObject match the
        // page to its key.
        container.addView(view);
        return view;
    }

}
