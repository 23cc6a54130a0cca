/*
 * Shows supply listings as rows with an image and text, choosing which fields to show by
 * membership type, and opens the supply detail screen on tap. The owner replaces the data with
 * setAdapterDatas or empties it with reshAdapterData. RecyclerView then binds each row from the
 * entry at its position.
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
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.QiuGouListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：SupplyMsgAdapter
 */
public class SupplyMsgAdapter extends RecyclerView.Adapter<SupplyMsgAdapter.ViewHolder> {
    private Context context;
    private ShareUtils shareUtils;
    /**
     * Starts empty so the first count is zero. After setAdapterDatas it is held by reference, so
     * reshAdapterData clears the caller's list too.
     */
    private List<QiuGouListEntity.QiuGouListData.QiuGouList> datas=new ArrayList<>();

    public SupplyMsgAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * 填充item内容
     */
    public void setAdapterDatas(List<QiuGouListEntity.QiuGouListData.QiuGouList> objs) {
        this.datas = objs;
        notifyDataSetChanged();
    }
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gyqg_item,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context,holder.gyqg_photo_img,datas.get(position).img);
        holder.gyqg_title_tv.setText(datas.get(position).title);

        // The constant-first equals is case-sensitive and tolerates a null hylx, which takes the
        // else branch. A "VIP" entry shows company name then city; any other entry, such as "vip"
        // or null, shows city then add time. The same two views therefore carry different fields
        // from row to row.
        if("VIP".equals(datas.get(position).hylx)){
            holder.gyqg_gs_tv.setText(datas.get(position).gsname);
            holder.gyqg_time_tv.setText(datas.get(position).city);
        }else {
            holder.gyqg_gs_tv.setText(datas.get(position).city);
            holder.gyqg_time_tv.setText(datas.get(position).addtime);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the row is tapped, the entry at the bound position supplies its id as the
                // "id" extra.
                context.startActivity(new Intent(context, SupplyDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });

    }

    public OnItemClicer onItemClicer;

    /**
     * Callback type for a row position, registered through setOnItemClicer.
     */
    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(SupplyMsgAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gyqg_title_tv;//标题
        public TextView gyqg_gs_tv;//附之语
        public TextView gyqg_time_tv;//时间
        public ImageView gyqg_photo_img;//图片

        public ViewHolder(View itemView) {
            super(itemView);

            gyqg_title_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = (ImageView) itemView.findViewById(R.id.gyqg_photo_img);


        }
    }
}
