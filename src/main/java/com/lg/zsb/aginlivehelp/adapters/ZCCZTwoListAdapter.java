/*
 * Backs a full list of ZcczList entries, each shown as a title plus five labelled fields from
 * adapter_zccztwolist_item. Callers replace the whole list with setAdapterDatas or empty it with
 * reshAdapterData, and both are followed by a full rebind. Tapping a row starts ZcczDetailActivity
 * with the entry's id under the "id" extra, the same detail screen that ZCCZOneChildAdapter opens.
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
import com.lg.zsb.aginlivehelp.entitys.ZcczListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ZCCZTwoListAdapter extends RecyclerView.Adapter<ZCCZTwoListAdapter.ViewHolder>{

    private List<ZcczListEntity.ZcczListData.ZcczList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public OnItemClicer onItemClicer;

    public ZCCZTwoListAdapter(Context context){
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<ZcczListEntity.ZcczListData.ZcczList> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the list object held now, which is the caller's own after setAdapterDatas; this needs
     * that list to be non-null.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zccztwolist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.zccx2_title_tv.setText(datas.get(position).title);
        // Each field gets a fixed label prefix. A null field shows as the text null through string
        // concatenation, so a missing city yields the region label followed by null.
        holder.zccx2_hyfl_tv.setText("行业分类："+datas.get(position).xzhy);
        holder.zccx2_zclx_tv.setText("资产类型："+datas.get(position).zclx);
        holder.zccx2_startime_tv.setText("发布时间："+datas.get(position).addtime);
        holder.zccx2_jzsj_tv.setText("截止时间："+datas.get(position).stoptime);
        holder.zccx2_adress_tv.setText("地区："+datas.get(position).city);

        // Reads the item at the bind-time position, relying on notifyDataSetChanged to rebind rows
        // after each list change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ZcczDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    /**
     * Looks up the six text views once per inflated row. The lookup order here does not have to
     * follow the display order set in onBindViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView zccx2_title_tv;
        public TextView zccx2_hyfl_tv;
        public TextView zccx2_zclx_tv;
        public TextView zccx2_adress_tv;
        public TextView zccx2_startime_tv;
        public TextView zccx2_jzsj_tv;

        public ViewHolder(View view) {
            super(view);
            zccx2_title_tv = view.findViewById(R.id.zccx2_title_tv);
            zccx2_hyfl_tv = view.findViewById(R.id.zccx2_hyfl_tv);
            zccx2_zclx_tv = view.findViewById(R.id.zccx2_zclx_tv);
            zccx2_adress_tv = view.findViewById(R.id.zccx2_adress_tv);
            zccx2_startime_tv = view.findViewById(R.id.zccx2_startime_tv);
            zccx2_jzsj_tv = view.findViewById(R.id.zccx2_jzsj_tv);
        }
    }
}
