/*
 * Lists the child entries of one CqjyOne group as rows of title, xzhy and addtime text.
 * CQJYOneAdapter creates one instance per group row and fills it with that group's children.
 * Tapping a row starts CqjyDetailActivity and passes the entry's id under the extra key "id".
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
import com.lg.zsb.aginlivehelp.entitys.CqjyOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class CQJYOneChildAdapter extends RecyclerView.Adapter<CQJYOneChildAdapter.ViewHolder>{
    /**
     * Empty until setAdapterDatas stores the caller's list. The parent adapter calls that method
     * only when the group has at least one child.
     */
    private List<CqjyOneEntity.CqjyOne.CqjyOneChild> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public CQJYOneChildAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the given list itself and redraws all rows. A null list shows nothing, since
     * getItemCount checks for it.
     */
    public void setAdapterDatas(List<CqjyOneEntity.CqjyOne.CqjyOneChild> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CQJYOneChildAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CQJYOneChildAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_textonline_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CQJYOneChildAdapter.ViewHolder holder, final int position) {
        holder.textonelin_title_tv.setText(datas.get(position).title);
        // The second line shows the raw xzhy field and the third the raw addtime field, with no
        // label or formatting added.
        holder.textonelin_type_tv.setText(datas.get(position).xzhy);
        holder.textonelin_time_tv.setText(datas.get(position).addtime);
        // The listener looks up the row at tap time, using the position captured at bind. It
        // relies on every change to the list being followed by a notify that rebinds the rows.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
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
     * Holds the three TextViews of adapter_textonline_item, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textonelin_title_tv;
        public TextView textonelin_type_tv;
        public TextView textonelin_time_tv;

        public ViewHolder(View itemView) {

            super(itemView);
            textonelin_title_tv = (TextView) itemView.findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = (TextView) itemView.findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = (TextView) itemView.findViewById(R.id.textonelin_time_tv);

        }
    }
}
