/*
 * Backs a list of search suggestions built from HistoryInfo entries, using one text row per entry.
 * A new list can be swapped in through updata. When a row is drawn, it shows either the bare
 * keyword or the city joined with the keyword, depending on the entry's type.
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

public class SearchAssociationAdapter extends BaseAdapter {

	private Context context;
	private List<HistoryInfo> list;
	
	public SearchAssociationAdapter(Context context, List<HistoryInfo> list) {
		this.context = context;
		this.list = list;
	}
	
	public void updata(List<HistoryInfo> list) {
		this.list = list;
		// This invalidates the whole data set rather than just notifying a change, so the list
		// view treats its old rows as stale.
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested.
		return list == null ? 0 : list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = null;
		
		// A recycled row is reused when one is given. Only otherwise is a new row inflated.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.n_search_history_item, parent, false);
		} else {
			view = convertView;
		}
		
		TextView contentTxt = (TextView) view.findViewById(R.id.contentText);
		
		if (list != null && list.size() > 0) {
			HistoryInfo info = list.get(position);
			String key = "";
			// A null or empty keyword becomes "", so the row never receives null text.
			if (TextUtils.isEmpty(info.getKeyword())) {
				key = "";
			} else {
				key = info.getKeyword();
			}
			
			// Type 3 entries show only the keyword. All other entries pass the city and keyword to
			// CommonUtil.concateString with "+" as the separator.
			if (info.getType() == 3) {
				contentTxt.setText(key);
			} else {
				String searchTitle = CommonUtil.concateString(info.getCity(), key, "+");
				contentTxt.setText(searchTitle);
			}
			
		}
		
		return view;
	}

}
