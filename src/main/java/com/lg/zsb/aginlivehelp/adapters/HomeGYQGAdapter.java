/*
 * Lists the home screen's Modelset records as rows with a picture, a title and two further text
 * lines. The content of those two lines depends on whether the record's hylx is "VIP". Tapping a
 * row opens SupplyDetailActivity with the record's id under the key "id". setAdapterDatas is the
 * only way data enters, and it redraws every row.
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
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeGYQGAdapter extends RecyclerView.Adapter<HomeGYQGAdapter.ViewHolder> {

    /**
     * An empty starting list keeps getItemCount at 0 before the first data arrives.
     */
    private List<HomeEntity.HomeData.Modelset> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public HomeGYQGAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, and redraws everything.
     */
    public void setAdapterDatas(List<HomeEntity.HomeData.Modelset> datas){
        this.datas = datas;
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
        // The picture is requested through PicUtils from the record's img value each time a row is
        // bound.
        PicUtils.showImg(context,viewHolder.gyqg_photo_img,datas.get(position).img);
        viewHolder.gyqg_title_tv.setText(datas.get(position).title);
        // With hylx "VIP", the second line shows gongsiming and the third shows city. With any
        // other value, including null, which equals() handles, the second line shows city and the
        // third shows addtime. So the city moves between the two lines depending on hylx.
        if ("VIP".equals(datas.get(position).hylx)){
            viewHolder.gyqg_gs_tv.setText(datas.get(position).gongsiming);
            viewHolder.gyqg_time_tv.setText(datas.get(position).city);
        }else {
            viewHolder.gyqg_gs_tv.setText(datas.get(position).city);
            viewHolder.gyqg_time_tv.setText(datas.get(position).addtime);
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped record's id is passed under the extra key "id".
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
     * Caches the three text views and the image view of adapter_gyqg_item.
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
