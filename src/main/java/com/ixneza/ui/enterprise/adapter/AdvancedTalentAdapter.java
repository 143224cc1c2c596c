/*
 * Feeds a list widget with talent rows. updateList replaces the adapter's own copy of the items
 * and notifies. getView inflates advanced_talent_item only when no recycled row is given, and
 * keeps the row's views in a ViewHolder stored as its tag. Five holder fields come from
 * findViewById and the six @BindView fields from ButterKnife.bind. Every bound call rewrites all
 * the views it touches, including unchecking the three score labels before checking one, so a
 * reused row shows nothing from its previous item.
 */
package com.ixneza.ui.enterprise.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneza.app.R;
import com.ixneza.ui.enterprise.info.AdvancedTalentItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;

import java.util.ArrayList;

public class AdvancedTalentAdapter  extends BaseAdapter{
	
	/**
	 * Owned by the adapter. updateList copies the caller's elements in, so later add or remove
	 * calls on the caller's list do not show until the next updateList.
	 */
	private ArrayList<AdvancedTalentItem> list = new ArrayList<AdvancedTalentItem>();
	private Context context;
	
	public AdvancedTalentAdapter(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Clearing first makes this a full replacement. A null argument throws in addAll after the old
	 * rows are already gone.
	 */
	public void updateList(ArrayList<AdvancedTalentItem> list) {
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a slot, not a particular talent, across
		// updates.
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.advanced_talent_item, parent,false);
			holder = new ViewHolder();
			holder.talentPhoto = convertView.findViewById(R.id.talentPhoto);
			holder.talentName = convertView.findViewById(R.id.talentName);
			holder.talentJob = convertView.findViewById(R.id.talentJob);
			holder.talentBasicInfo = convertView.findViewById(R.id.talentBasicInfo);
			holder.talentRecommend = convertView.findViewById(R.id.talentRecommend);
//			布局引用
			ButterKnife.bind(holder, convertView);
			// The holder is stored as the tag so that the else branch can recover it when the
			// widget hands this row back for reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// With an empty list the inflated or recycled views are returned as they are.
		if(list.size() > 0 ) {
			AdvancedTalentItem item = list.get(position);
			GlideUtils.setGlideRoundImage(context, item.getPhotourl(),
					R.drawable.ic_header, holder.talentPhoto);
			holder.talentName.setText(item.getName());
			holder.talentJob.setText(item.getJobs());
			StringBuilder infoSb = new StringBuilder();
			// The info line is work age | education | area, with 不限 for an empty education and 全国
			// for an empty area. For example, an empty edu and area "X" give "<work age> | 不限 |
			// X".
			infoSb.append(ArrayUtils.getPersonWorkAge(item.getWorkage()));
			infoSb.append(" | ");
			if(TextUtils.isEmpty(item.getEdu())) {
				infoSb.append("不限");
			} else {
				infoSb.append(item.getEdu());
			}
			infoSb.append(" | ");
			if(TextUtils.isEmpty(item.getArea())) {
				infoSb.append("全国");
			} else {
				infoSb.append(item.getArea());
			}
			holder.talentBasicInfo.setText(infoSb.toString());
			
			// A sex of 1 shows icon_female; every other value, including 0, shows icon_man.
			if(item.getSex() == 1) {
				holder.genderImg.setBackgroundResource(R.drawable.icon_female);
			}else {
				holder.genderImg.setBackgroundResource(R.drawable.icon_man);;
			}
			holder.ageTxt.setText(item.getAge()+"岁");
			// The (int) cast drops any fraction, so 87.9 shows as "87". The empty-string prefix
			// turns the number into text for setText.
			holder.totalScore.setText("" + (int) item.getTotalscore());
			
			// All three labels are unchecked first because a recycled row may still show a
			// previous item's choice.
			CommonUtil.setTextChecked(context, false, holder.normalTxt);
			CommonUtil.setTextChecked(context, false, holder.goodTxt);
			CommonUtil.setTextChecked(context, false, holder.veryGoodTxt);
			
			// A job_score of 1, 2 or 3 checks the normal, good or very good label. Any other
			// value, such as 0, leaves all three unchecked.
			int jobScore = (int) item.getJob_score();
			switch (jobScore) {
			case 1:
				CommonUtil.setTextChecked(context, true, holder.normalTxt);
				break;
			case 2:
				CommonUtil.setTextChecked(context, true, holder.goodTxt);
				break;
			case 3:
				CommonUtil.setTextChecked(context, true, holder.veryGoodTxt);
				break;
			}
		}

		return convertView;
	}

	public class ViewHolder {
		private RoundCornerImageView talentPhoto;
		private TextView talentName;
		private TextView talentJob;
		private TextView talentBasicInfo;
		private TextView talentRecommend;
//		布局
		@BindView(R.id.img_gender)
		ImageView genderImg;
		@BindView(R.id.tv_age)
		TextView ageTxt;
		@BindView(R.id.tv_totalScore)
		TextView totalScore;
		@BindView(R.id.scoreCategory01)
		TextView normalTxt;
		@BindView(R.id.scoreCategory02)
		TextView goodTxt;
		@BindView(R.id.scoreCategory03)
		TextView veryGoodTxt;
	}
}
