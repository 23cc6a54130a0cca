/*
 * Shows groups, each with a title, a nested vertical list of its child items and a more button.
 * Binding builds a new ZCCZOneChildAdapter for each row, so child rows are driven by their own
 * adapter and open their own detail screens. The more button opens ZCCZTwoListActivity without
 * extras, whatever row it sits in.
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
import com.lg.zsb.aginlivehelp.activitys.ZCCZTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.ZcczOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ZCCZOneAdapter extends RecyclerView.Adapter<ZCCZOneAdapter.ViewHolder>{

    private List<ZcczOneEntity.ZcczOne> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public OnItemClicer onItemClicer;

    public ZCCZOneAdapter(Context context){
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<ZcczOneEntity.ZcczOne> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero groups.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zcczone_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.zcczone_title_tv.setText(datas.get(position).name);
        // A fresh child adapter per bind means a recycled row never keeps the previous group's
        // children; if this group has none, the new adapter stays at its empty default list.
        ZCCZOneChildAdapter adapter = new ZCCZOneChildAdapter(context);
        // The layout manager is also replaced on each bind, because the holder's nested
        // RecyclerView may have been set up for an earlier row.
        holder.zcczchild_recy.setLayoutManager(new LinearLayoutManager(context));
        holder.zcczchild_recy.setAdapter(adapter);
        holder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ZCCZTwoListActivity.class));
            }
        });
        // A null or empty child list skips the call, which leaves zero child rows rather than
        // handing null on.
        if(datas.get(position).child != null && datas.get(position).child.size() > 0){
            adapter.setAdapterDatas(datas.get(position).child);
        }
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer{
        public void selectItem(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView zcczone_title_tv;
        public RecyclerView zcczchild_recy;
        public RelativeLayout ZCCZmore_rel;

        public ViewHolder(View view){
            super(view);
            zcczone_title_tv = view.findViewById(R.id.zcczone_title_tv);
            zcczchild_recy = view.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel = view.findViewById(R.id.ZCCZmore_rel);

        }
    }
}
