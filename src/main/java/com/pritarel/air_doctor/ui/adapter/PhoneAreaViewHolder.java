/*
 * Looks up the row's root view and its country-name and country-code text views once, so
 * PhoneAreaAdapter can rebind a row without repeating the lookups.
 */
package com.pritarel.air_doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;

class PhoneAreaViewHolder extends RecyclerView.ViewHolder {

    View rootView;
    TextView countryName;
    TextView countryCode;

    public PhoneAreaViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        countryName = itemView.findViewById(R.id.item_country_name);
        countryCode = itemView.findViewById(R.id.item_country_code);
    }
}
