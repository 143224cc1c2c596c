/*
 * Shows saved search records as one text line each. updata swaps in the new list and invalidates
 * the data set. getView writes the keyword alone for records of type 3 and otherwise joins city
 * and keyword through CommonUtil.concateString with "+".
 */
package com.ixneza.newadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.HistoryInfo;
import com.ixneza.util.CommonUtil;

import java.util.List;

/**
 * 搜索记录
 * 
 * 
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private Context context;
	private List<HistoryInfo> list;
	
	public SearchHistoryAdapter(Context c,List<HistoryInfo> list){
		this.context =c;
		this.list = list;
	}
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes the caller makes show on the
	 * next redraw.
	 */
	public void updata(List<HistoryInfo> list){
		this.list = list;
		this.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if(view == null){
			view = LayoutInflater.from(context).inflate(R.layout.n_search_history_item, parent,false);
		}
		// No ViewHolder is kept, so the text view is looked up on every bind.
		TextView contentTxt = (TextView) view.findViewById(R.id.contentText);
		if(list != null && list.size() >0){
			HistoryInfo info = list.get(position);
			String key;
			// A null or empty keyword becomes an empty string, so neither setText nor
			// concateString receives null for it.
			if(TextUtils.isEmpty(info.getKeyword())){
				key = "";
			}else
			{
				key = info.getKeyword();
			}
			
			if(info.getType() == 3){
				contentTxt.setText(key);
			}else
			{
				String str = CommonUtil.concateString(info.getCity(), key, "+");
				contentTxt.setText(str);
			}
		}
		return view;
	}

}
