/*
 * Lists resume entries: the row count comes from the caller's list, while each row's text is taken
 * by position from the R.array.resumeArray string array, loaded once in the constructor. updata
 * refills the caller's list in place with entries copied from the given list.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;

import java.util.ArrayList;

public class ResumeListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<String> resumelist;
	public String [] resume_sequence;
	
	public ResumeListAdapter(Context ctx,ArrayList<String> resumelist){
		context=ctx;
		// Row text comes from this array, not from resumelist, so a resumelist longer than the
		// array makes getView index past the array's end.
		resume_sequence = ctx.getResources().getStringArray(R.array.resumeArray);
		this.resumelist=resumelist;
	}
	
	/**
	 * Clears and refills the existing list object without calling notifyDataSetChanged. Passing
	 * resumelist itself empties it and adds nothing, because the loop then runs over the cleared
	 * list.
	 */
	public void updata(ArrayList<String> list) {
		resumelist.clear();
		for(String str:list){
			resumelist.add(str);
		}
	}

	public class ViewHolder {
		public TextView resume_textView;
	} 
	
	@Override
	public int getCount() {
		return resumelist.size();
	}

	@Override
	public Object getItem(int position) {
		return resumelist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder; 
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.resume_item
					, parent,false);
			holder = new ViewHolder();
			holder.resume_textView=(TextView)convertView.findViewById(R.id.resume_item);
			convertView.setTag(holder);
		} else {
			holder=(ViewHolder) convertView.getTag();
		}

		// Example: with three strings in resumelist, rows 0 to 2 show the first three array
		// entries, whatever those three strings hold.
		holder.resume_textView.setText(resume_sequence[pos]);
		return convertView;
	}
}
