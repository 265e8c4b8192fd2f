/*
 * Shows a list of country entries, each with a two-language name and its dialing code, and reports
 * taps to an optional listener. The adapter reads the caller's list directly, so the rows follow
 * whatever that list holds when RecyclerView next asks for them.
 */
package com.pritarel.air_doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.bean.PhoneAreaBean;
import com.pritarel.air_doctor.widget.OnItemClickListener;

import java.util.ArrayList;

public class PhoneAreaAdapter extends RecyclerView.Adapter<PhoneAreaViewHolder> {

    /**
     * The caller's list is stored by reference, so changes made to it must be followed by a notify
     * call before the rows update.
     */
    private final ArrayList<PhoneAreaBean.CountryCodeListBean> countryCodeListBeans;
    private Context context;

    public PhoneAreaAdapter(Context context, ArrayList<PhoneAreaBean.CountryCodeListBean> countryCodeListBeans) {
        this.context = context;
        this.countryCodeListBeans = countryCodeListBeans;
    }

    @NonNull
    @Override
    public PhoneAreaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_area, parent, false);
        return new PhoneAreaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PhoneAreaViewHolder holder, int position) {
        PhoneAreaBean.CountryCodeListBean countryCodeListBean = countryCodeListBeans.get(position);
        // Builds the label as the English name followed by the Chinese name in parentheses, e.g.
        // en "X" and zh "Y" give "X(Y)".
        holder.countryName.setText(countryCodeListBean.getName().getEn().concat("(").concat(countryCodeListBean.getName().getZh()).concat(")"));
        holder.countryCode.setText(countryCodeListBean.getCode());

        // The listener is read at tap time, so it may be set after binding. It receives the tapped
        // view and the position captured when this row was bound.
        holder.rootView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return countryCodeListBeans.size();
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
