/*
 * Shows news items in a RecyclerView, one row per NewsZxList entry, with title, publish time,
 * source and a category label worked out from the newscate code. setAdapterDatas hands the adapter
 * a list, keeps that same list object and redraws every row. getItemCount, onBindViewHolder and
 * the click handler all read from that list. Tapping a row starts NewsDetailActivity with the
 * item's news_id under the "id" extra.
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
import com.lg.zsb.aginlivehelp.entitys.NewsZxListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsZxTwoListAdapter extends RecyclerView.Adapter<NewsZxTwoListAdapter.ViewHolder> {
    /**
     * Starts as an empty list so the adapter can be attached before any data arrives.
     * setAdapterDatas replaces this reference, and a null passed there makes getItemCount report
     * zero rows.
     */
    private List<NewsZxListEntity.NewsZxListData.NewsZxList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public NewsZxTwoListAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes to that
     * list appear only after a notify call such as reshAdapterData.
     */
    public void setAdapterDatas(List<NewsZxListEntity.NewsZxListData.NewsZxList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        } else {

            return datas.size();
        }
    }

    /**
     * Leaves datas untouched and just rebinds every row from whatever the shared list now holds.
     */
    public void reshAdapterData() {
        notifyDataSetChanged();//列表已由调用方清空，刷新显示
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView zx_title_tv;
        public TextView zx_zxlx_tv;
        public TextView zx_ly_tv;
        public TextView zx_time_tv;

        public ViewHolder(View itemView) {
            super(itemView);

            zx_title_tv = itemView.findViewById(R.id.zx_title_tv);
            zx_zxlx_tv = itemView.findViewById(R.id.zx_zxlx_tv);
            zx_ly_tv = itemView.findViewById(R.id.zx_ly_tv);
            zx_time_tv = itemView.findViewById(R.id.zx_time_tv);
        }
    }

    @Override
    public NewsZxTwoListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NewsZxTwoListAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_newszxlist_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final NewsZxTwoListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.zx_title_tv.setText(datas.get(position).title);
        // String concatenation turns a null add_time into the text "null" after the prefix, and
        // company_name on the next line behaves the same way.
        viewHolder.zx_time_tv.setText("发布时间："+datas.get(position).add_time);
        viewHolder.zx_ly_tv.setText("来源："+datas.get(position).company_name);
        // Maps the newscate code to a label. Each of "7" through "12" picks its own label, and any
        // other value, including null, falls to the last branch. For example, "10" shows 政策法规,
        // while "3" shows 公告公示.
        if("7".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：二手设备");
        }else if("8".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：再生资源");
        }else if("9".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：行情百科");
        }else if("10".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：政策法规");
        }else if("11".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：展会资讯");
        }else if("12".equals(datas.get(position).newscate)){
            viewHolder.zx_zxlx_tv.setText("资产类型：社会热点");
        }else{
            viewHolder.zx_zxlx_tv.setText("资产类型：公告公示");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up when the row is tapped, using the position fixed at bind
                // time, so the list must still hold that index then.
                context.startActivity(new Intent(context,NewsDetailActivity.class).putExtra("id",datas.get(position).news_id));
            }
        });

    }

    public OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}
