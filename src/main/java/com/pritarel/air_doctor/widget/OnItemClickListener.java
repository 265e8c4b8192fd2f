/*
 * Lets list adapters report taps and long presses on an item to their owner, by position.
 */
package com.pritarel.air_doctor.widget;

import android.view.View;

/**
 * 列表条目点击监听
 * <p>
 * v is the clicked view, or null when the adapter does not pass one; position is the adapter
 * position of the item.
 * </p>
 */
public interface OnItemClickListener {

    void onItemClick(View v, int position);

    void onItemLongClick(View v, int position);
}
