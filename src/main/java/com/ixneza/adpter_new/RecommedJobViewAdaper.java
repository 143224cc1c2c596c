/*
 * Binds recommended job cards to a RecyclerView: company logo, job title, company name, city,
 * salary label, work age, tag labels and up to three interview thumbnails. The salary label comes
 * from a string-array resource loaded once in the constructor, shifted by one index. Taps on the
 * card, on a thumbnail and on the interview button go to the RefreshJobLinstener passed in at
 * construction, which resolves the job id, the interview code or the image URL.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.protocol.response.RecommedImgItem;
import com.ixneza.protocol.response.RecommedJobItem;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.RoundCornerImageView;
import com.ixneza.widget.WAutoLabel;

import java.util.ArrayList;

public class RecommedJobViewAdaper extends RecyclerView.Adapter<RecommedJobViewAdaper.ViewHolder> {

	private Context mContext;
	private ArrayList<RecommedJobItem> mList;
	private RefreshJobLinstener listener;
	/**
	 * Loaded once; onBindViewHolder indexes it with salary + 1, so salary -1 maps to entry 0.
	 */
	private String[] salaryArray;

	public RecommedJobViewAdaper(Context mContext, ArrayList<RecommedJobItem> mList, RefreshJobLinstener listener) {

		this.mContext = mContext;
		this.mList = mList;
		this.listener = listener;
		salaryArray = mContext.getResources().getStringArray(R.array.salary_array);
		
	}

	/**
	 * Replaces the list reference and rebinds all items.
	 */
	public void updateList(ArrayList<RecommedJobItem> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {

		return mList.size();
	}

	
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int eventType) {
		View view= LayoutInflater.from(mContext).inflate(R.layout.item_recommedjob, parent, false);
		ViewHolder holder=new ViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {

		if (mList != null && mList.size() > 0) {
			final RecommedJobItem info = mList.get(position);
			GlideUtils.setGlideImage(mContext, info.getCompanylogo(), R.drawable.ic_company_logo,
					holder.companyLogoImg);
			setViewText(holder.companyJobName, info.getJobcontent());
			setViewText(holder.companyName, info.getCompanyname());
			// An empty city falls back to a fixed nationwide label.
			if (!TextUtils.isEmpty(info.getCity())) {
				setViewText(holder.recommedjobCity, info.getCity());
			} else {
				setViewText(holder.recommedjobCity, "全国");
			}
			// Accepts salary values from -1 to length - 2. For example, with 8 entries, -1 shows
			// entry 0, 6 shows entry 7, and 7 or -2 fall back to the negotiable label.
			if (info.getSalary()>=-1&&info.getSalary() < salaryArray.length - 1) {
				setViewText(holder.recommedjobSalary, salaryArray[info.getSalary()+1]);
			} else {
				setViewText(holder.recommedjobSalary, "面议");
			}
			setViewText(holder.recommedjobWorkage, ArrayUtils.getWorkAge(mContext, info.getRworkage()));
			// No tags hides the label view; otherwise the tags are shown on one line.
			String[] tagArray = CommonUtil.getArray(info.getCompanybright());
			if (tagArray.length == 0) {
				holder.tagLabel.setVisibility(View.GONE);
			} else {
				holder.tagLabel.setVisibility(View.VISIBLE);
				holder.tagLabel.setSingleLine(true);
				holder.tagLabel.setFairLabelArray(tagArray, 0);
			}
			holder.jobInfoly.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					listener.gotoJobDetail(info.getId(),info.getJobcontent());
				}
			});
			// One listener serves all three thumbnails and picks the list index from the clicked
			// view's id. It is attached only to visible thumbnails, so that index always exists.
			View.OnClickListener ImageClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					String url = "";
					switch (view.getId()) {
					case R.id.firstImg:
						url = getImgUrl(info.getImglist().get(0));
						break;
					case R.id.secondImg:
						url = getImgUrl(info.getImglist().get(1));
						break;
					case R.id.thridImg:
						url = getImgUrl(info.getImglist().get(2));
						break;
					}
					listener.showImageDetail(url);
				}
			};
			// All three thumbnails are reset on each bind so a recycled holder never shows the
			// previous job's images. INVISIBLE keeps their space in the layout.
			holder.firstImg.setVisibility(View.INVISIBLE);
			holder.secondImg.setVisibility(View.INVISIBLE);
			holder.thridImg.setVisibility(View.INVISIBLE);
			if (info.getImglist() != null && info.getImglist().size() > 0) {
				ArrayList<RecommedImgItem> imgList = info.getImglist();
				holder.firstImg.setVisibility(View.VISIBLE);
				holder.firstImg.setOnClickListener(ImageClickListener);
				GlideUtils.setGlideImage(mContext, getImgUrl(imgList.get(0)), R.drawable.default_interview,
						holder.firstImg);
				// Each extra thumbnail is shown only when the list has enough items: two need a
				// size above 1, and three need a size above 2.
				if (imgList.size() > 1) {
					holder.secondImg.setVisibility(View.VISIBLE);
					holder.secondImg.setOnClickListener(ImageClickListener);
					GlideUtils.setGlideImage(mContext, getImgUrl(imgList.get(1)), R.drawable.default_interview,
							holder.secondImg);
					if (imgList.size() > 2) {
						holder.thridImg.setVisibility(View.VISIBLE);
						holder.thridImg.setOnClickListener(ImageClickListener);
						GlideUtils.setGlideImage(mContext, getImgUrl(imgList.get(2)), R.drawable.default_interview,
								holder.thridImg);
					}

				}
			}

			holder.gotoInterview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					listener.gotoInterview(info.getId(), info.getIcode());
				}
			});
		}

	}

	/**
	 * 获取面试图片的网址，文图的取大图，视频的取视频缩略图
	 * 
	 * @param imgItem
	 * @return
	 */
	private String getImgUrl(RecommedImgItem imgItem) {
		// A null item, or a type other than 0 (image) or 1 (video), gives an empty string.
		String url = "";
		if (imgItem != null) {
			if (imgItem.getType() == 0) {
				url = imgItem.getUrl();
			} else if (imgItem.getType() == 1) {
				url = imgItem.getVideothumb();
			} else {
				url = "";
			}
		}
		return url;
	}

	public void setViewText(TextView textview, String info) {
		// The literal text "null" is treated like an empty value, so it never appears on screen.
		if (TextUtils.isEmpty(info) || info.equals("null")) {
			info = "";
		}
		textview.setText(info);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private RoundCornerImageView companyLogoImg;
		private TextView companyJobName;
		private TextView companyName;
		private TextView recommedjobSalary;
		private TextView recommedjobWorkage;
		private TextView recommedjobCity;
		private View jobInfoly;
		private View gotoInterview;
		private ImageView firstImg;
		private ImageView secondImg;
		private ImageView thridImg;
		private WAutoLabel tagLabel;

		public ViewHolder(View itemView) {
			super(itemView);
			companyLogoImg = (RoundCornerImageView) itemView.findViewById(R.id.companyLogoImg);
			companyJobName = (TextView) itemView.findViewById(R.id.companyJobName);
			companyName = (TextView) itemView.findViewById(R.id.companyName);
			recommedjobSalary = (TextView) itemView.findViewById(R.id.recommedjobSalary);
			recommedjobWorkage = (TextView) itemView.findViewById(R.id.recommedjobWorkage);
			recommedjobCity = (TextView) itemView.findViewById(R.id.recommedjobCity);
			jobInfoly = itemView.findViewById(R.id.jobInfoly);
			gotoInterview = itemView.findViewById(R.id.gotoInterview);
			firstImg = (ImageView) itemView.findViewById(R.id.firstImg);
			secondImg = (ImageView) itemView.findViewById(R.id.secondImg);
			thridImg = (ImageView) itemView.findViewById(R.id.thridImg);
			tagLabel = (WAutoLabel) itemView.findViewById(R.id.auto_label);
		}
	}

	/**
	 * Callbacks for the card's taps: interview with job id and icode, image preview with the
	 * resolved URL, and job detail with the job id and job title.
	 */
	public interface RefreshJobLinstener {
		void gotoInterview(String jobId, String icode);

		void showImageDetail(String url);

		void gotoJobDetail(String jobid,String clickurl);
	}

}
