/*
 * Shows a single-choice list of category names from xxfl, drawing the chosen one in green and the
 * rest in tv_color1. A tap clears every isSelect flag, sets the flag on the tapped entry, tells
 * the listener the position, and redraws, so exactly one entry is selected after any tap.
 * getSelectPostion reads back the chosen name, and getAdapterDatas exposes the same list object
 * that holds the selection flags.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.HangYeOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HangYeOneAdapter extends RecyclerView.Adapter<HangYeOneAdapter.ViewHolder> {
    private List<HangYeOneEntity.HangYeOneData.HangYeOne> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public HangYeOneAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }
    /**
     * Returns the live list rather than a copy, so the caller sees the current isSelect flags and
     * any change it makes shows on the next redraw.
     */
    public List<HangYeOneEntity.HangYeOneData.HangYeOne> getAdapterDatas(){return datas;}
    public void setAdapterDatas(List<HangYeOneEntity.HangYeOneData.HangYeOne> datas){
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
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_hyfl_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.hangyename_tv.setText(datas.get(position).xxfl);
        // The colour is set in both branches because a recycled view keeps whatever colour it last
        // had.
        if(datas.get(position).isSelect){
            holder.hangyename_tv.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            holder.hangyename_tv.setTextColor(context.getResources().getColor(R.color.tv_color1));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first keeps the selection single. The listener runs before
                // the redraw, so it sees the new flags while the screen still shows the old
                // colours.
                setAllFalse();
                datas.get(position).setSelect(true);
                if(onItemClicer!=null){
                    onItemClicer.selectItem(position);
                }
                // A full rebind is needed because the previously selected row, wherever it is,
                // must lose its green colour.
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView hangyename_tv;

        public ViewHolder(View view){
            super(view);
            hangyename_tv =(TextView)view.findViewById(R.id.hangyename_tv);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

    /**
     * Only resets the flags and does not notify, so callers that need the colours to change must
     * trigger a redraw themselves.
     */
    public void setAllFalse(){
        for (HangYeOneEntity.HangYeOneData.HangYeOne one:datas){
            one.setSelect(false);
        }
    }

    /**
     * Returns the xxfl name of the first flagged entry, not a position, or an empty string when no
     * entry is selected.
     */
    public String getSelectPostion(){
        for (HangYeOneEntity.HangYeOneData.HangYeOne one:datas){
            if(one.isSelect){
                return one.xxfl;
            }
        }
        return "";
    }
}
