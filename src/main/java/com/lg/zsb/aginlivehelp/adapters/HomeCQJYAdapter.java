/*
 * Lists the home screen's Buydata records, each as a row showing title, xzhy, addtime and city.
 * Tapping a row starts CqjyDetailActivity and passes only that record's id under the extra key
 * "id". The list comes in only through setAdapterDatas, which replaces it and redraws all rows.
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
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeCQJYAdapter extends RecyclerView.Adapter<HomeCQJYAdapter.ViewHolder> {

    /**
     * Empty at first, so the list shows no rows until setAdapterDatas is called.
     */
    private List<HomeEntity.HomeData.Buydata> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    /**
     * The stored context is the one later used to start the detail activity.
     */
    public HomeCQJYAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Stores the caller's list itself and rebinds every row. A null list shows as empty.
     */
    public void setAdapterDatas(List<HomeEntity.HomeData.Buydata> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//返回真正的Item个数，数据为null时返回0。
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_cqjy_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // All four text views are set on every bind, so a recycled row never keeps a previous
        // record's text.
        viewHolder.cqjy_title_tv.setText(datas.get(position).title);
        viewHolder.cqjy_type_tv.setText(datas.get(position).xzhy);
        viewHolder.cqjy_time_tv.setText(datas.get(position).addtime);
        viewHolder.cqjy_adress_tv.setText(datas.get(position).city);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the record's id goes into the Intent, under the key "id", not the record
                // itself.
                context.startActivity(new Intent(context, CqjyDetailActivity.class).putExtra("id",datas.get(position).id));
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
     * Caches the four text views of adapter_cqjy_item so binding does not look them up again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cqjy_title_tv;
        public TextView cqjy_type_tv;
        public TextView cqjy_time_tv;
        public TextView cqjy_adress_tv;

        public ViewHolder(View view){
            super(view);
            cqjy_title_tv = (TextView)view.findViewById(R.id.cqjy_title_tv);
            cqjy_type_tv = (TextView)view.findViewById(R.id.cqjy_type_tv);
            cqjy_time_tv = (TextView)view.findViewById(R.id.cqjy_time_tv);
            cqjy_adress_tv = (TextView)view.findViewById(R.id.cqjy_adress_tv);
        }
    }

}
