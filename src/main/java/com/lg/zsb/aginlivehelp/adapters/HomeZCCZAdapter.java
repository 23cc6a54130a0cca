/*
 * Lists the home screen's Zccz records as text rows showing title, xzhy and addtime. Tapping a row
 * starts ZcczDetailActivity with that record's id under the extra key "id". setAdapterDatas
 * supplies the records and redraws every row.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeZCCZAdapter extends RecyclerView.Adapter<HomeZCCZAdapter.ViewHolder> {

    /**
     * Empty until setAdapterDatas is called, so getItemCount starts at 0.
     */
    private List<HomeEntity.HomeData.Zccz> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public HomeZCCZAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Stores the caller's list instead of a copy, then redraws.
     */
    public void setAdapterDatas(List<HomeEntity.HomeData.Zccz> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//返回真正的Item个数，数据为null时返回0。
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zccz_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // All three text views are set on each bind, so no text carries over when a row is
        // recycled.
        viewHolder.zccz_title_tv.setText(datas.get(position).title);
        viewHolder.zccz_type_tv.setText(datas.get(position).xzhy);
        viewHolder.zccz_time_tv.setText(datas.get(position).addtime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the id travels in the Intent, under the key "id".
                context.startActivity(new Intent(context, ZcczDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }

    public OnItemClicer onItemClicer;
    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
    public interface OnItemClicer{
        void selectItem(int postion);
    }

    /**
     * Caches the three text views of adapter_zccz_item for reuse during binding.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView zccz_title_tv;
        public TextView zccz_type_tv;
        public TextView zccz_time_tv;

        public ViewHolder(View view){
            super(view);
            zccz_title_tv = (TextView)view.findViewById(R.id.zccz_title_tv);
            zccz_type_tv = (TextView)view.findViewById(R.id.zccz_type_tv);
            zccz_time_tv = (TextView)view.findViewById(R.id.zccz_time_tv);
        }
    }

}
