/*
 * Lists other supply entries in a RecyclerView, using the same row layout and fields as the
 * purchase-request list: image through PicUtils, title, xzhy and the leading part of addtime.
 * setAdapterDatas takes over the caller's list, reshAdapterData clears it and redraws, and
 * getItemCount treats a null list as empty. Tapping a row starts SupplyDetailActivity with the
 * entry's id under the "id" extra.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.GyQgDetailEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherSupplyGyAdapter extends RecyclerView.Adapter<OtherSupplyGyAdapter.ViewHolder> {
    private Context context;
    /**
     * Empty by default so the RecyclerView can be given this adapter before the data is loaded.
     */
    private List<GyQgDetailEntity.QiuGouxqData.OthterData> datas = new ArrayList<>();
    private ShareUtils shareUtils;

    public OtherSupplyGyAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * The list is not copied; the adapter and the caller share one object, which matters when
     * reshAdapterData clears it.
     */
    public void setAdapterDatas(List<GyQgDetailEntity.QiuGouxqData.OthterData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    /**
     * Calls clear on the shared list, so datas must not be null here. The caller's list ends up
     * empty as well.
     */
    public void reshAdapterData(){
        datas.clear();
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
        public ImageView gyqg_photo_img;
        public TextView gyqg_title_tv;
        public TextView gyqg_gs_tv,  gyqg_time_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            gyqg_title_tv = itemView.findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = itemView.findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = itemView.findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = itemView.findViewById(R.id.gyqg_photo_img);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gyqg_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        PicUtils.showImg(context,viewHolder.gyqg_photo_img,datas.get(position).img1);
            viewHolder.gyqg_title_tv.setText(datas.get(position).title);
            viewHolder.gyqg_gs_tv.setText(datas.get(position).xzhy);
        // Only the first ten characters of a non-empty addtime are shown, which requires at least
        // that many. Null or empty shows nothing, so a recycled row keeps no old time.
        if(!TextUtils.isEmpty(datas.get(position).addtime)){
            viewHolder.gyqg_time_tv.setText(datas.get(position).addtime.substring(0,10));
        }else {
            viewHolder.gyqg_time_tv.setText("");
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time from the position this row was bound with.
                context.startActivity(new Intent(context,SupplyDetailActivity.class).putExtra("id",datas.get(position).id));

            }
        });

    }

    public OtherSupplyGyAdapter.OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
}
