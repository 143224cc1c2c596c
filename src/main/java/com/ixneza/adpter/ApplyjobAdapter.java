/*
 * Binds GetJobItem entries to applicant_listview_item rows showing an avatar, name, city, job
 * content, company, salary, education, popularity and attention counts, a single-line tag label
 * and a horizontal strip of images. Each row's ViewHolder owns its own HorizontalListViewAdapter,
 * which is created once when the row is inflated and given the item's image list on every bind.
 * Visibility of the image strip, tag label, company text and divider line is recomputed on each
 * bind, so a recycled row does not keep an earlier item's layout. updataList replaces the list
 * reference and triggers a redraw.
 */
package com.ixneza.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.GetJobItem;
import com.ixneza.classes.ImgList;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.HorizontalListView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

public class ApplyjobAdapter extends BaseAdapter{
	/**
	 * Activity used for inflating rows, loading the avatar and formatting the salary.
	 */
	private Activity mContext;
	private ArrayList<GetJobItem> data;
	
	public ApplyjobAdapter(Activity context,ArrayList<GetJobItem> data) {
		this.mContext = context;
		this.data = data;
	}
	/**
	 * Keeps the caller's list reference itself rather than a copy.
	 */
	public void updataList(ArrayList<GetJobItem> mList){
		this.data = mList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.applicant_listview_item, arg2,false);
			holder = new ViewHolder();
			holder.name = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.city = (TextView)convertView.findViewById(R.id.cityTxt);
			holder.item_line = convertView.findViewById(R.id.item_line);
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.popularity = (TextView) convertView.findViewById(R.id.popularityTxt);
			holder.jobname = (TextView) convertView.findViewById(R.id.jobnameTxt);
			holder.company = (TextView) convertView.findViewById(R.id.companyTxt);
			holder.workage = (TextView) convertView.findViewById(R.id.jobagesTxt);
			holder.degree = (TextView) convertView.findViewById(R.id.degreeTv);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTv);
			holder.tagLabel = (WAutoLabel) convertView.findViewById(R.id.auto_label);
			holder.focusNum = (TextView) convertView.findViewById(R.id.hot_txt);
			
			// The image strip and its adapter are wired only when a row is first inflated; later
			// binds just call updateList, so a recycled row reuses the same adapter instance.
			holder.mListView = (HorizontalListView) convertView.findViewById(R.id.jobshowListView);
			holder.mAdapter = new HorizontalListViewAdapter(mContext);
			holder.mListView.setAdapter(holder.mAdapter);
			holder.mListView.setCompelInterceptTouch(true);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		
		GetJobItem item = data.get(position);
		
		ArrayList<ImgList> list = item.getImglist();
		
		// A missing or empty image list hides the whole strip.
		if(list != null && list.size() > 0){
			holder.mListView.setVisibility(View.VISIBLE);
			holder.mAdapter.updateList(list);
		}else{
			holder.mListView.setVisibility(View.GONE);
		}
		
		GlideUtils.setGlideImage(mContext, item.getImgurl(),R.drawable.ic_header, holder.photoImage);
		
		holder.popularity.setText("人气值"+item.getHotvalue());
		holder.jobname.setText(item.getJobcontent());
		holder.name.setText(item.getName());
		// An empty city falls back to a fixed placeholder text instead of showing blank.
		holder.city.setText(TextUtils.isEmpty(item.getCity()) ? "全国" : item.getCity());
		
		
		if(TextUtils.isEmpty(item.getCompanyname())){
			holder.company.setVisibility(View.GONE);
		}else{
			holder.company.setVisibility(View.VISIBLE);
			holder.company.setText(item.getCompanyname());
		}
		
		// The salary is formatted by CommonUtil.getSalary and then prefixed with the yuan sign.
		holder.salary.setText("￥"+CommonUtil.getSalary(mContext, item.getSalary()));
		holder.degree.setText(TextUtils.isEmpty(item.getEducation()) ? "学历不限" : item.getEducation());
		
		// Appending "" makes the value text, so setText does not treat a numeric value as a string
		// resource id.
		holder.focusNum.setText(item.getAttention() + "");
		
		// Company highlights are split into tags by CommonUtil.getArray, and a zero-length result
		// hides the label.
		String[] tagArray = CommonUtil.getArray(item.getCompanybright());
		if(tagArray.length == 0){
			holder.tagLabel.setVisibility(View.GONE);
		}else{
			holder.tagLabel.setVisibility(View.VISIBLE);
			holder.tagLabel.setSingleLine(true);
			holder.tagLabel.setFairLabelArray(tagArray, 0);
		}
		
		// The divider shows only when both the tag label and the image strip are visible; for
		// example, tags with no images hide it.
		if((tagArray.length == 0) || (list == null || list.size() == 0)){
			holder.item_line.setVisibility(View.GONE);
		}else{
			holder.item_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public class ViewHolder {
		TextView name,city;
		ImageView photoImage;
		TextView popularity,jobname,company,workage,degree,salary,focusNum;
		WAutoLabel tagLabel;
		View item_line;
		HorizontalListViewAdapter mAdapter;
		HorizontalListView mListView;
	}
}
