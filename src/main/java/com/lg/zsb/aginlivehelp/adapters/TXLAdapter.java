/*
 * Feeds a RecyclerView with TxlList entries, one card per entry inflated from adapter_txl_item. A
 * caller hands over a whole list with setAdapterDatas or empties the current one with
 * reshAdapterData, and each call triggers a full rebind. Binding fills one image and four text
 * views per row. Tapping a row starts TxlDetailActivity with that entry's tel_id under the "id"
 * extra.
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
import com.lg.zsb.aginlivehelp.activitys.TxlDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.TxlListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class TXLAdapter extends RecyclerView.Adapter<TXLAdapter.ViewHolder>{

    /**
     * After setAdapterDatas this field holds the caller's list by reference, so clearing it here
     * or changing it elsewhere affects the same object.
     */
    private List<TxlListEntity.TxlListData.TxlList> datas = new ArrayList<>();
    private Context context;
    private ShareUtils shareUtils;

    public OnItemClicer onItemClicer;

    public TXLAdapter(Context context){
        this.context = context;
        shareUtils = new ShareUtils(context);
    }

    /**
     * Replaces the whole list and redraws every row; a null list is tolerated by getItemCount,
     * which then reports zero rows.
     */
    public void setAdapterDatas(List<TxlListEntity.TxlListData.TxlList> datas){
        this.datas = datas;
        notifyDataSetChanged();
    }

    /**
     * Empties the list held now, which after setAdapterDatas is the caller's own list; this needs
     * that list to be non-null.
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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_txl_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Only photo_z goes to PicUtils.showImg. The text fields get fixed label prefixes, and a
        // null field renders as the word null through string concatenation.
        PicUtils.showImg(context,holder.txl_photo_img,datas.get(position).photo_z);
        holder.txl_gsname_tv.setText(datas.get(position).company_name);
        holder.txl_urser_tv.setText("联系人："+datas.get(position).linkman1);
        holder.txl_phone_tv.setText("电话："+datas.get(position).tel1);
        holder.txl_adress_tv.setText("地区："+datas.get(position).address);

        // The listener captures position at bind time, so it depends on notifyDataSetChanged
        // rebinding rows after every list change.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, TxlDetailActivity.class).putExtra("id",datas.get(position).tel_id));
            }
        });
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

    public interface OnItemClicer{
        public void selectItem(int position);
    }

    /**
     * Caches the five child views once per inflated row so that binding skips repeated lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView txl_photo_img;
        public TextView txl_gsname_tv;
        public TextView txl_urser_tv;
        public TextView txl_phone_tv;
        public TextView txl_adress_tv;

        public ViewHolder(View view){
            super(view);
            txl_photo_img = view.findViewById(R.id.txl_photo_img);
            txl_gsname_tv = view.findViewById(R.id.txl_gsname_tv);
            txl_urser_tv = view.findViewById(R.id.txl_urser_tv);
            txl_phone_tv = view.findViewById(R.id.txl_phone_tv);
            txl_adress_tv = view.findViewById(R.id.txl_adress_tv);
        }
    }
}
