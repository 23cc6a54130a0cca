/*
 * Manages the user's own supply listings: each row shows an image, title and time, with edit and
 * delete buttons and an optional selection circle. Selection state lives on the entity objects
 * through isSelect, so it survives row recycling. getSelectIds reads it back as a comma-joined id
 * string, and setSelectAll and setNoSelectAll set every entry at once. setStatus switches between
 * plain mode ("1") and batch mode (any other value), in which the circles appear. Deleting posts
 * the row's id to the server and drops the entry only after a successful reply.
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
import com.lg.zsb.aginlivehelp.activitys.SupplySendActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SupplyManageListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 名称：SupplyManageAdapter
 */
public class SupplyManageAdapter extends RecyclerView.Adapter<SupplyManageAdapter.ViewHolder> {
    private Context context;
    private ShareUtils shareUtils;
    private String type="1";//1是不能批量
    /**
     * Shared by reference with whoever called setAdapterDatas, so the select flags set here and
     * the deletions below change that same list and its entries.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas=new ArrayList<>();

    public SupplyManageAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * 填充item内容
     */
    public void setAdapterDatas(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> objs) {
        this.datas = objs;
        notifyDataSetChanged();
    }
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Redraws everything so that rows already on screen show or hide their selection circle at
     * once, not only when they are next scrolled into view.
     */
    public void setStatus(String status){
        this.type=status;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_supplygl_item,parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.gygl_tile_tv.setText(datas.get(position).title);
        holder.gygl_time_tv.setText(datas.get(position).time);

        PicUtils.showImg(context,holder.gyqg_photo_img,datas.get(position).img);

        // An exact match on "1" hides the circle; any other value, including null, shows it.
        if("1".equals(type)){
            holder.gygl_select_img.setVisibility(View.GONE);
        }else {
            holder.gygl_select_img.setVisibility(View.VISIBLE);
        }

        // The icon is chosen on every bind from the entry's flag, since a recycled holder may
        // still show the previous row's icon.
        if(datas.get(position).isSelect){
            holder.gygl_select_img.setImageResource(R.mipmap.radio_on);
        }else {
            holder.gygl_select_img.setImageResource(R.mipmap.radio_off);
        }

        holder.gygl_edt_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen receives the entry's id under the "supplysendId" key rather than
                // "id".
                context.startActivity(new Intent(context, SupplySendActivity.class).putExtra("supplysendId",datas.get(position).id));
            }
        });

        holder.gygl_select_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the entry itself and redraws the whole list, so the icon picks
                // up the change through the bind logic above.
                if(datas.get(position).isSelect){
                    datas.get(position).setSelect(false);
                }else {
                    datas.get(position).setSelect(true);
                }
                notifyDataSetChanged();
            }
        });

        holder.gygl_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row leaves the list only once the server confirms the delete; a failure is
                // told and the row stays.
                deleteItem(datas.get(position));
            }
        });
    }

    /**
     * Callback type for a row position. It is stored through setOnItemClicer or by assigning this
     * public field directly.
     */
    public OnItemClicer onItemClicer;

    public interface OnItemClicer {
        public void selectItem(int position);
    }

    public void setOnItemClicer(SupplyManageAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView gygl_select_img;//选中
        public ImageView gygl_edt_tv;//编辑
        public ImageView gyqg_photo_img;//图片
        public TextView gygl_tile_tv;//标题
        public TextView gygl_time_tv;//时间
        public ImageView gygl_delete_img;//删除
        public ViewHolder(View itemView) {
            super(itemView);

            gygl_select_img = (ImageView) itemView.findViewById(R.id.gygl_select_img);
            gygl_edt_tv = (ImageView) itemView.findViewById(R.id.gygl_edt_tv);
            gyqg_photo_img = (ImageView) itemView.findViewById(R.id.gyqg_photo_img);
            gygl_tile_tv = (TextView) itemView.findViewById(R.id.gygl_tile_tv);
            gygl_time_tv = (TextView) itemView.findViewById(R.id.gygl_time_tv);
            gygl_delete_img = (ImageView) itemView.findViewById(R.id.gygl_delete_img);

        }
    }

    /**
     * 删除
     */
    public void deleteItem(final SupplyManageListEntity.SupplyManageListData.SupplyManageList item){
        // Posts the row's id to delete and tags the request with this adapter so it can be
        // cancelled by that tag.
        OkHttpUtils
                .post()
                .url(ReqestUrl.GYDELETE_URL)
                .addParams("id",item.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a transport failure the list is left as it is and only a generic
                        // network message is shown.
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result from rebacRequestJson ends handling; otherwise the server
                        // message is shown, and code 200 removes the row.
                        if (ReqestUrl.rebacRequestJson(response,context) == null) {
                            return;
                        }

                        // Parsed into RegistEntity for its code and msg. If parsing yields null,
                        // nothing is shown and the list is left alone.
                        RegistEntity registEntity = JsonUtils.getObject(response, RegistEntity.class);
                        if(registEntity!=null&&registEntity.code==200){
                            ToastUtils.popUpToast(registEntity.msg);
                            // Removes the entry captured at tap time rather than a position, so
                            // the right row goes even if the list shifted while the request was in
                            // flight.
                            datas.remove(item);
                            notifyDataSetChanged();
                        }else if(registEntity!=null){
                            ToastUtils.popUpToast(registEntity.msg);
                        }
                    }
                });
    }

    /**
     * Marks every held entry as selected, then redraws once after the loop.
     */
    public void setSelectAll(){
        for(SupplyManageListEntity.SupplyManageListData.SupplyManageList o:datas){
            o.setSelect(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every entry's selection flag, then redraws once.
     */
    public void setNoSelectAll(){
        for(SupplyManageListEntity.SupplyManageListData.SupplyManageList o:datas){
            o.setSelect(false);
        }
        notifyDataSetChanged();
    }

    //获取所有选中的id
    public String getSelectIds(){
        // Ids are joined in list order with commas and no trailing separator. For entries 3, 8 and
        // 12 where only 3 and 12 are selected, the loop yields "3" and then "3,12". If nothing is
        // selected, the result is an empty string.
        String ids="";
        for(SupplyManageListEntity.SupplyManageListData.SupplyManageList o:datas){
            if(o.isSelect){
                if(TextUtils.isEmpty(ids)){
                    ids=o.id;
                }else {
                    ids=ids+","+o.id;
                }
            }
        }
        return ids;
    }
}
