/*
 * Shows a list of CqjyOne groups; each row has a title, a nested vertical list of that group's
 * children and a "more" area. Binding a row builds a fresh CQJYOneChildAdapter for the row's inner
 * RecyclerView and hands it the group's children. That child adapter then opens a detail screen
 * for each entry. The "more" area starts CQJYTwoListActivity from the Context kept by this
 * adapter.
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
import com.lg.zsb.aginlivehelp.activitys.CQJYTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.CqjyOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CQJYOneAdapter extends RecyclerView.Adapter<CQJYOneAdapter.ViewHolder>{
    /**
     * Starts as an empty list so the count is zero before data arrives. setAdapterDatas later
     * swaps in the caller's own list, not a copy of it.
     */
    private List<CqjyOneEntity.CqjyOne> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public CQJYOneAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Replaces the whole list and redraws every row. A null list is accepted and shows nothing,
     * because getItemCount then returns 0.
     */
    public void setAdapterDatas(List<CqjyOneEntity.CqjyOne> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CQJYOneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CQJYOneAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zcczone_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CQJYOneAdapter.ViewHolder holder, final int position) {
        holder.zcczone_title_tv.setText(datas.get(position).name);
        // A new child adapter and layout manager are made on every bind. A recycled row therefore
        // never shows a previous group's children: if this group has none, the fresh adapter
        // simply stays empty.
        final CQJYOneChildAdapter adapter = new CQJYOneChildAdapter(context);
        holder.zcczchild_recy.setLayoutManager(new LinearLayoutManager(context));
        holder.zcczchild_recy.setAdapter(adapter);
        holder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The intent carries no extras, so the "more" area of every row opens the same
                // screen.
                context.startActivity(new Intent(context,CQJYTwoListActivity.class));
            }
        });

        // Children are handed over only when the list is non-null and non-empty, so the child
        // adapter never receives a null list from here.
        if (datas.get(position).child != null && datas.get(position).child.size() > 0){
            adapter.setAdapterDatas(datas.get(position).child);
        }
    }

    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

    /**
     * Caches the three views of adapter_zcczone_item once per holder, so binding does not search
     * the layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public RecyclerView zcczchild_recy;
        public RelativeLayout ZCCZmore_rel;
        public TextView zcczone_title_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            zcczchild_recy = (RecyclerView) itemView.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel = (RelativeLayout) itemView.findViewById(R.id.ZCCZmore_rel);
            zcczone_title_tv = (TextView) itemView.findViewById(R.id.zcczone_title_tv);

        }
    }
}
