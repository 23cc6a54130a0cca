/*
 * Shows entries with an image, a title and two text lines, and opens QiuGouDetailActivity for the
 * tapped entry. What the two text lines hold depends on two ShareUtils values, which are read on
 * every bind. VIP status together with the first-running flag shows the company name and the city;
 * any other state shows the city and the add time.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.QiuGouListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class QiuGouMsgAdapter extends RecyclerView.Adapter<QiuGouMsgAdapter.ViewHolder> {

    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;
    private List<QiuGouListEntity.QiuGouListData.QiuGouList> datas = new ArrayList<>();

    public QiuGouMsgAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);

    }

    public void setAdapterDatas(List<QiuGouListEntity.QiuGouListData.QiuGouList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void reshAdapterData() {
        // The null guard covers a null list stored by setAdapterDatas; getItemCount turns the same
        // case into zero rows.
        if (datas != null) datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gyqg_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context, holder.gyqg_photo_img, datas.get(position).img);
        holder.gyqg_title_tv.setText(datas.get(position).title);
        // Both conditions must hold, and "VIP" is compared case-sensitively. The check runs per
        // row, so a changed preference shows on the next bind.
        if ("VIP".equals(shareUtils.getIsVip()) && shareUtils.getIsFirstRunning()) {
            holder.gyqg_gs_tv.setText(datas.get(position).gsname);
            holder.gyqg_time_tv.setText(datas.get(position).city);
        } else {
            // In this branch the company line carries the city and the time line carries the add
            // time.
            holder.gyqg_gs_tv.setText(datas.get(position).city);
            holder.gyqg_time_tv.setText(datas.get(position).addtime);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the entry's id under the "id" key.
                context.startActivity(new Intent(context, QiuGouDetailActivity.class).putExtra("id", datas.get(position).id));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gyqg_time_tv;
        public TextView gyqg_title_tv;
        public TextView gyqg_gs_tv;
        public ImageView gyqg_photo_img;

        public ViewHolder(View itemView) {
            super(itemView);
            gyqg_title_tv = itemView.findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = itemView.findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = itemView.findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = itemView.findViewById(R.id.gyqg_photo_img);
        }
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }
}
