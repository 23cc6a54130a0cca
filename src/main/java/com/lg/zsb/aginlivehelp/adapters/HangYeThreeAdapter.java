/*
 * Shows HangYeThree entries as one-line text rows and tracks the chosen row through each entry's
 * isSelect flag. A row click runs setAllFalse, flags the clicked entry, passes its position to the
 * optional OnItemClicer, then redraws every row so the green highlight moves. getSelectPostion
 * later reads the chosen entry's threefl text back from those same flags. The list given to
 * setAdapterDatas is kept by reference, so flag changes also show up in the caller's list.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.HangYeThreeEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HangYeThreeAdapter extends RecyclerView.Adapter<HangYeThreeAdapter.ViewHolder> {

    /**
     * Starts as an empty list so the adapter can be attached and bound before any data arrives.
     */
    private List<HangYeThreeEntity.HangYeThree> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public HangYeThreeAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Returns the field itself, so the caller sees the current selection flags and can change the
     * rows directly.
     */
    public List<HangYeThreeEntity.HangYeThree> getAdapterDatas() {
        return datas;
    }

    /**
     * Keeps the caller's list instead of copying it, and redraws all rows.
     */
    public void setAdapterDatas(List<HangYeThreeEntity.HangYeThree> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Clears whichever list is current in place, so a list the caller passed to setAdapterDatas is
     * emptied too.
     */
    public void reshAdapterDatas(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//返回真正的Item个数，数据为null时返回0。
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_hyfl_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Both branches set a colour because a recycled row would otherwise keep the colour of the
        // row it showed before.
        viewHolder.hangyename_tv.setText(datas.get(position).threefl);
        if (datas.get(position).isSelect){
            viewHolder.hangyename_tv.setTextColor(context.getResources().getColor(R.color.green));
        }else {
            viewHolder.hangyename_tv.setTextColor(context.getResources().getColor(R.color.tv_color1));
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing every flag first leaves one selected row after the click. For example,
                // with row 1 selected and row 3 clicked, row 1 is unset, row 3 is set, and the
                // listener receives 3.
                setAllFalse();
                datas.get(position).setSelect(true);
                // The flags are already updated here, so a listener that calls getSelectPostion
                // sees the new choice.
                if (onItemClicer!=null){
                    onItemClicer.selectItem(position);
                }

                // Every row is redrawn because two rows change colour: the old selection goes back
                // to tv_color1 and the new one turns green.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * May stay null, in which case a click only changes the selection.
     */
    public OnItemClicer onItemClicer;
    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
    public interface OnItemClicer{
        void selectItem(int postion);
    }

    /**
     * Holds the single TextView from adapter_hyfl_item so that binding does not call findViewById
     * again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView hangyename_tv;

        public ViewHolder(View view){
            super(view);
            hangyename_tv = (TextView)view.findViewById(R.id.hangyename_tv);
        }
    }

    /**
     * Resets only the flags and does not redraw, so a caller outside the click handler must notify
     * the adapter itself.
     */
    public void setAllFalse(){
        for (HangYeThreeEntity.HangYeThree hangYeThree : datas){
            hangYeThree.setSelect(false);
        }
    }

    /**
     * Returns the threefl text, not an index, of the first flagged entry. It returns an empty
     * string when nothing is flagged or the list is empty.
     */
    public String getSelectPostion(){
        String result = "";
        for (HangYeThreeEntity.HangYeThree hangYeThree : datas){
            if (hangYeThree.isSelect){
                result = hangYeThree.threefl;
                break;
            }
        }
        return result;
    }
}
