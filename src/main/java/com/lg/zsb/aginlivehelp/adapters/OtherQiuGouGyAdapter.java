/*
 * Lists other purchase-request entries in a RecyclerView. Each row shows an image loaded through
 * PicUtils, the title, the xzhy text and the start of addtime. setAdapterDatas adopts the caller's
 * list, and reshAdapterData empties that same list and redraws. Tapping a row opens
 * QiuGouDetailActivity with the entry's id under the "id" extra.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.GyQgDetailEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherQiuGouGyAdapter extends RecyclerView.Adapter<OtherQiuGouGyAdapter.ViewHolder> {
    private Context context;
    /**
     * The initial empty list lets getItemCount return zero before setAdapterDatas is called.
     */
    private List<GyQgDetailEntity.QiuGouxqData.OthterData> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public OtherQiuGouGyAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<GyQgDetailEntity.QiuGouxqData.OthterData> datas) {
        // Stores the reference itself, not a copy, so a later reshAdapterData also empties the
        // caller's own list.
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Needs datas to be non-null, because clear is called on it directly. Afterwards getItemCount
     * returns 0 and every row is removed from view.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        } else {

            return datas.size();
        }
    }



    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView gyqg_photo_img;
        public TextView gyqg_title_tv;
        public TextView gyqg_gs_tv,  gyqg_time_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            gyqg_title_tv = itemView.findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = itemView.findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = itemView.findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = itemView.findViewById(R.id.gyqg_photo_img);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gyqg_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // PicUtils receives the context kept at construction, not the one taken from the parent
        // ViewGroup.
        PicUtils.showImg(context,viewHolder.gyqg_photo_img,datas.get(position).img1);
        viewHolder.gyqg_title_tv.setText(datas.get(position).title);
        viewHolder.gyqg_gs_tv.setText(datas.get(position).xzhy);
        // A non-empty addtime is cut to its first ten characters, so it must be at least ten
        // characters long. An empty or null value sets a blank, which overwrites text left over
        // from a recycled row.
        if(!TextUtils.isEmpty(datas.get(position).addtime)){
            viewHolder.gyqg_time_tv.setText(datas.get(position).addtime.substring(0,10));
        }else {
            viewHolder.gyqg_time_tv.setText("");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the entry when the row is tapped, using the position captured at bind
                // time.
                context.startActivity(new Intent(context,QiuGouDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });

    }

    public OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}
