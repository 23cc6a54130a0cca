/*
 * Renders the nested rows of one news category as title-only lines, and a tap opens
 * NewsDetailActivity with the item's news_id under "id". NewsZxOneAdapter creates one of these per
 * outer row and supplies its list through setAdapterDatas. The row layout also has time and type
 * views, and binding hides both.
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
import com.lg.zsb.aginlivehelp.activitys.NewsDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.NewsZxOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsZxOneChildAdapter extends RecyclerView.Adapter<NewsZxOneChildAdapter.ViewHolder> {

    private Context context;
    private ShareUtils shareUtils;

    public NewsZxOneChildAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Starts empty, so a category given no children shows nothing. setAdapterDatas keeps the
     * caller's list by reference.
     */
    private List<NewsZxOneEntity.NewsZxOne.NewsZxOneChild> datas=new ArrayList<>();
    public void setAdapterDatas( List<NewsZxOneEntity.NewsZxOne.NewsZxOneChild> data){
        this.datas=data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_textonline_item, parent, false));
        return holder;
    }

    public OnItemClicer onItemClicer;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.textonelin_title_tv.setText(datas.get(position).title);

        // Both views are set to GONE on every bind, so each row, recycled or new, collapses to its
        // title alone.
        holder.textonelin_time_tv.setVisibility(View.GONE);
        holder.textonelin_type_tv.setVisibility(View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "id" extra carries the item's news_id field, and the position comes from the
                // bind that created this listener.
                context.startActivity(new Intent(context,NewsDetailActivity.class).putExtra("id",datas.get(position).news_id));

            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textonelin_title_tv;
        public TextView textonelin_time_tv;
        public TextView textonelin_type_tv;


        /**
         * Looks up the three text views once per inflated row, so binding only sets text,
         * visibility and the listener.
         */
        public ViewHolder(View view) {
            super(view);
            textonelin_title_tv = (TextView) view.findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = (TextView) view.findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = (TextView) view.findViewById(R.id.textonelin_time_tv);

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
