/*
 * Lists search results by title only and routes a tap to the detail screen that matches a category
 * string set through setType. Data arrives as a whole list via setAdapterDatas or is emptied by
 * reshAdapterData, each followed by a full rebind. Rows reuse adapter_textonline_item with its
 * type and time views hidden. The chosen activity receives the tapped item's id under the "id"
 * extra.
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
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.CzbDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.NewsDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeSearchListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TypeSearchAdapter extends RecyclerView.Adapter<TypeSearchAdapter.ViewHolder>{

    /**
     * Starts empty, which matches none of the category strings in the click handler, so taps start
     * nothing until setType is given a known value.
     */
    private String type = "";
    private List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public OnItemClicer onItemClicer;

    public TypeSearchAdapter(Context context){
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    public void setAdapterDatas(List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind; the click handler reads type at tap time, so a new value applies to the
     * next tap on any visible row.
     */
    public void setType(String type){
        this.type = type;
    }

    /**
     * Clears the list held now, which is the caller's own after setAdapterDatas; this needs a
     * non-null list.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_textonline_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.textonelin_title_tv.setText(datas.get(position).title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The literal comes first in each comparison, so a null type just falls through.
                // Each of the seven category strings maps to one detail activity, and any other
                // value starts nothing. For instance, with type equal to the first literal,
                // tapping row 2 starts SupplyDetailActivity with the id of datas.get(2).
                if("供应信息".equals(type)){
                    context.startActivity(new Intent(context, SupplyDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("求购信息".equals(type)){
                    context.startActivity(new Intent(context, QiuGouDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("资产处置".equals(type)){
                    context.startActivity(new Intent(context, ZcczDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("采招邦".equals(type)){
                    context.startActivity(new Intent(context, CzbDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("资讯".equals(type)){
                    context.startActivity(new Intent(context, NewsDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("拍卖公告".equals(type)){
                    context.startActivity(new Intent(context, PmGgDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("产权交易".equals(type)){
                    context.startActivity(new Intent(context, CqjyDetailActivity.class).putExtra("id",datas.get(position).id));
                }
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
            // The shared layout also has type and time views; this adapter shows only the title,
            // so both are removed from layout once per holder.
            textonelin_type_tv.setVisibility(View.GONE);
            textonelin_time_tv.setVisibility(View.GONE);
        }
    }
}
