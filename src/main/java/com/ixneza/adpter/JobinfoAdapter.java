/*
 * Lists GetJobItem postings with company logo, job content, company name, city, education, work
 * age, salary, highlight tags and posting time. getView fills each recycled row, replaces empty
 * fields with fallback text, and routes work age, salary, tags and time through ArrayUtils and
 * CommonUtil helpers. A play icon appears on rows whose item has a video URL. Tapping the logo
 * passes the row position to the ShowPropagandaListener given to the constructor. updata swaps in
 * a new list and refreshes.
 */
package com.ixneza.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.GetJobItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

public class JobinfoAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<GetJobItem> list = null;
	/**
	 * Supplied once in the constructor; if it is null, logo taps do nothing.
	 */
	private ShowPropagandaListener listener;

	public JobinfoAdapter(Context context,ArrayList<GetJobItem> list, ShowPropagandaListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public void updata(ArrayList<GetJobItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The list must not be null here, since size is called on it directly.
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if(convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_jobinfo,viewGroup,false);
            holder = new ViewHolder();
			holder.jobcontent = (TextView) convertView.findViewById(R.id.jobcontentTxt);
			holder.companyName = (TextView) convertView.findViewById(R.id.companyNameTxt);
			holder.workAge = (TextView) convertView.findViewById(R.id.workagesTxt);
			holder.jobSalary = (TextView) convertView.findViewById(R.id.salaryTxt);
			holder.city = (TextView) convertView.findViewById(R.id.cityTxt);
			holder.education = (TextView) convertView.findViewById(R.id.educationTxt);
			holder.logoImg = (RoundCornerImageView)convertView.findViewById(R.id.companyLogoImg);
			holder.playImg = (ImageView)convertView.findViewById(R.id.playImage);
			holder.tagLabel = (WAutoLabel)convertView.findViewById(R.id.brightlabel);
            holder.timeTxt = (TextView) convertView.findViewById(R.id.timeTxt);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
		// The row is filled only when the list has items; an empty list returns the bare view.
		if (list != null && list.size() > 0) {
			GetJobItem mItem = list.get(position);
			// Loads the company logo, with ic_company_logo as the placeholder.
			GlideUtils.setGlideImage(context,mItem.getCompanylogo(),R.drawable.ic_company_logo,holder.logoImg);
			// The play icon is shown only when the video URL is non-empty; this check and the next
			// one both reach the same visibility.
			if(TextUtils.isEmpty(mItem.getVideourl())){
				holder.playImg.setVisibility(View.GONE);
			}else{
				holder.playImg.setVisibility(View.VISIBLE);
			}
			if(!TextUtils.isEmpty(mItem.getVideourl())){
				holder.playImg.setVisibility(View.VISIBLE);
			}else{
				holder.playImg.setVisibility(View.GONE);
			}
			// position is final so the listener receives this row's index when the tap arrives
			// later.
			holder.logoImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					if(listener!=null){
						listener.showPropagandaVideo(position);
					}
				}
			});
			String jobContent = "";
			if(TextUtils.isEmpty(mItem.getJobcontent())){
                jobContent = "职位不限";
			}else{
                jobContent = mItem.getJobcontent();
			}
			holder.jobcontent.setText(jobContent);
			
			String city = "";
			if(TextUtils.isEmpty(mItem.getCity())){
                city = "全国";
			}else{
                city = mItem.getCity();
			}
			// A city equal to the literal "请选择" gets the same fallback text as an empty city.
			if(city.equals("请选择")){
				holder.city.setText("全国");
			}else{
				holder.city.setText(city);
			}
            String education;
            if(TextUtils.isEmpty(mItem.getEducation())){
                education = "学历不限";
            }else{
                education = mItem.getEducation();
            }
            holder.education.setText(education);//学历要求
			// setViewText blanks empty or "null" values instead of showing them.
			setViewText(holder.companyName,mItem.getCompanyname());//公司名称
			setViewText(holder.workAge, ArrayUtils.getWorkAge(context,mItem.getRworkage()));//工作年限

			String salary = CommonUtil.getSalary(context,mItem.getSalary());
            holder.jobSalary.setText(salary);
			// 获取属性数组
            String[] tagArray = CommonUtil.getArray(mItem.getCompanybright());
			if (tagArray.length == 0) {
				holder.tagLabel.setVisibility(View.GONE);
			} else {
				holder.tagLabel.setVisibility(View.VISIBLE);
				// Kept to a single line, with the whole array passed and 0 as the second argument.
				holder.tagLabel.setSingleLine(true);
				holder.tagLabel.setFairLabelArray(tagArray, 0);
			}
            // The time is cleared when missing so a recycled row does not keep the previous item's
            // time.
            if(!TextUtils.isEmpty(mItem.getTime())){
                holder.timeTxt.setText(CommonUtil.formatSimpleDateNew(mItem.getTime()));
            } else {
                holder.timeTxt.setText("");
            }
		}
		return convertView;
	}

	/**
	 * Implemented by the constructor's caller to react to logo taps, receiving the row position.
	 */
	public interface ShowPropagandaListener {
		public void showPropagandaVideo(int index);
	}



	/**
	 * Treats the literal text "null" like an empty value: "null" or "" shows nothing, and "ABC"
	 * shows "ABC".
	 */
	public void setViewText(TextView view, String content) {
		String text = "";
		if(!TextUtils.isEmpty(content) && !content.equals("null")){
            text = content;
		}
		view.setText(text);
	}

	public class ViewHolder {
		TextView jobcontent;//职位
        TextView workAge;
        TextView jobSalary;//薪资待遇
		TextView city;
        TextView companyName;
        TextView education;
		TextView timeTxt;
		RoundCornerImageView logoImg;
		ImageView playImg;
		WAutoLabel tagLabel;
	}

}
