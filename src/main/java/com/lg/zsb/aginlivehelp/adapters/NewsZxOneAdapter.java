/*
 * Builds a two-level list. Each outer row shows a category name, a nested RecyclerView of that
 * category's child items, and a "more" area. Binding a row creates a fresh NewsZxOneChildAdapter
 * for the nested list and fills it from the row's child list. Tapping "more" opens
 * NewsZxTwoListActivity with the row's type value.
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
import com.lg.zsb.aginlivehelp.activitys.NewsZxTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.NewsZxOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsZxOneAdapter extends RecyclerView.Adapter<NewsZxOneAdapter.ViewHolder> {

    private Context context;
    private ShareUtils shareUtils;

    public NewsZxOneAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Starts empty and is then replaced by the caller's list through setAdapterDatas. A null list
     * counts as zero rows.
     */
    private List<NewsZxOneEntity.NewsZxOne> datas=new ArrayList<>();
    public void setAdapterDatas( List<NewsZxOneEntity.NewsZxOne> data){
        this.datas=data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_zcczone_item, parent, false));
        return holder;
    }

    public OnItemClicer onItemClicer;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.zcczone_title_tv.setText(datas.get(position).name);

        // A new child adapter and layout manager are made on every bind, so a recycled holder
        // never keeps the nested items of the row it showed before.
        NewsZxOneChildAdapter newsZxOneChildAdapter=new NewsZxOneChildAdapter(context);
        holder.zcczchild_recy.setLayoutManager(new LinearLayoutManager(context));
        holder.zcczchild_recy.setAdapter(newsZxOneChildAdapter);

        holder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra is stored under the key "title", but its value is the row's type
                // field.
                context.startActivity(new Intent(context,NewsZxTwoListActivity.class).putExtra("title",datas.get(position).type));
            }
        });

        // Only a non-null, non-empty child list is handed over. Otherwise the new child adapter
        // keeps its initial empty list, so a category with no children shows an empty nested list.
        if(datas.get(position).child!=null && datas.get(position).child.size()>0){
            newsZxOneChildAdapter.setAdapterDatas(datas.get(position).child);
        }
    }

    /**
     * Looks up the nested list, the "more" area and the title view once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView zcczchild_recy;
        public RelativeLayout ZCCZmore_rel;
        public TextView zcczone_title_tv;

        public ViewHolder(View view) {
            super(view);
            zcczchild_recy = (RecyclerView) view.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel = (RelativeLayout) view.findViewById(R.id.ZCCZmore_rel);
            zcczone_title_tv = (TextView) view.findViewById(R.id.zcczone_title_tv);


        }
    }
    /**
     * A host registers this callback type through setOnItemClicer, which stores it in the public
     * onItemClicer field.
     */
    public interface OnItemClicer{
        void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}
