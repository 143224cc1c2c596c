/*
 * Shows saved search history entries in listitem_search_history rows. Each row has a title built
 * from the quoted keyword, the city and the job name, and a result count whose wording depends on
 * the entry's type. updata swaps the list and calls notifyDataSetInvalidated, which tells the
 * attached view that the old data is no longer valid rather than merely changed.
 */
package com.ixneza.adpter;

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

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private List<HistoryInfo> list;
    public HistoryAdapter(Context context, List<HistoryInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	public void updata(List<HistoryInfo> dataList) {
		list = dataList;
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_search_history, parent,false);
			holder = new ViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.contentTxt);
			holder.countTxt = (TextView) convertView.findViewById(R.id.numberTxt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HistoryInfo info = list.get(position);
		
		// The keyword is wrapped in double quotes only when it is non-empty, so an empty keyword
		// adds no stray quotes; for example, java becomes "java".
		String key = TextUtils.isEmpty(info.getKeyword()) ? "" : "\"" + info.getKeyword() + "\"";
		
		// The keyword, city and job name are passed with "+" to CommonUtil.concateString to build
		// the row title.
		String searchTitle = CommonUtil.concateString(key,info.getCity(),info.getJobname(),"+");
		
		
		holder.textView.setText(searchTitle);
		
		// Type 0 counts jobs, type 1 counts applicants, and any other value counts companies; for
		// example, type 1 with number 30 reads as about 30 applicants.
		if(info.getType() == 0){
			holder.countTxt.setText("约" + info.getNumber() + "个职位");
		}else if(info.getType() == 1){
			holder.countTxt.setText("约" + info.getNumber() + "个应聘者");
		}else{
			holder.countTxt.setText("约" + info.getNumber() + "家公司");
		}
		
		// Forced visible on every bind so a recycled row always shows the count.
		holder.countTxt.setVisibility(View.VISIBLE);
		return convertView;
	}

	public class ViewHolder {
		private TextView textView,countTxt;
	}
}
