/*
 * Builds a two-level list. Each outer row shows a group name and holds a nested RecyclerView whose
 * rows come from that group's child list through PMGGOneChildAdapter. setAdapterDatas adopts the
 * caller's list of groups and redraws. On each bind, a fresh child adapter is attached to the
 * row's inner list and filled when the group has children. The "more" area in every row opens
 * PMGGTwoListActivity.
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
import com.lg.zsb.aginlivehelp.activitys.PMGGTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.PmggOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class PMGGOneAdapter extends RecyclerView.Adapter<PMGGOneAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty until setAdapterDatas runs; a null passed there also gives zero rows through
     * getItemCount.
     */
    private List<PmggOneEntity.PmggOne> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public PMGGOneAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<PmggOneEntity.PmggOne> datas) {
        this.datas = datas;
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
        public RecyclerView zcczchild_recy;
        public RelativeLayout ZCCZmore_rel;
        public TextView zcczone_title_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            zcczchild_recy = itemView.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel = itemView.findViewById(R.id.ZCCZmore_rel);
            zcczone_title_tv = itemView.findViewById(R.id.zcczone_title_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_zcczone_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.zcczone_title_tv.setText(datas.get(position).name);
       // A new child adapter and layout manager are made on every bind, so a recycled row never
       // keeps the child rows of the group it showed before.
       final PMGGOneChildAdapter mAdapter = new PMGGOneChildAdapter(context);
        viewHolder.zcczchild_recy.setLayoutManager(new LinearLayoutManager(context));
        viewHolder.zcczchild_recy.setAdapter(mAdapter);
        viewHolder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No group data goes with this intent, so the "more" area of every row opens the
                // same screen.
                context.startActivity(new Intent(context, PMGGTwoListActivity.class));
            }
        });
        // When child is null or empty, the fresh child adapter keeps its initial empty list and
        // the nested list shows no rows. Otherwise setAdapterDatas runs after setAdapter, and its
        // notifyDataSetChanged refreshes the inner list that is already attached.
        if(datas.get(position).child!=null &&datas.get(position).child.size()>0){
            mAdapter.setAdapterDatas(datas.get(position).child);
        }
    }

    public OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

}
