/*
 * Shows a listing of entries, each with an image, a title, category text from xzhy and a region
 * label from city, and opens EsscDetailActivity with the entry id on tap. Data arrives all at once
 * through setAdapterDatas, which keeps the caller's list object. reshAdapterData empties that same
 * list in place and redraws with no rows.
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
import com.lg.zsb.aginlivehelp.activitys.EsscDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.EsscListEntity;
import com.lg.zsb.aginlivehelp.utils.PicUtils;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class ESSCTwoListAdapter extends RecyclerView.Adapter<ESSCTwoListAdapter.ViewHolder> {

    /**
     * Empty by default, so nothing is drawn until setAdapterDatas supplies a list.
     */
    private List<EsscListEntity.EsscListData.EsscList> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public ESSCTwoListAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }
    public void setAdapterDatas(List<EsscListEntity.EsscListData.EsscList> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Clears the shared list in place, so the list the caller passed in is emptied as well.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas==null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_essctwolist_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        PicUtils.showImg(context,holder.essc2_photo_img,datas.get(position).img0);
        holder.essc2_name_tv.setText(datas.get(position).title);
        holder.essc2_type_content.setText(datas.get(position).xzhy);
        // The region prefix is fixed text, and a null city shows as the text null after it because
        // of string concatenation.
        holder.essc2_adress_tv.setText("地区："+datas.get(position).city);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets only the entry id, under the id key, taken from the
                // position captured at bind time.
                context.startActivity(new Intent(context, EsscDetailActivity.class).putExtra("id",datas.get(position).id));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView essc2_photo_img;
        public TextView essc2_name_tv;
        public TextView essc2_type_content;
        public TextView essc2_adress_tv;

        public ViewHolder(View view){
            super(view);
            essc2_photo_img =(ImageView)view.findViewById(R.id.essc2_photo_img);
            essc2_name_tv =(TextView)view.findViewById(R.id.essc2_name_tv);
            essc2_type_content =(TextView)view.findViewById(R.id.essc2_type_content);
            essc2_adress_tv =(TextView)view.findViewById(R.id.essc2_adress_tv);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

}
