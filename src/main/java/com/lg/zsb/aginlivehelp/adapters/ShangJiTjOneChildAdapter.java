/*
 * Shows child entries as three text lines (re_name, company_name, add_time). Tapping a row opens
 * ShangJiTjDetailActivity with that entry's re_id. ShangJiTjOneAdapter creates one of these per
 * group row and sets its list only when the group has children.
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
import com.lg.zsb.aginlivehelp.entitys.SjtjOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ShangJiTjOneChildAdapter extends RecyclerView.Adapter<ShangJiTjOneChildAdapter.ViewHolder> {

    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;
    private List<SjtjOneEntity.SjtjOne.SjtjOneChild> datas = new ArrayList<>();

    public ShangJiTjOneChildAdapter(Context context) {
        this.context = context;
        this.shareUtils = new ShareUtils(context);

    }

    /**
     * Stores the caller's list itself and redraws; a null list shows zero rows through
     * getItemCount.
     */
    public void setAdapterDatas(List<SjtjOneEntity.SjtjOne.SjtjOneChild> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_textonline_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textonelin_title_tv.setText(datas.get(position).re_name);
        holder.textonelin_type_tv.setText(datas.get(position).company_name);
        holder.textonelin_time_tv.setText(datas.get(position).add_time);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry's re_id is sent under the "id" key.
                context.startActivity(new Intent(context, ShangJiTjDetailActivity.class).putExtra("id", datas.get(position).re_id));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textonelin_title_tv;
        public TextView textonelin_type_tv;
        public TextView textonelin_time_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            textonelin_title_tv = itemView.findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = itemView.findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = itemView.findViewById(R.id.textonelin_time_tv);

        }
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }
}
