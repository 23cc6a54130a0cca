/*
 * Renders CzbList entries as rows showing a title plus five fields: czlx, xzhy, addtime, stoptime
 * and city, each after its own fixed label. Tapping a row opens CzbDetailActivity with the entry's
 * id. setAdapterDatas supplies the list and reshAdapterData empties it in place. Both redraw all
 * rows with notifyDataSetChanged.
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
import com.lg.zsb.aginlivehelp.activitys.CzbDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.CzbListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CZBListAdapter extends RecyclerView.Adapter<CZBListAdapter.ViewHolder>{
    /**
     * Empty until setAdapterDatas runs. After that it is the caller's own list object, not a copy.
     */
    private List<CzbListEntity.CzbListData.CzbList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public CZBListAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the passed list as is. A null list yields zero rows through getItemCount.
     */
    public void setAdapterDatas(List<CzbListEntity.CzbListData.CzbList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears the stored list in place, which also empties the list the caller passed to
     * setAdapterDatas, then redraws.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CZBListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CZBListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zccztwolist_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.zccx2_title_tv.setText(datas.get(position).title);
        // This line and the four after it each join a fixed label to one field. A null field
        // prints as "null" after its label.
        holder.zccx2_hyfl_tv.setText("行业分类："+datas.get(position).czlx);
        // The label on this line goes with the xzhy field, while the line above labels czlx.
        holder.zccx2_zclx_tv.setText("资产类型："+datas.get(position).xzhy);
        holder.zccx2_startime_tv.setText("发布时间："+datas.get(position).addtime);
        holder.zccx2_jzsj_tv.setText("截止时间："+datas.get(position).stoptime);
        holder.zccx2_adress_tv.setText("地区："+datas.get(position).city);
        // On tap, the current row at the captured position is read and its id is passed under the
        // key "id". This relies on list changes always being followed by a redraw.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, CzbDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }


    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

    /**
     * Caches the six TextViews of adapter_zccztwolist_item, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView zccx2_title_tv;
        public TextView zccx2_hyfl_tv;
        public TextView zccx2_zclx_tv;
        public TextView zccx2_adress_tv;
        public TextView zccx2_startime_tv;
        public TextView zccx2_jzsj_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            zccx2_title_tv = (TextView) itemView.findViewById(R.id.zccx2_title_tv);
            zccx2_hyfl_tv = (TextView) itemView.findViewById(R.id.zccx2_hyfl_tv);
            zccx2_zclx_tv = (TextView) itemView.findViewById(R.id.zccx2_zclx_tv);
            zccx2_adress_tv = (TextView) itemView.findViewById(R.id.zccx2_adress_tv);
            zccx2_startime_tv = (TextView) itemView.findViewById(R.id.zccx2_startime_tv);
            zccx2_jzsj_tv = (TextView) itemView.findViewById(R.id.zccx2_jzsj_tv);
        }
    }
}
