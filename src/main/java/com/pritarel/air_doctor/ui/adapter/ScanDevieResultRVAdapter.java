/*
 * Lists Bluetooth scan results and labels each device either by a name saved in the local database
 * or by its scanned name. The constructor reads the stored user records once and builds an
 * address-to-name map. Binding then looks up each row's address in that map. Rows come from two
 * parallel lists, names and addresses, matched by index, and taps go to an optional listener with
 * the row position.
 */
package com.pritarel.air_doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritarel.air_doctor.R;
import com.pritarel.air_doctor.base.DbUtils;
import com.pritarel.air_doctor.utils.CommonUtils;
import com.pritarel.air_doctor.widget.OnItemClickListener;
import com.pritarel.air_doctor.entity.UserInfoTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanDevieResultRVAdapter extends RecyclerView.Adapter<ScanDevieResultRVAdapter.ScanDeviceViewHolder> {

    /**
     * Parallel to devicesAddressStrings, so the same index must refer to the same device. This
     * list's size sets the row count, so the address list must be at least as long.
     */
    private final ArrayList<String> devicesStrings;
    private final ArrayList<String> devicesAddressStrings;
    private OnItemClickListener mOnItemClickLitener;
    private Context context;
    /**
     * Built only in the constructor, so records saved later do not change the labels until a new
     * adapter is created. If two records share an address, the later record's name wins.
     */
    private Map<String, String> devDBAddressName;
    private List<UserInfoTable> userInfoBeans;

    public ScanDevieResultRVAdapter(Context context, ArrayList<String> devicesStrings, ArrayList<String> devicesAddressStrings) {
        this.context = context;
        this.devicesStrings = devicesStrings;
        this.devicesAddressStrings = devicesAddressStrings;
        devDBAddressName = new HashMap<>();
        userInfoBeans = DbUtils.getAllUserInfos();
        // Map each stored device address to its saved name
        if (userInfoBeans != null && !userInfoBeans.isEmpty()) {
            for (int i = 0; i < userInfoBeans.size(); i++) {
                devDBAddressName.put(userInfoBeans.get(i).getAddress(), userInfoBeans.get(i).getDeviceName());
            }
        }
    }

    @NonNull
    @Override
    public ScanDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_scanbluetooth, parent, false);
        return new ScanDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDeviceViewHolder holder, final int position) {
        String address = devicesAddressStrings.get(position);
        // A stored device shows the app name, "-", the my_device string and its saved name; any
        // other shows the app name, "-" and its scanned name.
        if (devDBAddressName.containsKey(address)) {
            // With a saved name "Bedroom", the text is the app name, "-", the my_device string and
            // then "Bedroom", with no separator between the last two.
            holder.btName.setText(context.getString(R.string.app_name) + "-" + context.getString(R.string.my_device) + devDBAddressName.get(address));
        } else {
            holder.btName.setText(context.getString(R.string.app_name) + "-" + devicesStrings.get(position));
        }

        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickLitener != null) {
                // The listener gets a null view and only the position bound for this row.
                mOnItemClickLitener.onItemClick(null, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return devicesStrings.size();
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public static class ScanDeviceViewHolder extends RecyclerView.ViewHolder {

        TextView btName;
        ImageView edit_bt_img;
        /**
         * This field hides RecyclerView.ViewHolder.itemView, so holder.itemView in
         * onBindViewHolder refers to the scan_result_layout view rather than the inflated root.
         */
        RelativeLayout itemView;

        public ScanDeviceViewHolder(View rootView) {
            super(rootView);
            btName = rootView.findViewById(R.id.btName);
            edit_bt_img = rootView.findViewById(R.id.edit_bt_img);
            itemView = rootView.findViewById(R.id.scan_result_layout);
        }
    }

}
