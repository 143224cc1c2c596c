/*
 * Binds a list of GetJobItem records to rows inflated from personal_item_layout for a list-style
 * AdapterView. The view calls getCount, then getView for each visible position. getView reuses a
 * recycled row through the ViewHolder kept in its tag, then refills every widget from the item at
 * that position. The list is the caller's own reference, so changes made to it appear once the
 * view redraws.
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
import com.ixneza.net.util.ImageUtil;
import com.ixneza.classes.GetJobItem;
import com.ixneza.util.CommonUtil;

import java.util.List;

public class AttentionJobAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Held by reference and not copied; getCount, getItem and getView all index straight into it.
	 */
	private List<GetJobItem> mList;

	public AttentionJobAdapter(Context context, List<GetJobItem> data) {
		mContext = context;
		mList = data;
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

		ViewHolder holder;

		// A null convertView means no recycled row is available. Inflating with attachToRoot false
		// lets the parent add the row itself. The eight findViewById lookups run only here and are
		// cached in the holder through setTag, so recycled rows skip them.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.personal_item_layout, parent, false);
			holder = new ViewHolder();
			holder.photoImage = (ImageView) convertView
					.findViewById(R.id.photoImg);
			holder.popularity = (TextView) convertView
					.findViewById(R.id.popularityTxt);
			holder.jobname = (TextView) convertView
					.findViewById(R.id.jobnameTxt);
			holder.basicinfo = (TextView) convertView
					.findViewById(R.id.nameCompanyTxt);
			holder.workage = (TextView) convertView
					.findViewById(R.id.jobagesTxt);
			holder.degree = (TextView) convertView.findViewById(R.id.degreeTv);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTv);
			holder.focusnum = (TextView) convertView
					.findViewById(R.id.numberTxt);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every widget below is set on each bind, because a recycled row still shows the previous
		// item's values.
		GetJobItem appliant = mList.get(position);

		int hotvalue = appliant.getHotvalue();
		// Negative popularity is shown as zero, so -3 displays the label followed by 0. Values of
		// 0 and above are shown as they are.
		if (hotvalue >= 0) {
			holder.popularity.setText("人气值" + hotvalue);
		} else {
			holder.popularity.setText("人气值0");
		}
		// Null or empty job content falls back to a fixed job-title label.
		if (TextUtils.isEmpty(appliant.getJobcontent())) {
			holder.jobname.setText("职位名称");
		} else {
			holder.jobname.setText(appliant.getJobcontent());
		}
		holder.salary.setText(CommonUtil
				.getSalary(mContext, appliant.getSalary()));
		holder.workage.setText(CommonUtil.getWorkage(mContext,
				appliant.getRworkage()));
		// Empty education shows a label for no education requirement.
		String edu = TextUtils.isEmpty(appliant.getEducation()) ? "学历不限"
				: appliant.getEducation();
		holder.degree.setText(edu);

		// The count field is hidden on every bind, and INVISIBLE keeps its layout space.
		holder.focusnum.setVisibility(View.INVISIBLE);

		// The background is reset on each bind, and the same drawable is passed to the thumbnail
		// loader as its default resource.
		holder.photoImage.setBackgroundResource(R.drawable.ic_header_banner);
		ImageUtil.setThumbnailView(appliant.getImgurl(), holder.photoImage,
				mContext, ImageUtil.callback2, false,
				R.drawable.ic_header_banner);
		// Name and company name are joined by CommonUtil with " | " as the separator.
		String info = CommonUtil.concateString(appliant.getName(),
				appliant.getCompanyname(), " | ");
		holder.basicinfo.setText(info);

		// Colors are reapplied on every bind rather than once at inflation.
		holder.basicinfo.setTextColor(mContext.getResources().getColor(
				R.color.about_text_color));
		holder.salary.setTextColor(mContext.getResources().getColor(R.color.red));

		return convertView;
	}

	public class ViewHolder {
		ImageView photoImage; // 应聘者头像
		TextView popularity; // 应聘者人气
		TextView jobname; // 职位内容
		TextView basicinfo; // 基本信息
		TextView focusnum; // 关注人数
		TextView workage; // 工作经验
		TextView degree; // 学历
		TextView salary; // 薪水
	}
}
