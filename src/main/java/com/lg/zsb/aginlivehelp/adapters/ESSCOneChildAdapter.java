/*
 * Shows the child entries of one group as tiles with a title and an image, and opens
 * EsscDetailActivity with the entry's id when a tile is tapped. ESSCOneAdapter creates one of
 * these adapters for each bound row, sets its two-column grid layout, and feeds it through
 * setAdapterDatas.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.EsscDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.EsscOneEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ESSCOneChildAdapter extends RecyclerView.Adapter<ESSCOneChildAdapter.ViewHolder> {

    /**
     * Stays empty when the parent group has no children, so getItemCount reports zero tiles.
     */
    private List<EsscOneEntity.EsscOne.EsscOneChild> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public ESSCOneChildAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }
    public void setAdapterDatas(List<EsscOneEntity.EsscOne.EsscOneChild> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero tiles instead of throwing.
        return datas==null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_esscone_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.ersc_name_tv.setText(datas.get(position).title);
        // PicUtils loads the entry's img0 into the tile image using this adapter's context.
        PicUtils.showImg(context,holder.ersc_photo_img,datas.get(position).img0);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entry's id is passed, under the id key, read at the position fixed when
                // this tile was bound.
                context.startActivity(new Intent(context, EsscDetailActivity.class).
                        putExtra("id",datas.get(position).id));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView ersc_name_tv;
        public ImageView ersc_photo_img;

        public ViewHolder(View view){
            super(view);
            ersc_name_tv =(TextView)view.findViewById(R.id.ersc_name_tv);
            ersc_photo_img =(ImageView)view.findViewById(R.id.ersc_photo_img);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

}
