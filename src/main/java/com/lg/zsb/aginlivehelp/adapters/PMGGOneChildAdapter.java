/*
 * Fills the nested list inside each group row of PMGGOneAdapter, with one text row per child entry
 * showing title, xzhy and addtime as given. The parent makes one instance per bind and passes the
 * group's child list through setAdapterDatas. Tapping a row starts PmGgDetailActivity with the
 * child's id under the "id" extra.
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
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.PmggOneEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class PMGGOneChildAdapter extends RecyclerView.Adapter<PMGGOneChildAdapter.ViewHolder> {
    private Context context;
    /**
     * Stays as this empty list when the parent finds no children, so getItemCount reports zero
     * rows. A null passed to setAdapterDatas also yields zero.
     */
    private List<PmggOneEntity.PmggOne.PmggOneChild> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public PMGGOneChildAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Adopts the given list object itself, so the adapter and the parent's group entry refer to
     * the same children.
     */
    public void setAdapterDatas(List<PmggOneEntity.PmggOne.PmggOneChild> datas) {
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

    @Override
    public PMGGOneChildAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PMGGOneChildAdapter.ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_textonline_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final PMGGOneChildAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.textonelin_title_tv.setText(datas.get(position).title);
        viewHolder.textonelin_type_tv.setText(datas.get(position).xzhy);
        // addtime is shown in full here, whereas the list screens cut it to ten characters.
        viewHolder.textonelin_time_tv.setText(datas.get(position).addtime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The child is looked up when tapped, using the position fixed at bind time.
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
