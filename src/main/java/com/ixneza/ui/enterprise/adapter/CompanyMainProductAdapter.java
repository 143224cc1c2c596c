/*
 * List adapter over a private copy of MainProductItem rows; it reuses the product row layout with
 * its edit controls hidden, and update replaces the whole copy.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainProductItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of a company's main products (name and introduction) on its detail page.
 */
public class CompanyMainProductAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Copied, not shared; a null list, in the constructor or in update, leaves it empty.
	 */
	private List<MainProductItem> mList = new ArrayList<MainProductItem>();

	public CompanyMainProductAdapter(Context context, List<MainProductItem> list) {
		this.context = context;
		if (list != null) {
			mList.addAll(list);
		}
	}

	public void update(List<MainProductItem> list) {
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
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.company_product_listitem, parent, false);
			// Hidden once, at inflation; recycled rows come only from this adapter, so they stay
			// hidden.
			convertView.findViewById(R.id.editLayout).setVisibility(View.GONE);
		}
		// Both texts are set on every bind, so a recycled row never shows the previous product.
		MainProductItem item = mList.get(position);
		((TextView) convertView.findViewById(R.id.productNameTxt)).setText(item.getProductname());
		((TextView) convertView.findViewById(R.id.productIntroTxt)).setText(item.getContent());
		return convertView;
	}
}
