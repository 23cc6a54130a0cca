/*
 * Shows the user's saved entries of one category, each with a title, a time and an image, and lets
 * them be opened or deleted. The category string set through setType picks the detail screen a tap
 * opens, and it is also sent as typeid when deleting. deleteItem posts the user token, the type
 * and the entry id; on code 200 it removes the entry from the shared list and redraws. A row whose
 * id is empty or null can be neither opened nor deleted.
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
import com.lg.zsb.aginlivehelp.activitys.CqjyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.CzbDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.PmGgDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.QiuGouDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.SupplyDetailActivity;
import com.lg.zsb.aginlivehelp.activitys.ZcczDetailActivity;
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

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ViewHolder> {

    private Context context;
    private ShareUtils shareUtils;

    public MyCollectionAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Holds the caller's list by reference, so reshAdapterData and a confirmed delete also change
     * the caller's list.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas=new ArrayList<>();
    public void setAdapterDatas( List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> data){
        this.datas=data;
        notifyDataSetChanged();
    }
    /**
     * Clears the current list in place and redraws; this needs a non-null list.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();

    }
    /**
     * Defaults to the empty string, which matches none of the values "1" to "6", so taps open
     * nothing until setType is called. A delete made before then sends an empty typeid.
     */
    private String type="";
    public void setType(String type){
        this.type=type;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_wdsc_item, parent, false));
        return holder;
    }

    public OnItemClicer onItemClicer;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.bx_name_tv.setText(datas.get(position).title);
        // The entry's time is written into the view named bx_content.
        holder.bx_content.setText(datas.get(position).time);
        PicUtils.showImg(context,holder.gyqg_photo_img,datas.get(position).img);

        holder.scdelete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty is true for both null and "", so either kind of id blocks the
                // delete and shows a toast instead.
                if(!TextUtils.isEmpty(datas.get(position).id)){
                    // The request is sent first; the row is removed locally only once the server
                    // confirms.
                    deleteItem(datas.get(position));
                }else{
                    ToastUtils.popUpToast("此数据不可删除");
                }


            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each type value maps to one detail screen, and every screen gets the id under
                // "id". For example, type "3" with id "42" starts ZcczDetailActivity with id "42".
                // Any other type value falls through all branches, and the tap does nothing.
                if(!TextUtils.isEmpty(datas.get(position).id)) {
                    if ("1".equals(type)) {
                        context.startActivity(new Intent(context, SupplyDetailActivity.class).putExtra("id", datas.get(position).id));
                    } else if ("2".equals(type)) {

                        context.startActivity(new Intent(context, QiuGouDetailActivity.class).putExtra("id", datas.get(position).id));


                    } else if ("3".equals(type)) {
                        context.startActivity(new Intent(context, ZcczDetailActivity.class).putExtra("id", datas.get(position).id));


                    } else if ("4".equals(type)) {
                        context.startActivity(new Intent(context, PmGgDetailActivity.class).putExtra("id", datas.get(position).id));


                    } else if ("5".equals(type)) {
                        context.startActivity(new Intent(context, CqjyDetailActivity.class).putExtra("id", datas.get(position).id));
                    } else if("6".equals(type)){
                        context.startActivity(new Intent(context, CzbDetailActivity.class).putExtra("id", datas.get(position).id));

                    }
                    }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView bx_name_tv;
        public TextView bx_content;
        public ImageView gyqg_photo_img;
        public ImageView scdelete_img;

        /**
         * Looks up the four row views once per inflated row, so binding only sets content and
         * listeners.
         */
        public ViewHolder(View view) {
            super(view);


            bx_name_tv = (TextView) view.findViewById(R.id.bx_name_tv);
            bx_content = (TextView) view.findViewById(R.id.bx_content);
            gyqg_photo_img = (ImageView) view.findViewById(R.id.gyqg_photo_img);
            scdelete_img = (ImageView) view.findViewById(R.id.scdelete_img);


        }
    }
    /**
     * A host registers this callback type through setOnItemClicer, which stores it in the public
     * onItemClicer field.
     */
    public interface OnItemClicer{
        void selectItem(int position);
    }

    public void setOnItemClicer(MyCollectionAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * 删除
     */
    public void deleteItem(final SupplyManageListEntity.SupplyManageListData.SupplyManageList item){
        // The request carries userid taken from shareUtils.getToken(), typeid taken from the
        // current type, and the entry's id. It is tagged with this adapter so it can be cancelled
        // by tag.
        OkHttpUtils
                .post()
                .url(ReqestUrl.SCDELETE_URL)
                .url(ReqestUrl.DELETE_SHOUCANG)
                .addParams("userid",shareUtils.getToken())
                .addParams("typeid",type)
                .addParams("id",item.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A network failure only shows a toast and leaves the list unchanged.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result stops all handling. Otherwise the server's message is
                        // shown, and only code 200 removes the row.
                        String json= ReqestUrl.rebacRequestJson(response,context);
                        if(json!=null){
                            // The raw response string is parsed into RegistEntity. A null parse
                            // result shows nothing and keeps the row.
                            RegistEntity registEntity=JsonUtils.getObject(response,RegistEntity.class);
                            if(registEntity!=null&&registEntity.code==200){
                                ToastUtils.popUpToast(registEntity.msg);
                                // The entry is removed by object, not by index, so the right row
                                // goes even if the list shifted during the request. The full
                                // redraw then refreshes every captured position.
                                datas.remove(item);
                                notifyDataSetChanged();
                            }else if(registEntity!=null){
                                ToastUtils.popUpToast(registEntity.msg);
                            }
                        }
                    }
                });
    }

}
