/*
 * Shows subscribed listings as rows with an image, title, company and city, and opens a detail
 * screen that depends on the subscription type. The owner sets data with setAdapterDatas, can
 * empty it with reshAdapterData, and sets the type string with setType. Binding fills each row
 * from its entry. The tap handler reads type at the moment of the tap to pick one of five detail
 * screens, and a type that matches none of them makes the tap do nothing.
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
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.DingYueDetailListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：SjSubscribeMsgAdapter
 */
public class SjSubscribeMsgAdapter extends RecyclerView.Adapter<SjSubscribeMsgAdapter.ViewHolder> {
    private Context context;
    private ShareUtils shareUtils;
    /**
     * Starts empty, which matches none of the branches in the tap handler, so a tap does nothing
     * until setType is called with a known value.
     */
    private String type="";
    private List<DingYueDetailListEntity.DingYueListData.DYList> datas=new ArrayList<>();

    public SjSubscribeMsgAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * 填充item内容
     */
    public void setAdapterDatas(List<DingYueDetailListEntity.DingYueListData.DYList> objs) {
        // Keeps the caller's list rather than copying it; reshAdapterData clears this same list.
        this.datas = objs;
        notifyDataSetChanged();
    }
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }
    /**
     * No redraw is needed here, because type is only read inside the tap handler, so a new value
     * takes effect on the next tap.
     */
    public void setType(String type){
        this.type=type;
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gyqg_item,parent, false);
        return new ViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context,holder.gyqg_photo_img,datas.get(position).img);
        holder.gyqg_title_tv.setText(datas.get(position).title);
        holder.gyqg_gs_tv.setText(datas.get(position).gsname);
        // The view declared for time is filled with the entry's city here.
        holder.gyqg_time_tv.setText(datas.get(position).city);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The constant comes first in each comparison, so a null type falls through every
                // branch instead of throwing. Each branch sends the entry's id under the "id"
                // extra. For example, type "zccz" opens ZcczDetailActivity, while an unknown value
                // such as "abc" starts nothing.
                if("gqxx".equals(type)){
                    context.startActivity(new Intent(context,SupplyDetailActivity.class).putExtra("id",datas.get(position).id));
                }else if("qgxx".equals(type)){
                    context.startActivity(new Intent(context,QiuGouDetailActivity.class).putExtra("id",datas.get(position).id));
                }else  if("zccz".equals(type)){
                    context.startActivity(new Intent(context,ZcczDetailActivity.class).putExtra("id",datas.get(position).id));
                }else  if("auction".equals(type)){
                    context.startActivity(new Intent(context, PmGgDetailActivity.class).putExtra("id",datas.get(position).id));
                }else  if("buy".equals(type)){
                    context.startActivity(new Intent(context, CqjyDetailActivity.class).putExtra("id",datas.get(position).id));
                }
            }
        });



    }

    public SjSubscribeMsgAdapter.OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(SjSubscribeMsgAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gyqg_title_tv;//标题
        public TextView gyqg_gs_tv;//附之语
        public TextView gyqg_time_tv;//时间
        public ImageView gyqg_photo_img;//图片

        public ViewHolder(View itemView) {
            super(itemView);

            gyqg_title_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_title_tv);
            gyqg_gs_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_gs_tv);
            gyqg_time_tv = (TextView) itemView
                    .findViewById(R.id.gyqg_time_tv);
            gyqg_photo_img = (ImageView) itemView.findViewById(R.id.gyqg_photo_img);


        }
    }
}
