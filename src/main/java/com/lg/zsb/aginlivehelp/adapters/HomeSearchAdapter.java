/*
 * Shows search results from HomeSearchListEntity in the same row layout as the supply list,
 * adapter_gyqg_item, which is why the view fields keep the gyqg names. Each row gets a picture,
 * title, city2 and addtime. A tap opens SupplyDetailActivity with the result's id. setAdapterDatas
 * loads a new result set, and reshAdapterData empties the current one before a new search.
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
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeSearchListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchAdapter extends RecyclerView.Adapter<HomeSearchAdapter.ViewHolder> {

    /**
     * Starts empty so the list shows nothing before a search returns.
     */
    private List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public HomeSearchAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setAdapterDatas(List<HomeSearchListEntity.HomeSearchListData.HomeSearchList> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * The null check lets this run after a null list was set, and getItemCount then still reports
     * 0. Clearing happens in place, so the caller's list is emptied too.
     */
    public void reshAdapterData(){
        if (datas != null) datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//返回真正的Item个数，数据为null时返回0。
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_gyqg_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The picture is requested through PicUtils from the result's img value each time a row
        // binds.
        PicUtils.showImg(context,viewHolder.gyqg_photo_img,datas.get(position).img);
        viewHolder.gyqg_title_tv.setText(datas.get(position).title);
        // The second line shows city2, not city, and it is set on every bind so recycled rows are
        // overwritten.
        viewHolder.gyqg_gs_tv.setText(datas.get(position).city2);
        viewHolder.gyqg_time_tv.setText(datas.get(position).addtime);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search results open the same detail screen as supply rows, keyed by the extra
                // "id".
                context.startActivity(new Intent(context, SupplyDetailActivity.class).putExtra("id",datas.get(position).id));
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
     * Uses the same view ids as the supply row because both adapters inflate adapter_gyqg_item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView gyqg_title_tv;
        public TextView gyqg_gs_tv;
        public TextView gyqg_time_tv;
        public ImageView gyqg_photo_img;

        public ViewHolder(View view){
            super(view);
            gyqg_title_tv = (TextView)view.findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = (TextView)view.findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = (TextView)view.findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = (ImageView)view.findViewById(R.id.gyqg_photo_img);
        }
    }

}
