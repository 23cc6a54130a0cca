/*
 * Shows a list of saved contact entries as rows with a photo, company name, contact person, phone
 * and region, and lets the user open or delete each one. The caller supplies the list through
 * setAdapterDatas, and the adapter keeps that same list object, so removals in deleteItem and
 * clears in reshAdapterData also change the caller's list. Tapping a row opens TxlDetailActivity
 * with the entry's tel_id. Tapping the delete icon posts a delete request, and the row is dropped
 * locally only if the server answers with code 200.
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
import com.lg.zsb.aginlivehelp.activitys.TxlDetailActivity;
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

public class CollectionTXLAdapter extends RecyclerView.Adapter<CollectionTXLAdapter.ViewHolder> {

    /**
     * Starts as an empty list so counting and binding work before any data arrives;
     * setAdapterDatas replaces it with the caller's own list instead of copying it.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public CollectionTXLAdapter(Context context){
        this.context=context;
        // Built once here because deleteItem reads the stored token from it for the userid
        // parameter on every request.
        shareUtils=new ShareUtils(context);
    }
    public void setAdapterDatas(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list, which setAdapterDatas accepts, counts as zero rows instead of throwing.
        return datas==null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_sctxl_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context,holder.txl_photo_img,datas.get(position).photo_z);
        holder.txl_gsname_tv.setText(datas.get(position).company_name);
        // The label prefixes are fixed text, and string concatenation turns a null field into the
        // text null after the label.
        holder.txl_urser_tv.setText("联系人："+datas.get(position).linkman1);
        holder.txl_phone_tv.setText("电话："+datas.get(position).tel1);
        holder.txl_adress_tv.setText("地区："+datas.get(position).address);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is keyed by the entry's tel_id, read at the position captured
                // when this row was bound.
                context.startActivity(new Intent(context,TxlDetailActivity.class)
                .putExtra("id",datas.get(position).tel_id));
            }
        });
        holder.scdelete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only entries with a non-empty id may be deleted; for any other entry the user
                // just gets a toast saying the data cannot be deleted, and no request is sent.
                if(!TextUtils.isEmpty(datas.get(position).id)){
                    deleteItem(datas.get(position));
                }else {
                    ToastUtils.popUpToast("此数据不可删除");
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView txl_photo_img;
        public TextView txl_gsname_tv;
        public TextView txl_urser_tv;
        public TextView txl_phone_tv;
        public TextView txl_adress_tv;
        public ImageView scdelete_img;

        public ViewHolder(View view){
            super(view);
            txl_photo_img =(ImageView)view.findViewById(R.id.txl_photo_img);
            txl_gsname_tv =(TextView)view.findViewById(R.id.txl_gsname_tv);
            txl_urser_tv =(TextView)view.findViewById(R.id.txl_urser_tv);
            txl_phone_tv =(TextView)view.findViewById(R.id.txl_phone_tv);
            txl_adress_tv =(TextView)view.findViewById(R.id.txl_adress_tv);
            scdelete_img =(ImageView)view.findViewById(R.id.scdelete_img);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }
    /**
     * Empties the current list in place, which also empties the list the caller passed to
     * setAdapterDatas, then redraws with zero rows.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Sends the delete as a form POST with the stored token as userid, a fixed typeid of 7 and the
     * entry's tel_id as id; nothing on screen changes until one of the callbacks below runs.
     */
    public void deleteItem(final SupplyManageListEntity.SupplyManageListData.SupplyManageList item){
        OkHttpUtils.post()
                 .url(ReqestUrl.SCDELETE_URL)
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid", shareUtils.getToken())
                .addParams("typeid", "7")
                .addParams("id", item.tel_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // A network failure only shows a generic retry toast, and the row stays in
                        // the list.
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        // A null result from rebacRequestJson ends handling with no message;
                        // otherwise the full response string is parsed into a RegistEntity.
                        String jsonDatas = ReqestUrl.rebacRequestJson(response, context);
                        if (jsonDatas != null) {
                            RegistEntity entity = JsonUtils.getObject(response, RegistEntity.class);
                            if(entity==null){
                                return;
                            }
                            // The server message is shown for every parsed reply, success or not.
                            // Only code 200 removes the row, matched as the same item object the
                            // click passed in, and notifyDataSetChanged then rebinds every row so
                            // later rows pick up their new positions.
                            ToastUtils.popUpToast(entity.msg);
                            if (entity.code == 200) {
                                datas.remove(item);
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }
}
