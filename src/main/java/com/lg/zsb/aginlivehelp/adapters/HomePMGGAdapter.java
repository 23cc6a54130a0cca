/*
 * Lists the home screen's Auctiondata records as rows with a picture, a title, a middle line and
 * pmtime. What the middle line shows depends on values held by ShareUtils, not on the record.
 * Tapping a row opens PmGgDetailActivity with the record's id under the key "id". Records are
 * supplied through setAdapterDatas, which redraws all rows.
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
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePMGGAdapter extends RecyclerView.Adapter<HomePMGGAdapter.ViewHolder> {

    /**
     * Empty at first so the list can be shown before data arrives.
     */
    private List<HomeEntity.HomeData.Auctiondata> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    /**
     * The ShareUtils built here is read during every bind to choose what the middle line shows.
     */
    public HomePMGGAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Replaces the list with the caller's own instance and rebinds all rows.
     */
    public void setAdapterDatas(List<HomeEntity.HomeData.Auctiondata> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//返回真正的Item个数，数据为null时返回0。
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_pmgg_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The picture is requested through PicUtils from the record's img value on each bind.
        PicUtils.showImg(context,viewHolder.pmgg_photo_img,datas.get(position).img);
        viewHolder.pmgg_title_tv.setText(datas.get(position).title);
        // Both checks must pass for auctionname to be shown: getIsFirstRunning() must be true and
        // getIsVip() must equal "VIP". Any other combination shows xzhy. The choice is the same
        // for every row and is made at bind time, so a change in the stored values appears only
        // once rows are rebound.
        if (shareUtils.getIsFirstRunning() && "VIP".equals(shareUtils.getIsVip())){
            viewHolder.pmgg_gs_tv.setText(datas.get(position).auctionname);
        }else {
            viewHolder.pmgg_gs_tv.setText(datas.get(position).xzhy);
        }
        // pmtime always fills the third line, whichever branch ran above.
        viewHolder.pmgg_time_tv.setText(datas.get(position).pmtime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends only the id, under the key "id", to the detail screen.
                context.startActivity(new Intent(context, PmGgDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }

    public OnItemClicer onItemClicer;
    public void setOnItemClicer(OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }
    public interface OnItemClicer{
        void selectItem(int postion);
    }

    /**
     * Caches the views of adapter_pmgg_item so that binding avoids repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView pmgg_title_tv;
        public TextView pmgg_gs_tv;
        public TextView pmgg_time_tv;
        public ImageView pmgg_photo_img;

        public ViewHolder(View view){
            super(view);
            pmgg_title_tv = (TextView)view.findViewById(R.id.pmgg_title_tv);
            pmgg_gs_tv = (TextView)view.findViewById(R.id.pmgg_gs_tv);
            pmgg_time_tv = (TextView)view.findViewById(R.id.pmgg_time_tv);
            pmgg_photo_img = (ImageView)view.findViewById(R.id.pmgg_photo_img);
        }
    }

}
