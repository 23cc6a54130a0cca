/*
 * Shows CqjyList entries, each as a title, an xxlx category line, xzhy, a start-to-stop time range
 * and a city. Tapping a row opens CqjyDetailActivity with that entry's id. setAdapterDatas stores
 * the list, and reshAdapterData empties that same list in place. Both methods redraw every row
 * with notifyDataSetChanged.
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
import com.lg.zsb.aginlivehelp.entitys.CqjyListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CQJYTwoListAdapter extends RecyclerView.Adapter<CQJYTwoListAdapter.ViewHolder>{
    /**
     * Empty at first. After setAdapterDatas this field points at the caller's list, so this
     * adapter and the caller share one list.
     */
    private List<CqjyListEntity.CqjyListData.CqjyList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public CQJYTwoListAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Stores the given list itself. A later reshAdapterData therefore also empties the caller's
     * list.
     */
    public void setAdapterDatas(List<CqjyListEntity.CqjyListData.CqjyList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears whichever list was last set, including the initial empty one, then redraws so no
     * stale rows remain.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CQJYTwoListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CQJYTwoListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cqjylist_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
       holder.cqjyl_title_tv.setText(datas.get(position).title);
       // A fixed label is prepended to xxlx. A null field appears as the text "null", because that
       // is how string concatenation renders it.
       holder.cqjyl_hyfl_tv.setText("行业分类："+datas.get(position).xxlx);
       holder.cqjyl_cqjyxs_tv.setText(datas.get(position).xzhy);
       // Start and stop times are joined by a fixed separator. For example, addtime "A" and
       // stoptime "B" show as "A至B".
       holder.cqjyl_time_tv.setText(datas.get(position).addtime +"至"+ datas.get(position).stoptime);
       holder.cqjyl_adress_tv.setText(datas.get(position).city);
       holder.itemView.setOnClickListener(new View.OnClickListener(){
           @Override
           public void onClick(View v) {
               // The entry is fetched from datas at tap time, using the captured position, and its
               // id goes out under the key "id".
               context.startActivity(new Intent(context, CqjyDetailActivity.class).putExtra("id",datas.get(position).id));
           }
       });
    }


    public OnItemClicer onItemClicer;

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer {
        void selectItem(int position);
    }

    /**
     * Holds the five TextViews of adapter_cqjylist_item, looked up once per holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView cqjyl_title_tv;
        public TextView cqjyl_hyfl_tv;
        public TextView cqjyl_cqjyxs_tv;
        public TextView cqjyl_time_tv;
        public TextView cqjyl_adress_tv;
        public ViewHolder(View itemView) {
            super(itemView);
            cqjyl_title_tv = (TextView) itemView.findViewById(R.id.cqjyl_title_tv);
            cqjyl_hyfl_tv = (TextView) itemView.findViewById(R.id.cqjyl_hyfl_tv);
            cqjyl_cqjyxs_tv = (TextView) itemView.findViewById(R.id.cqjyl_cqjyxs_tv);
            cqjyl_time_tv = (TextView) itemView.findViewById(R.id.cqjyl_time_tv);
            cqjyl_adress_tv = (TextView) itemView.findViewById(R.id.cqjyl_adress_tv);
        }
    }
}
