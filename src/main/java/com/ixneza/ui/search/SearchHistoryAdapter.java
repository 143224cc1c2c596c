/*
 * Adapts a list of HistoryInfo entries to single-line rows for the history ListView. updata swaps
 * in a new list and invalidates the view, so the caller can hand over a freshly loaded list. Type
 * 3 entries show only the keyword; other types show city and keyword joined by
 * CommonUtil.concateString.
 */
package com.ixneza.ui.search;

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

public class SearchHistoryAdapter extends BaseAdapter {
	
	private List<HistoryInfo> list;
	private Context context; 

	public SearchHistoryAdapter(Context context,List<HistoryInfo> list) {
		this.context = context;
		this.list = list;
	}

	public void updata(List<HistoryInfo> dataList){
		this.list = dataList;
		// Only the reference is replaced; the new list itself is not copied.
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		// A null list shows zero rows.
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v == null){
			// Inflated only when there is no recycled row, so existing rows are reused.
			v = LayoutInflater.from(context).inflate(R.layout.n_search_history_item, parent, false);
		}
		
		TextView contentTxt = (TextView)v.findViewById(R.id.contentText);

		if(list != null && list.size() > 0){
			HistoryInfo info = list.get(position);
			String key = "";
			if (TextUtils.isEmpty(info.getKeyword()))
				key = "";
			else
				key = info.getKeyword();
			
			// Type 3 rows show the keyword alone; others combine city and keyword with "+" through
			// CommonUtil.concateString, and a missing keyword becomes "".
			if(info.getType() == 3){
				contentTxt.setText(key);
			}else{
				String str = CommonUtil.concateString(info.getCity(), key, "+");
				contentTxt.setText(str);
			}
			
		}
		
		return v;
	}

}
