/*
 * Feeds a RecyclerView with entries. Each row shows an image, a title, the xzhy text and the add
 * time of one entry, and tapping a row opens QiuGouDetailActivity with that entry's id under the
 * key "id". setAdapterDatas swaps the whole list and redraws every row, and getItemCount tolerates
 * a null list.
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
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeZXQGAdapter extends RecyclerView.Adapter<HomeZXQGAdapter.ViewHolder> {

    private Context context;
    private ShareUtils shareUtils;

    public HomeZXQGAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Starts empty, so the list shows zero rows until data arrives. setAdapterDatas keeps the
     * caller's list reference rather than a copy, so later edits the caller makes to that list
     * show only after another notify call.
     */
    private List<HomeEntity.HomeData.Zxqg> datas=new ArrayList<>();
    public void setAdapterDatas( List<HomeEntity.HomeData.Zxqg> data){
        this.datas=data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setAdapterDatas counts as zero rows instead of throwing.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_gyqg_item, parent, false));
        return holder;
    }

    public OnItemClicer onItemClicer;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Each row reads its fields from the entry at the same index, so the list order is the
        // display order.
        PicUtils.showImg(context,holder.gyqg_photo_img,datas.get(position).img);
        holder.gyqg_title_tv.setText(datas.get(position).title);
        holder.gyqg_gs_tv.setText(datas.get(position).xzhy);
        holder.gyqg_time_tv.setText(datas.get(position).addtime);
        // The listener captures the position from this bind. Every data change in this class goes
        // through notifyDataSetChanged, which rebinds all rows, so the captured index matches the
        // list again after each change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context,QiuGouDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });



    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gyqg_title_tv;
        public TextView gyqg_gs_tv;
        public TextView gyqg_time_tv;

        public ImageView gyqg_photo_img;


        public ViewHolder(View view) {
            super(view);
            gyqg_title_tv = (TextView) view.findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = (TextView) view.findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = (TextView) view.findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = (ImageView) view.findViewById(R.id.gyqg_photo_img);


        }
    }
    /**
     * A host registers this callback type through setOnItemClicer, which stores it in the public
     * onItemClicer field.
     */
    public interface OnItemClicer{
        void selectItem(int position);
    }

    public void setOnItemClicer(HomeZXQGAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}
