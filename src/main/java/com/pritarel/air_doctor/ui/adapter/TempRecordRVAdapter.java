/*
 * Draws one progress bar for each integer in a list, all scaled against a shared maximum. Each row
 * also gets a value label and a 1-based index label, and a tap on a bar goes to the listener with
 * that position.
 */
package com.pritarel.air_doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.widget.OnItemClickListener;

import java.util.ArrayList;

public class TempRecordRVAdapter extends RecyclerView.Adapter<TempRecordRVAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<Integer> listEntities;
    /**
     * Maximum given to every progress bar. setMaxPro does not notify the adapter, so rows that are
     * already bound keep the old maximum until they are rebound.
     */
    private int maxPro;
    private OnItemClickListener mOnItemClickLitener;

    public TempRecordRVAdapter(Context context, ArrayList<Integer> listEntities, int max) {
        this.context = context;
        this.listEntities = listEntities;
        this.maxPro = max;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.listitem_gallery, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return listEntities.size();
    }

    public int getMaxPro() {
        return maxPro;
    }

    public void setMaxPro(int maxPro) {
        this.maxPro = maxPro;
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        int num = listEntities.get(position);
        // Values of zero or below leave the label empty. For example, list [0, 5] with max 10
        // gives row 1 an empty label and an empty bar, and row 2 the label "5" with a half-full
        // bar.
        if (num > 0) {
            holder.record_item_value.setText("" + num);
        } else {
            holder.record_item_value.setText("");
        }

        holder.record_item_progress.setMax(maxPro);
        holder.record_item_progress.setProgress(num);
        holder.record_item_progress.setOnClickListener(v -> {
            // The listener is called directly, so setOnItemClickLitener needs to be called before
            // any bar is tapped.
            mOnItemClickLitener.onItemClick(v, position);
        });
        // Labels show the 1-based row position, not a value from the list.
        holder.record_item_date.setText("" + (position + 1));

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView record_item_value, record_item_date;
        ProgressBar record_item_progress;

        public MyViewHolder(View itemView) {
            super(itemView);
            record_item_value = itemView.findViewById(R.id.record_item_value);
            record_item_progress = itemView.findViewById(R.id.record_item_progress);
            record_item_date = itemView.findViewById(R.id.record_item_date);
        }
    }

}
