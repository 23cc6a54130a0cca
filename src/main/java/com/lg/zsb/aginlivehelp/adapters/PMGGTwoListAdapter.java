/*
 * Shows the full list of entries in a RecyclerView. Each row has a title and several labelled
 * fields: xzhy, pmxs, price, money, city, the start of time and stoptime. setAdapterDatas adopts
 * the caller's list, reshAdapterData clears that list and redraws, and getItemCount treats null as
 * empty. Tapping a row opens PmGgDetailActivity with the row's id under the "id" extra.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.PmggListEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class PMGGTwoListAdapter extends RecyclerView.Adapter<PMGGTwoListAdapter.ViewHolder> {
    private Context context;
    /**
     * Initially empty so the adapter can be set on the RecyclerView before the first page of data
     * is handed in.
     */
    private List<PmggListEntity.PmggListData.PmggList> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public PMGGTwoListAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * The caller's list is kept by reference, so whatever the caller later adds to it appears
     * after the next notify call.
     */
    public void setAdapterDatas(List<PmggListEntity.PmggListData.PmggList> datas) {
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
     * Calls clear on the shared list, so datas must be non-null. The list the caller passed to
     * setAdapterDatas is emptied too.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView pmgg_title_tv;
        public TextView pmgg_fqwz_tv,  pmgg_pmxx_tv;
        public TextView pmgg_ckj_tv, pmgg_bzj_tv;
        public TextView pmgg_adress_tv;
        public TextView pmgg_startime_tv, pmgg_jzsj_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            pmgg_title_tv = itemView.findViewById(R.id.pmgg_title_tv);
            pmgg_fqwz_tv = itemView.findViewById(R.id.pmgg_fqwz_tv);
            pmgg_pmxx_tv = itemView.findViewById(R.id.pmgg_pmxx_tv);
            pmgg_ckj_tv = itemView.findViewById(R.id.pmgg_ckj_tv);
            pmgg_bzj_tv = itemView.findViewById(R.id.pmgg_bzj_tv);
            pmgg_adress_tv = itemView.findViewById(R.id.pmgg_adress_tv);
            pmgg_startime_tv = itemView.findViewById(R.id.pmgg_startime_tv);
            pmgg_jzsj_tv = itemView.findViewById(R.id.pmgg_jzsj_tv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pmggtwolist_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.pmgg_title_tv.setText(datas.get(position).title);
        viewHolder.pmgg_fqwz_tv.setText("废旧物资："+datas.get(position).xzhy);
        viewHolder.pmgg_pmxx_tv.setText("拍卖形式："+datas.get(position).pmxs);
        // price and money are appended as they are, with no formatting. A null value shows as the
        // text "null" after its label, and the same holds for the other prefixed fields.
        viewHolder.pmgg_ckj_tv.setText("参考价(单位/元):"+datas.get(position).price);
        viewHolder.pmgg_bzj_tv.setText("保证金(单位/元):"+datas.get(position).money);
        viewHolder.pmgg_adress_tv.setText("地区："+datas.get(position).city);
        // Null or empty time shows the placeholder "---". Otherwise time must hold at least ten
        // characters, and only those first ten are shown; stoptime below is shown in full.
        if(TextUtils.isEmpty(datas.get(position).time)){
            viewHolder.pmgg_startime_tv.setText("发布时间：---");
        }else {
            viewHolder.pmgg_startime_tv.setText("发布时间："+datas.get(position).time.substring(0,10));
        }
        viewHolder.pmgg_jzsj_tv.setText("截止时间："+datas.get(position).stoptime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen as the child rows of the grouped list, keyed by
                // this row's id read at tap time from the position fixed at bind time.
                context.startActivity(new Intent(context, PmGgDetailActivity.class).putExtra("id",datas.get(position).id));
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
