/*
 * Binds JobfairItem applicants to rows inflated from listitem_personal for a list-style
 * AdapterView. getView inflates a row and caches its widgets in a ViewHolder tag only when no
 * recycled row is given. It then writes every field of the applicant at that position, with
 * fallbacks for empty city and zero work age. The list is the caller's reference, read directly by
 * position.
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
import com.ixneza.classes.JobfairItem;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.widget.RoundImageView;

import java.util.List;

public class AttentionPersonalAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with the caller without copying, so getCount and getView see the caller's later
	 * edits.
	 */
	private List<JobfairItem> mList;

	public AttentionPersonalAdapter(Context context, List<JobfairItem> data) {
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
		// The position doubles as the id, so ids shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// The lookups and the cast to RoundImageView happen once per inflated row. Recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(

			R.layout.listitem_personal, parent, false);
			holder = new ViewHolder();
			holder.photoImage = (RoundImageView) convertView
					.findViewById(R.id.photoImg);
			holder.name = (TextView) convertView.findViewById(R.id.nameTxt);
			holder.city = (TextView) convertView.findViewById(R.id.cityTxt);
			holder.jobcontent = (TextView) convertView
					.findViewById(R.id.jobcontentTxt);
			holder.age = (TextView) convertView.findViewById(R.id.ageTxt);
			holder.workage = (TextView) convertView
					.findViewById(R.id.jobagesTxt);
			holder.degree = (TextView) convertView.findViewById(R.id.degreeTv);
			holder.salary = (TextView) convertView.findViewById(R.id.salaryTv);
			holder.videoImage = (ImageView) convertView
					.findViewById(R.id.videoImage);
			holder.genderImage = (ImageView) convertView
					.findViewById(R.id.genderImage);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		JobfairItem applicant = mList.get(position);
		holder.name.setText(applicant.getName());
		// Age gets a years-old suffix, so 25 shows as 25 followed by that suffix.
		holder.age.setText(applicant.getAge() + "岁");
		holder.jobcontent.setText(applicant.getJobcontent());

		// Only sex 0 selects the female icon. Any other value, including unknown codes, shows the
		// male icon.
		if (applicant.getSex() == 0) {
			holder.genderImage.setBackgroundResource(R.drawable.ic_female);
		} else {
			holder.genderImage.setBackgroundResource(R.drawable.ic_man);
		}

		// Both branches set visibility, since a recycled row may carry the previous applicant's
		// state. A non-empty URL shows the video marker, and a null or empty URL removes it from
		// layout.
		if (TextUtils.isEmpty(applicant.getUrl())) {
			holder.videoImage.setVisibility(View.GONE);
		} else {
			holder.videoImage.setVisibility(View.VISIBLE);
		}

		holder.salary.setText(CommonUtil.getSalary(mContext,
				applicant.getSalary()));
		int workage = applicant.getWorkage();
		// A work age of 3 shows as three years of experience. A value of 0 or below shows a
		// no-experience label.
		if (workage > 0) {
			holder.workage.setText(applicant.getWorkage() + "年经验");
		} else {
			holder.workage.setText("无经验");
		}

		// A null or empty city falls back to a nationwide label.
		if (TextUtils.isEmpty(applicant.getCity())) {
			holder.city.setText("全国");
		} else {
			holder.city.setText(applicant.getCity());
		}

		// Education is written as is, without the fallback used in AttentionJobAdapter.
		holder.degree.setText(applicant.getEducation());

		// The same drawable resource is passed as the loader's default when the applicant has no
		// usable image.
		ImageUtil.setThumbnailView(applicant.getImgurl(), holder.photoImage,
				mContext, ImageUtil.callback2, false,
				R.drawable.ic_header_banner);
		return convertView;
	}

	public class ViewHolder {
		ImageView videoImage;// 是否视频简历
		ImageView genderImage;// 性别
		RoundImageView photoImage; // 应聘者头像
		TextView name;// 应聘者姓名
		TextView city;// 所在城市
		TextView age;// 应聘者年龄
		TextView jobcontent;// 应聘者想找的职位
		TextView workage; // 工作经验
		TextView degree; // 学历
		TextView salary; // 薪水

	}
}
