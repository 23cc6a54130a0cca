/*
 * Backs the first-level filter list, showing each JsonBean name and coloring the selected one
 * green. The adapter keeps the caller's list itself rather than a copy, so setSelect writes the
 * flag onto the caller's JsonBean objects and the highlight follows those objects, not the
 * adapter.
 */
package com.lg.zsb.aginlivehelp.widget.filtermenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lg.zsb.aginlivehelp.R;
import com.lg.zsb.aginlivehelp.entitys.JsonBean;

import java.util.List;

public class FilterViewLvAdapter extends BaseAdapter {

	private Context context;
	private List<JsonBean> datas;
	private LayoutInflater inflater;

	public FilterViewLvAdapter(Context context, List<JsonBean> datas) {
		this.context = context;
		this.datas = datas;
		inflater=LayoutInflater.from(context);
	}

	public List<JsonBean> getDatas(){
		return datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Clears every flag before setting one, so at most one item is selected; notifyDataSetChanged
	 * redraws the colors.
	 */
	public void setSelect(int pos){
		setAllNoseelct();
		datas.get(pos).setSelect(true);
		notifyDataSetChanged();
	}

	public void setAllNoseelct(){
		for (JsonBean jsonBean:datas){
			jsonBean.setSelect(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Rows are recycled: the holder stored as the tag on first inflate saves the findViewById
		// on reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView=inflater.inflate(R.layout.adapter_filterlistview_item, null);
			viewHolder.filterlv_name_tv = (TextView) convertView
					.findViewById(R.id.filterlv_name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.filterlv_name_tv.setText(datas.get(position).getName());
		// The color is set in both branches so a recycled row doesn't keep a previous row's green.
		if (datas.get(position).isSelect()){
			viewHolder.filterlv_name_tv.setTextColor(context.getResources().getColor(R.color.green));
		}else {
			viewHolder.filterlv_name_tv.setTextColor(context.getResources().getColor(R.color.tv_color1));
		}

		return convertView;
	}

	public class ViewHolder {
		public TextView filterlv_name_tv;
	}
}
