/*
 * Binds the balance screen's amount records to list rows, each showing a description, a signed
 * change, a time and the resulting balance. updateList replaces the adapter's own copy of the list
 * and notifies the ListView. getView reuses recycled rows through a ViewHolder stored in the view
 * tag.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.AmountRecordItem;

import java.util.ArrayList;

public class InterviewBalanceAdapter extends BaseAdapter {

	private ArrayList<AmountRecordItem> mList = new ArrayList<AmountRecordItem>();
	private Context context;

	public InterviewBalanceAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the items into mList, so later changes to the caller's list appear only after the
	 * next call; null empties the list.
	 */
	public void updateList(ArrayList<AmountRecordItem> list) {
		mList.clear();
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The row position serves as the id.
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		// Views are inflated and looked up once per new row; a recycled row brings its ViewHolder
		// back through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_interview_balance, null);

			viewHolder = new ViewHolder();
			viewHolder.tv_balance_type = (TextView) convertView
					.findViewById(R.id.tv_balance_type);
			viewHolder.tv_balance_money = (TextView) convertView
					.findViewById(R.id.tv_balance_money);
			viewHolder.tv_balance_time = (TextView) convertView
					.findViewById(R.id.tv_balance_time);
			viewHolder.tv_balance_total = (TextView) convertView
					.findViewById(R.id.tv_balance_total);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		AmountRecordItem item = mList.get(position);
		viewHolder.tv_balance_type.setText(item.getDesc());
		// 1为增加，其他为减少
		if (item.getType() == 1) {
			// For example, change_amt "20.00" shows "+20.00" with type 1 and "-20.00" with type 2.
			viewHolder.tv_balance_money.setText("+" + item.getChange_amt());
		} else {
			viewHolder.tv_balance_money.setText("-" + item.getChange_amt());
		}
		viewHolder.tv_balance_time.setText(item.getTime());
		// Shows the balance after this record's change.
		viewHolder.tv_balance_total.setText(item.getAfter_amt());

		return convertView;
	}

	/**
	 * Keeps one row's four TextViews so that recycled rows skip findViewById.
	 */
	public class ViewHolder {
		TextView tv_balance_type; // 类型
		TextView tv_balance_money; // 金额
		TextView tv_balance_time; // 时间
		TextView tv_balance_total; // 余额
	}
}
