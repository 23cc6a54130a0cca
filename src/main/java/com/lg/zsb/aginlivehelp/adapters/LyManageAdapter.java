/*
 * Lists messages, showing content, contact, time and phone on each row, and lets each row be
 * deleted on the server. A tap on a row's delete icon calls deleteItem, which posts the entry id.
 * On a confirmed reply the entry is dropped from the shared list and every row redraws.
 * setAdapterDatas replaces the list, while reshAdapterData empties the current one in place.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.LiuYanManageListEntity;
import com.lg.zsb.aginlivehelp.entitys.RegistEntity;
import com.lg.zsb.aginlivehelp.internet.ReqestUrl;
import com.lg.zsb.aginlivehelp.utils.JsonUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;
import com.lg.zsb.aginlivehelp.utils.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class LyManageAdapter extends RecyclerView.Adapter<LyManageAdapter.ViewHolder> {

    private Context context;
    private ShareUtils shareUtils;

    public LyManageAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }

    /**
     * Holds the caller's list by reference, so the clear in reshAdapterData and the remove after a
     * delete also change the list the caller passed in.
     */
    private List<LiuYanManageListEntity.SupplyManageListData.LiuYanManageList> datas=new ArrayList<>();
    public void setAdapterDatas( List<LiuYanManageListEntity.SupplyManageListData.LiuYanManageList> data){
        this.datas=data;
        notifyDataSetChanged();
    }
    /**
     * Empties the current list in place and redraws. It needs a non-null list, whereas
     * getItemCount treats null as zero rows.
     */
    public void reshAdapterData( ){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_liuyanmanage_item, parent, false));
        return holder;
    }

    public OnItemClicer onItemClicer;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.ly_title_tv.setText(datas.get(position).content);
        // The contact name and the phone number each get a fixed text label in front. Content and
        // time are shown as they are.
        holder.ly_person_tv.setText("留言人："+datas.get(position).lxr);
        holder.ly_time_tv.setText(datas.get(position).time);
        holder.ly_id_tv.setText("电话："+datas.get(position).tel);

        // Only the delete icon gets a listener; the row itself has no click handler. The entry
        // object is passed on rather than its index, so the later removal targets that entry even
        // if the list shifted while the request was in flight.
        holder.ly_delete_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request goes out first. The row is dropped locally only once the
                // server confirms, and the whole list redraws.
                deleteItem(datas.get(position));

            }
        });

    }

    /**
     * Looks up the five row views once per inflated row, so binding only sets text and listeners.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView ly_title_tv;
        public TextView ly_person_tv;
        public TextView ly_time_tv;
        public TextView ly_id_tv;
        public ImageView ly_delete_img;


        public ViewHolder(View view) {
            super(view);
            ly_title_tv = (TextView) view.findViewById(R.id.ly_title_tv);
            ly_person_tv = (TextView) view.findViewById(R.id.ly_person_tv);
            ly_time_tv = (TextView) view.findViewById(R.id.ly_time_tv);
            ly_id_tv = (TextView) view.findViewById(R.id.ly_id_tv);
            ly_delete_img = (ImageView) view.findViewById(R.id.ly_delete_img);

        }
    }
    /**
     * A host registers this callback type through setOnItemClicer, which stores it in the public
     * onItemClicer field.
     */
    public interface OnItemClicer{
        void selectItem(int position);
    }

    public void setOnItemClicer(LyManageAdapter.OnItemClicer onItemClicer) {
        this.onItemClicer = onItemClicer;
    }

    /**
     * 删除
     */
    public void deleteItem(final LiuYanManageListEntity.SupplyManageListData.LiuYanManageList item){
        // Posts the message id to the delete endpoint. The request is tagged with this adapter so
        // it can be cancelled by tag. A network error is told and the row stays.
        OkHttpUtils
                .post()
                .url(ReqestUrl.LYDELETE_URL)
                .addParams("id",item.id)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    // A failed request only shows a toast; the list and the rows stay as they
                    // were.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.popUpToast("网络异常，请稍后重试！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A null result stops all handling. Otherwise the server's message is
                        // shown, and only a reply with code 200 removes the row.
                        String json= ReqestUrl.rebacRequestJson(response,context);
                        if(json!=null){
                            // The raw response string is parsed into RegistEntity. If parsing
                            // gives null, no toast is shown and the row stays.
                            RegistEntity registEntity=JsonUtils.getObject(response,RegistEntity.class);
                            if(registEntity!=null&&registEntity.code==200){
                                ToastUtils.popUpToast(registEntity.msg);
                                // remove(Object) takes out the first element equal to the entry,
                                // not the element at an index. notifyDataSetChanged then rebinds
                                // all rows, so every click listener captures an up-to-date
                                // position.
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
