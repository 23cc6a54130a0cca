/*
 * Shows a list of related entries as plain title rows and opens the detail screen for a tapped
 * entry. The owner hands in a list through setAdapterDatas, which replaces the whole data set and
 * redraws. RecyclerView then asks getItemCount for the size, onCreateViewHolder for rows built
 * from the text item layout, and onBindViewHolder to fill each one. Only the title is shown, and
 * the type and time views of that layout are hidden.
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
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.SJTJDetailEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：ShangJiTjTongleiAdapter
 */
public class ShangJiTjTongleiAdapter extends RecyclerView.Adapter<ShangJiTjTongleiAdapter.ViewHolder> {
    private Context context;
    private ShareUtils shareUtils;
    /**
     * Starts as an empty list so counting works before data arrives. It may become null through
     * setAdapterDatas, and getItemCount treats null as zero rows.
     */
    private List<SJTJDetailEntity.SJTJxqData.OthterData> datas=new ArrayList<>();

    public ShangJiTjTongleiAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * 填充item内容
     */
    public void setAdapterDatas(List<SJTJDetailEntity.SJTJxqData.OthterData> objs) {
        // Keeps the caller's list itself rather than a copy, so the adapter and the caller share
        // one list.
        this.datas = objs;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_textonline_item,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textonelin_title_tv.setText(datas.get(position).re_name);
        // The layout carries type and time views that this list does not fill, so both are hidden
        // each time a row is bound.
        holder.textonelin_type_tv.setVisibility(View.GONE);
        holder.textonelin_time_tv.setVisibility(View.GONE);
        // The listener looks the entry up again at tap time, using the position it was bound with,
        // and passes its re_id to the detail screen under the "id" extra.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, ShangJiTjDetailActivity.class).putExtra("id",datas.get(position).re_id));
            }
        });
    }

    public OnItemClicer onItemClicer;

    /**
     * Callback type that receives a row position; a caller registers one with setOnItemClicer.
     */
    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView textonelin_title_tv;
        public TextView textonelin_type_tv;//文章分类
        public TextView textonelin_time_tv;//发表时间

        public ViewHolder(View itemView) {
            super(itemView);

            textonelin_title_tv = (TextView) itemView
                    .findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = (TextView) itemView
                    .findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = (TextView) itemView
                    .findViewById(R.id.textonelin_time_tv);

        }
    }
}
