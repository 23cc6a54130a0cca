/*
 * Shows groups, each with a title, a nested RecyclerView of its child entries and a "more" area.
 * Each nested list is driven by a ShangJiTjOneChildAdapter that is built when the row binds.
 * Tapping "more" opens ShangJiTjTwoListActivity with the group name, which is the only value
 * handed on.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.SjtjOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShangJiTjOneAdapter extends RecyclerView.Adapter<ShangJiTjOneAdapter.ViewHolder> {

    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;
    private List<SjtjOneEntity.SjtjOne> datas = new ArrayList<>();

    public ShangJiTjOneAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);

    }

    public void setAdapterDatas(List<SjtjOneEntity.SjtjOne> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zcczone_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.zcczone_title_tv.setText(datas.get(position).name);

        // Each bind builds a new child adapter and layout manager, so a recycled row never keeps
        // the previous group's children.
        ShangJiTjOneChildAdapter adapter = new ShangJiTjOneChildAdapter(context);
        holder.zcczchild_recy.setLayoutManager(new LinearLayoutManager(context));
        holder.zcczchild_recy.setAdapter(adapter);

        holder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group name travels under the "title" key.
                context.startActivity(new Intent(context, ShangJiTjTwoListActivity.class).putExtra("title", datas.get(position).name));
            }
        });
        // A null or empty child list leaves the new child adapter with its initial empty list, so
        // the nested list shows no rows.
        if (datas.get(position).child != null && datas.get(position).child.size() > 0) {
            adapter.setAdapterDatas(datas.get(position).child);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView zcczchild_recy;
        public TextView zcczone_title_tv;
        public RelativeLayout ZCCZmore_rel;

        public ViewHolder(View itemView) {
            super(itemView);
            zcczchild_recy = itemView.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel = itemView.findViewById(R.id.ZCCZmore_rel);
            zcczone_title_tv = itemView.findViewById(R.id.zcczone_title_tv);
        }
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }
}
