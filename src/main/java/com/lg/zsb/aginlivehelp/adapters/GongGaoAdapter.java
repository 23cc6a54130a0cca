/*
 * Shows notices with their title, type and added time, and opens GongGaoDetailActivity when a
 * notice is tapped. The notice's title and full content travel to the detail screen as intent
 * extras, so the whole body text goes through the Intent. Data is supplied and cleared the same
 * way as in the other list adapters.
 */
package com.lg.zsb.aginlivehelp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.activitys.GongGaoDetailActivity;
import com.lg.zsb.aginlivehelp.entitys.HomeEntity;
import com.lg.zsb.aginlivehelp.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class GongGaoAdapter extends RecyclerView.Adapter<GongGaoAdapter.ViewHolder> {

    private String type="";
    /**
     * Empty by default, so nothing is drawn until setAdapterDatas supplies a list.
     */
    private List<HomeEntity.HomeData.GongGao> datas=new ArrayList<>();
    private Context context;
    public OnItemClicer onItemClicer;
    private ShareUtils shareUtils;

    public GongGaoAdapter(Context context){
        this.context=context;
        shareUtils=new ShareUtils(context);
    }
    public void setAdapterDatas(List<HomeEntity.HomeData.GongGao> datas){
        this.datas=datas;
        notifyDataSetChanged();
    }
    /**
     * Clears the list in place, so the list the caller passed to setAdapterDatas is emptied too.
     */
    public void reshAdapterData(){
        datas.clear();
        notifyDataSetChanged();
    }
    public void setType(String type1){ this.type=type1;}
    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return datas==null ? 0 : datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gonggao_item,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.gonggao_title.setText(datas.get(position).title);
        holder.gonggao_type.setText(datas.get(position).type);
        // tianjia_time is shown exactly as given; no date formatting is applied here.
        holder.gonggao_time.setText(datas.get(position).tianjia_time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both title and content are read at the position captured at bind time and passed
                // as plain string extras.
                context.startActivity(new Intent(context, GongGaoDetailActivity.class)
                .putExtra("title",datas.get(position).title)
                .putExtra("content",datas.get(position).content));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView gonggao_title;
        public TextView gonggao_type;
        public TextView gonggao_time;
        public TextView gonggao_content;

        public ViewHolder(View view){
            super(view);
            gonggao_title =(TextView)view.findViewById(R.id.gonggao_title);
            gonggao_type =(TextView)view.findViewById(R.id.gonggao_type);
            gonggao_time =(TextView)view.findViewById(R.id.gonggao_time);
            gonggao_content =(TextView)view.findViewById(R.id.gonggao_content);
        }
    }

    public interface OnItemClicer {
        void selectItem(int postion);
    }

    public void setOnItemClicer(OnItemClicer onItemClicer){
        this.onItemClicer = onItemClicer;
    }

}
