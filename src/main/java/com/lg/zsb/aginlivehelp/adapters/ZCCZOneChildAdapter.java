/*
 * Renders the child items of one group inside a nested RecyclerView, showing each item's title,
 * xzhy and addtime on adapter_textonline_item. ZCCZOneAdapter creates one of these per bound group
 * row and passes the children through setAdapterDatas. Tapping a row starts ZcczDetailActivity
 * with that child's id as the "id" extra.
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
import com.lg.zsb.aginlivehelp.entitys.ZcczOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ZCCZOneChildAdapter extends RecyclerView.Adapter<ZCCZOneChildAdapter.ViewHolder>{

    /**
     * Defaults to an empty list, so a group whose children were never set shows no rows.
     */
    private List<ZcczOneEntity.ZcczOne.ZcczOneChild> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public OnItemClicer onItemClicer;

    public ZCCZOneChildAdapter(Context context){
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<ZcczOneEntity.ZcczOne.ZcczOneChild> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as TypeSearchAdapter, but here the type and time views stay visible
        // and are filled on bind.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_textonline_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textonelin_title_tv.setText(datas.get(position).title);
        holder.textonelin_type_tv.setText(datas.get(position).xzhy);
        holder.textonelin_time_tv.setText(datas.get(position).addtime);

        // The position captured here stays matched to its item as long as the list only changes
        // through setAdapterDatas, which rebinds every row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ZcczDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer{
        public void selectItem(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView textonelin_title_tv;
        public TextView textonelin_type_tv;
        public TextView textonelin_time_tv;

        public ViewHolder(View view){
            super(view);
            textonelin_title_tv = view.findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = view.findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = view.findViewById(R.id.textonelin_time_tv);
        }
    }

}
