/*
 * Shows a vertical list of top-level groups, each with a title, a two-column grid of its child
 * entries and a "more" link. Every bind builds a fresh ESSCOneChildAdapter for the row's inner
 * RecyclerView and fills it from that group's child list. The "more" link opens
 * ESSCTwoListActivity and passes the group name as its title extra.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.ESSCTwoListActivity;
import com.lg.zsb.aginlivehelp.entitys.EsscOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ESSCOneAdapter extends RecyclerView.Adapter<ESSCOneAdapter.ViewHolder> {

    /**
     * Empty by default, so the list shows zero rows until setAdapterDatas hands over the data.
     */
    private List<EsscOneEntity.EsscOne> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public ESSCOneAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }
    public void setAdapterDatas(List<EsscOneEntity.EsscOne> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas==null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_zcczone_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.zcczone_title_tv.setText(datas.get(position).name);
        // A new child adapter and GridLayoutManager are made on every bind, so a recycled row
        // never keeps the previous group's children. The cost is new objects each time a row
        // scrolls into view.
        ESSCOneChildAdapter adapter=new ESSCOneChildAdapter(context);
        holder.zcczchild_recy.setLayoutManager(new GridLayoutManager(context,2));
        holder.zcczchild_recy.setAdapter(adapter);

        holder.ZCCZmore_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen receives only the group's name, under the title key.
                context.startActivity(new Intent(context, ESSCTwoListActivity.class).putExtra("title", datas.get(position).name));
            }
        });
        // A null or empty child list leaves the new adapter on its own empty list, so the grid
        // shows nothing instead of failing.
        if(datas.get(position).child!=null&&datas.get(position).child.size()>0){
            adapter.setAdapterDatas(datas.get(position).child);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView zcczchild_recy;
        public RelativeLayout ZCCZmore_rel;
        public TextView zcczone_title_tv;

        public ViewHolder(View view){
            super(view);
            zcczchild_recy =(RecyclerView)view.findViewById(R.id.zcczchild_recy);
            ZCCZmore_rel =(RelativeLayout)view.findViewById(R.id.ZCCZmore_rel);
            zcczone_title_tv =(TextView)view.findViewById(R.id.zcczone_title_tv);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

}
