/*
 * Lists company products, with a name, an intro and an edit area on each row. updata replaces the
 * adapter's own copy of the list, and getView fills rows from it through a ViewHolder stored as
 * the row tag. A click on a row's edit area is passed to the listener set by setEditListener,
 * together with that row's position. setViewText is a separate helper that hides a TextView when
 * its text is empty.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainProductItem;

import java.util.ArrayList;
import java.util.List;

public class CompanyProductAdapter extends BaseAdapter {
	private List<MainProductItem> mList = new ArrayList<MainProductItem>();
	private Context context;
	private boolean isEditable = true;
	
	public CompanyProductAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Replaces rather than appends. A null argument throws in addAll after the old items are
	 * cleared.
	 */
	public void updata(List<MainProductItem> mList) {
		this.mList.clear();
		this.mList.addAll(mList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mList == null? 0:mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_product_listitem, parent,false);
			
			holder.productNameTxt = convertView.findViewById(R.id.productNameTxt);
			holder.productIntroTxt = convertView.findViewById(R.id.productIntroTxt);
			holder.editlayout = convertView.findViewById(R.id.editLayout);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both checks keep an out-of-range position or a null item from throwing. The row then
		// keeps whatever text it showed before.
		if(mList.size() > 0 && position < mList.size()) {
			MainProductItem productInfo = mList.get(position);
			if(productInfo != null) {
//				设置数据
				holder.productNameTxt.setText(productInfo.getProductname());
				holder.productIntroTxt.setText(productInfo.getContent());
			}
		}
		// The click listener is set again on every call because a recycled row must report its
		// current position, not the one it was created for. mListener is read at click time, so a
		// listener set later still takes effect.
		holder.editlayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mListener != null) {
					mListener.editWork(position);
				}
			}
		});
		return convertView;
	}
	
	public class ViewHolder {
		TextView productNameTxt;
		TextView productIntroTxt;
		LinearLayout editlayout;
	}
	
	/**
	 * Null or empty content hides the view and anything else shows it with that text. A null view
	 * is ignored.
	 */
	public  void setViewText(TextView view, String content) {
		if(view != null) {
			if(TextUtils.isEmpty(content)) {
				view.setVisibility(View.GONE);
			} else {
				view.setVisibility(View.VISIBLE);
				view.setText(content);
			}
		}
	}
	
	/**
	 * editWork receives the adapter position of the row whose edit area was clicked.
	 */
	public interface editListener {
		public void editWork(int index);
	}
	
	private editListener mListener;
	
	/**
	 * Passing null makes edit clicks do nothing, since onClick checks for it.
	 */
	public void setEditListener(editListener listener) {
		this.mListener = listener;
	}
}
