/*
 * Shows main product items in a ListView, with a name and an introduction per row. updata copies
 * the caller's items into the adapter's own list and redraws. getView reuses rows through a
 * ViewHolder kept in the view tag. A click on a row's edit area reports that row's position to the
 * editListener.
 */
package com.ixneza.ui.enterprise.info;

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

public class CompanyProductAdapter extends BaseAdapter{
	private List<MainProductItem> mList=new ArrayList<MainProductItem>();
	private Context context;
	private editListener mListener;
	public class ViewHolder {
		TextView productNameTxt;
		TextView productIntroTxt;
		LinearLayout editlayout;
	}
	public CompanyProductAdapter(Context context){
		this.context=context;
	}
	/**
	 * The list is cleared and refilled rather than replaced, so later changes to the caller's list
	 * do not show until the next call.
	 */
	public void updata(List<MainProductItem> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mList==null?0:mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private boolean isEditable = true;
	@Override
	public View getView(final int position, View convertview, ViewGroup parent) {
		ViewHolder holder =null;
		// A new row is inflated and its lookups cached in the tag once; a recycled row reads them
		// back.
		if(convertview==null){
			holder=new ViewHolder();
			convertview=LayoutInflater.from(context).inflate(
					R.layout.company_product_listitem, parent,false);
			holder.productNameTxt=(TextView) convertview.findViewById(R.id.productNameTxt);
			holder.productIntroTxt=(TextView) convertview.findViewById(R.id.productIntroTxt);
			holder.editlayout=(LinearLayout) convertview.findViewById(R.id.editLayout);

			convertview.setTag(holder);
		}else{
			holder=(ViewHolder) convertview.getTag();
		}
		// For a null item the recycled row's texts are left as they were.
		if((mList.size()>0&&position<mList.size())&&mList.get(position)!=null){
			MainProductItem main=mList.get(position);
			holder.productNameTxt.setText(main.getProductname());
			holder.productIntroTxt.setText(main.getContent());
		}

		// The click handler is set again on every call so the captured position matches the row's
		// current item; mListener is read at click time, so setEditListener may come after
		// binding.
		holder.editlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null){
					mListener.editWork(position);
				}
			}
		});
		return convertview;
	}
	/**
	 * Null or empty content hides the view; otherwise it is shown with the text; a null view is
	 * ignored.
	 */
	public void setViewText(TextView view,String content){
		if(view!=null){
			if(TextUtils.isEmpty(content)){
				view.setVisibility(View.GONE);
			}else {
				view.setVisibility(View.VISIBLE);
				view.setText(content);
			}
		}
	}

	public void setEditListener(editListener mListener) {
		this.mListener = mListener;
	}

	public interface editListener {
		void editWork(int pos);
	}

}
