/*
 * Lists SupplyManageList entries, each showing re_name, company_name and add_time, and lets the
 * user open or remove a row. Tapping a row opens ShangJiTjDetailActivity with re_id as the "id"
 * extra. The delete icon calls deleteItem, but only for items whose id is non-empty. deleteItem
 * posts a request carrying the stored token and type "8". Its callback removes that exact item
 * object from the list once the server answers with code 200. That list is the same one stored by
 * setAdapterDatas and cleared by reshAdapterData.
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
import com.lg.zsb.aginlivehelp.activitys.ShangJiTjDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.entitys.SupplyManageListEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CollectionShangJiTjAdapter extends RecyclerView.Adapter<CollectionShangJiTjAdapter.ViewHolder>{
    /**
     * Starts empty. It later holds the caller's list itself, so removals made by deleteItem also
     * show in the caller's list.
     */
    private List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public CollectionShangJiTjAdapter(Context context) {
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Replaces the list and redraws every row. Null is accepted for display, since getItemCount
     * returns 0 for it.
     */
    public void setAdapterDatas(List<SupplyManageListEntity.SupplyManageListData.SupplyManageList> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the current list in place and redraws. Any removals still pending from deleteItem
     * then find nothing to remove.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public CollectionShangJiTjAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CollectionShangJiTjAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_scsjtj_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(CollectionShangJiTjAdapter.ViewHolder holder, final int position) {
        // The title shows re_name, the second line company_name and the third add_time, all
        // without labels.
        holder.textonelin_title_tv.setText(datas.get(position).re_name);
        holder.textonelin_type_tv.setText(datas.get(position).company_name);
        holder.textonelin_time_tv.setText(datas.get(position).add_time);
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The detail screen receives re_id under "id", not the item's id field that the
                // delete check below tests.
                context.startActivity(new Intent(context, ShangJiTjDetailActivity.class).putExtra("id",datas.get(position).re_id));
            }
        });

        // Each bind sets a new delete listener, which reads the row at the captured position when
        // tapped.
        holder.scdelete_img.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and "" alike, so either case only shows a toast
                // and sends nothing.
                if (!TextUtils.isEmpty(datas.get(position).id)){
                    // The request is only sent here. The row is dropped locally once the server
                    // confirms the cancel.
                    deleteItem(datas.get(position));

                }else {
                    ToastUtils.popUpToast("此数据不可删除");
                }
            }
        });

    }
    public CollectionShangJiTjAdapter.OnItemClicer onItemClicer;

    public void setOnItemClicer(CollectionShangJiTjAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }


    /**
     * Posts one cancel request, using the stored token as userid. A failed request is told and the
     * row stays.
     */
    public void deleteItem(final SupplyManageListEntity.SupplyManageListData.SupplyManageList item) {
        // tag(this) marks the request with this adapter, so OkHttpUtils can cancel it by that tag.
        OkHttpUtils
                .post()
                .url(ReqestUrl.SCDELETE_URL)
                .url(ReqestUrl.DELETE_SHOUCANG)

                .addParams("userid",shareUtils.getToken())
                .addParams("typeid","8")
                .addParams("id",item.re_id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("网络异常，请稍后重试！");

                    }
                    @Override
                    public void onResponse(String json, int i) {
                        // The reply must first pass the rebacRequestJson check. The entity is then
                        // parsed from the raw json; its message is shown, and only code 200
                        // removes the row, rebinding every row so the captured positions match.
                        String jsonStr = ReqestUrl.rebacRequestJson(json, context);
                        // A null result from rebacRequestJson ends the callback here, with no
                        // toast from this method.
                        if (jsonStr != null) {
                            // The entity is parsed from the raw json, not from jsonStr. If parsing
                            // gives null, the callback ends silently.
                            RegistEntity registEntity = JsonUtils.getObject(json, RegistEntity.class);
                            if (registEntity != null) {
                                ToastUtils.popUpToast(registEntity.msg);
                                if (registEntity.code == 200) {
                                    // Removal is by object, not by index, so it finds the right
                                    // row even if the list shifted while the request was running.
                                    // If the item is already gone, remove changes nothing but the
                                    // rows are still redrawn.
                                    datas.remove(item);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }

    public interface OnItemClicer {
        void selectItem(int position);

    }

    /**
     * Holds the three text views and the delete icon of adapter_scsjtj_item. The icon is found
     * under the id kkjj.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textonelin_title_tv;
        public TextView textonelin_type_tv;
        public TextView textonelin_time_tv;
        public ImageView scdelete_img;
        public ViewHolder(View itemView) {
            super(itemView);
            textonelin_title_tv = (TextView) itemView.findViewById(R.id.textonelin_title_tv);
            textonelin_type_tv = (TextView) itemView.findViewById(R.id.textonelin_type_tv);
            textonelin_time_tv = (TextView) itemView.findViewById(R.id.textonelin_time_tv);
            scdelete_img = (ImageView) itemView.findViewById(R.id.kkjj);
        }
    }


}
