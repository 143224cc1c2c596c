/*
 * Shows job-fair entries with a photo, popularity value, name, sex and age, salary, experience,
 * education, attention count and tag strip. Items that carry a video URL also get a video
 * thumbnail that opens VideoActivity when tapped. A row is inflated once and its views are cached
 * in a ViewHolder kept as the row's tag. getView then rebinds every view, including visibilities,
 * because rows are reused for other items. updataList swaps in a new list and asks the ListView to
 * rebind.
 */
package com.ixneza.adpter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.app.R;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.JobfairItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

/**
 * Adapter over JobfairItem rows. It takes an Activity because row clicks start VideoActivity
 * with its startActivity.
 */
public class RecuritmentAdapter extends BaseAdapter {
	
	private Activity mContext;
	private ArrayList<JobfairItem> mList;

	public RecuritmentAdapter(Activity context, ArrayList<JobfairItem> mList){
		this.mContext=context;
		this.mList=mList;
	}
	/**
	 * Replaces the list reference rather than copying it, then notifies so visible rows are
	 * rebound from the new list.
	 */
	public void updataList(ArrayList<JobfairItem> list){
		this.mList = list;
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
		ViewHolder holder = null;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recruitment_listview_item, parent, false);
			holder = new ViewHolder();
			holder.item_line= convertView.findViewById(R.id.item_line);
			
			holder.photoImage = (ImageView) convertView.findViewById(R.id.photoImg);
			holder.popularity = (TextView) convertView.findViewById(R.id.popularityTxt);
			holder.jobname = (TextView)convertView.findViewById(R.id.jobnameTxt);
			holder.nameCompany = (TextView)convertView.findViewById(R.id.nameCompanyTxt);
			holder.workage = (TextView)convertView.findViewById(R.id.jobagesTxt);
			holder.name = (TextView)convertView.findViewById(R.id.nameTxt);
			holder.salary = (TextView)convertView.findViewById(R.id.salaryTv);
			holder.degree = (TextView)convertView.findViewById(R.id.degreeTv);
			holder.tagLabel = (WAutoLabel)convertView.findViewById(R.id.auto_label);
			holder.focusNum = (TextView)convertView.findViewById(R.id.hot_txt);
			
			holder.mImageVideo=(RelativeLayout) convertView.findViewById(R.id.applicantshowLv);
			holder.pictureImage=(ImageView) convertView.findViewById(R.id.itemImage);
			holder.playButton=(ImageView) convertView.findViewById(R.id.playBtn);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// Declared final so the click listener created below can capture this row's item.
		final JobfairItem item = mList.get(position);
		ImageUtil.setThumbnailView(item.getImgurl(), holder.photoImage, mContext,
				ImageUtil.callback2, false ,R.drawable.ic_header_banner);
		holder.popularity.setText("人气值"+item.getHotvalue());

		holder.name.setText(item.getName());
		holder.jobname.setText(item.getJobcontent());
		// A sex value of 0 picks the first label and any other value the second. The age gets a
		// suffix, and both are passed with an empty third part and a " | " separator.
		String content = CommonUtil.concateString(item.getSex()==0?"女" : "男",item.getAge() + "岁", "", " | ");
		holder.nameCompany.setText(content);
		
		// Salary text comes from R.array.salary_array offset by one: a salary code of 0 reads
		// element 1, and a code of 2 reads element 3.
		String arrlist[] = mContext.getResources().getStringArray(R.array.salary_array);
		holder.salary.setText(arrlist[item.getSalary() + 1]);
		
		// A work age of 0 or below shows the no-experience label; 3 shows "3" followed by the
		// years suffix.
		if (item.getWorkage() > 0) {
			holder.workage.setText(item.getWorkage() + "年经验");
		} else {
			holder.workage.setText("无经验");
		}
		// An empty or null education shows the fallback label instead of blank text.
		holder.degree.setText(TextUtils.isEmpty(item.getEducation()) ? "学历不限"
				: item.getEducation());
		holder.focusNum.setText(item.getAttention() + "");
		
		
		String[] tagArray = CommonUtil.getArray(item.getPeoplebright());
		if (tagArray.length == 0) {
			holder.tagLabel.setVisibility(View.GONE);
		} else {
			holder.tagLabel.setVisibility(View.VISIBLE);
			holder.tagLabel.setLabelArray(tagArray);
		}
		
		// The video area is bound only when the item has a URL. Its thumbnail comes from the video
		// thumb address passed through HanderUrladdr with "_t".
		if(TextUtils.isEmpty(item.getUrl())){
			holder.mImageVideo.setVisibility(View.GONE);
			
		}else{
			holder.mImageVideo.setVisibility(View.VISIBLE);
			ImageUtil.setThumbnailView(
					CommonUtil.HanderUrladdr(item.getVideothumb(),"_t"), holder.pictureImage, mContext,
					ImageUtil.callback2,false,R.drawable.pic2);
			
			holder.playButton.setVisibility(View.VISIBLE);
			
			// A new listener is set on every bind, replacing the one from the row's previous item,
			// so a tap opens this item's URL. When the URL is empty the area is GONE, so the older
			// listener cannot be tapped.
			holder.pictureImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent().setClass(mContext,
							VideoActivity.class);
					intent.putExtra("url",item.getUrl());
					mContext.startActivity(intent);
				}
			});
		}

		// The divider shows only when both the tag strip and the video area are visible. For
		// example, an item with tags and no URL hides it.
		if(tagArray.length != 0 && (!TextUtils.isEmpty(item.getUrl()))){
			holder.item_line.setVisibility(View.VISIBLE);
		}else{
			holder.item_line.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	public class ViewHolder{
		ImageView photoImage;
		TextView popularity;
		TextView jobname;
		TextView nameCompany;
		TextView workage;
		TextView name;
		TextView salary;
		TextView degree;
		TextView focusNum;
		WAutoLabel tagLabel;
		
		ImageView pictureImage;
		ImageView playButton;
		RelativeLayout mImageVideo;
		View item_line;
	}

}
