/*
 * Backs the second-level filter list of JsonBean.CityBean names, with no selection highlighting.
 * It also carries parentNmae, the name of the first-level entry the children belong to, which
 * FilterView reads when a child is picked.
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

public class FilterViewLvAdapter2 extends BaseAdapter {

	private Context context;
	private List<JsonBean.CityBean> datas;
	private LayoutInflater inflater;

	/**
	 * Empty until setAdapterData is called with the parent's name.
	 */
	private String parentNmae = "";

	public FilterViewLvAdapter2(Context context) {
		this.context = context;
		inflater=LayoutInflater.from(context);
	}

	/**
	 * Must run before the adapter is attached, since getCount reads datas without a null check;
	 * each call replaces the whole list and redraws.
	 */
	public void setAdapterData(List<JsonBean.CityBean> data,String parentNmae){
		this.datas = data;
		this.parentNmae = parentNmae;
		notifyDataSetChanged();
	}

	public String getParentNmae() {
		return parentNmae;
	}

	public List<JsonBean.CityBean> getDatas(){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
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

		return convertView;
	}

	public class ViewHolder {
		public TextView filterlv_name_tv;
	}
}
