/*
 * Binds enterprise records to list rows in one of two layouts: a large live card, chosen when
 * islive is 1, or 2 outside search mode, and a compact card otherwise. getItemViewType and getView
 * apply the same rule, so the holder found on a recycled view matches the fields the binding code
 * uses. Job counts are drawn as a two-color span, and tapping the compact card's logo reports the
 * row position to a ShowPropagandaListener. A scroll listener records whether the list is moving
 * and refreshes the rows when scrolling stops.
 */
package com.ixneza.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.network.protocol.response.Enterprise;
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

/**
 * 企业centre 列表adapter
 */
public class EnterpriseAdapter extends BaseAdapter {
	/**
	 * View-type ids returned by getItemViewType; ListView expects them to lie in 0 to
	 * getViewTypeCount() - 1.
	 */
	public static final int IS_LIVING_ITEM = 0;
	public static final int NOT_LIVE_ITEM = 1;
	private Activity context;
	private ArrayList<Enterprise> mList;
	private ShowPropagandaListener listener;
	
	/**
	 * When true, islive 2 items drop to the compact layout. setSearchView does not refresh the
	 * list itself.
	 */
	private boolean isSearchView;
	private boolean isScrolling;
	
	public EnterpriseAdapter(Activity context, ArrayList<Enterprise> mList, ShowPropagandaListener listener) {
		this.context = context;
		this.mList = mList;
		this.listener = listener;
	}
	
	/**
	 * Keeps the caller's list by reference, so later edits to that list appear on the next
	 * notifyDataSetChanged.
	 */
	public void updateList(ArrayList<Enterprise> mList) {
		this.mList = mList;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}
	
	public void setSearchView(boolean isSearch) {
		this.isSearchView = isSearch;
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an id names a different enterprise after the list changes.
		return position;
	}
    
    @Override
    public int getItemViewType(int position) {
    	if (null == mList || mList.size() <= 0) {
    		return -1;
    	}
    	// Examples: islive 2 in the normal list gives IS_LIVING_ITEM (0); the same item with
    	// isSearchView true gives NOT_LIVE_ITEM (1); islive 0 gives 1.
    	return mList.get(position).getIslive() == 1 ||
    			(mList.get(position).getIslive() == 2 && !isSearchView) ? IS_LIVING_ITEM : NOT_LIVE_ITEM;
    }
    
    @Override
    public int getViewTypeCount() {
    	return 2;
    }

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == mList || mList.size() <= 0) return convertView;
		Enterprise item = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only when a view is inflated. A recycled view keeps the layout
			// of its type, and its holder is read back from the tag.
			int type = getItemViewType(position);
			if (type == IS_LIVING_ITEM) {
				// The live holder fills statusImg, companyLogoRoundImg, mainbgImg and
				// enterpriseTitle. The compact holder fills companyLogoImg and playIcon instead,
				// and its other fields stay null.
				convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_new, null);
				holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
				holder.companyLogoRoundImg = (ImageView) convertView.findViewById(R.id.companyLogoRoundImg);
				holder.mainbgImg = (ImageView) convertView.findViewById(R.id.mainbgImg);
				
				holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
				holder.enterpriseCity = (TextView) convertView.findViewById(R.id.enterpriseCity);
				holder.enterpriseIndustry = (TextView) convertView.findViewById(R.id.enterpriseIndustry);
				holder.enterpriseScale = (TextView) convertView.findViewById(R.id.enterpriseScale);
				holder.enterpriseTitle = (TextView) convertView.findViewById(R.id.enterpriseTitle);
				holder.jobnumberTxt = (TextView) convertView.findViewById(R.id.publicJobNumber);
			} else {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise, null);
				holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
				holder.enterpriseCity = (TextView) convertView.findViewById(R.id.enterpriseCity);
				holder.enterpriseIndustry = (TextView) convertView.findViewById(R.id.enterpriseIndustry);
				holder.enterpriseScale = (TextView) convertView.findViewById(R.id.enterpriseScale);
				holder.companyLogoImg = (ImageView) convertView.findViewById(R.id.companyLogoImg);
				holder.playIcon = (ImageView) convertView.findViewById(R.id.playIcon);
				holder.jobnumberTxt = (TextView) convertView.findViewById(R.id.publicJobNumber);
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Same test as getItemViewType, so this branch only touches views that exist in the live
		// layout.
		if (item.getIslive() == 1 || (item.getIslive() == 2 && !isSearchView)) {
			// islive 1 shows the living badge and islive 2 the review badge.
			if (item.getIslive() == 1) {
				holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
			} else if (item.getIslive() == 2) {
				holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
			}
			// The cover URL and the "_640x480" string go through CommonUtil.HanderUrladdr before
			// the image is loaded.
			String url = CommonUtil.HanderUrladdr(item.getLiveimg(), "_640x480");
			GlideUtils.setGlideLiveImage(context, url, R.drawable.bg_enterprise_living, holder.mainbgImg);
			GlideUtils.setGlideImage(context, item.getLogourl(), R.drawable.ic_company_logo, holder.companyLogoRoundImg);
			setViewText(holder.companyNameTxt, item.getCompanyname());
			if (!TextUtils.isEmpty(item.getLivetitle())) {
				holder.enterpriseTitle.setVisibility(View.VISIBLE);
				setViewText(holder.enterpriseTitle, item.getLivetitle());
			} else {
				holder.enterpriseTitle.setVisibility(View.GONE);
			}
			// A zero job count shows fixed text; any other count is styled by setJobcontent.
			if (item.getJnum() == 0) {
				setViewText(holder.jobnumberTxt, "暂无招聘中的职位");
			} else {
				setJobcontent(holder.jobnumberTxt, item.getJobcontent(), item.getJnum());
			}
			setViewText(holder.companyNameTxt, item.getCompanyname());
			setViewText(holder.enterpriseCity, item.getCity());
			setViewText(holder.enterpriseIndustry, ArrayUtils.getCompanyIndustry(item.getIndustry()));
			setViewText(holder.enterpriseScale, ArrayUtils.getCompanyScale(context, item.getCompanyscale()));
		} else {
			GlideUtils.setGlideImage(context, item.getLogourl(), R.drawable.ic_company_logo, holder.companyLogoImg);
			// The play icon is shown only when the enterprise has a video URL.
			if (!TextUtils.isEmpty(item.getVideourl())) {
				holder.playIcon.setVisibility(View.VISIBLE);
			} else {
				holder.playIcon.setVisibility(View.GONE);
			}
			if (item.getJnum() == 0) {
				setViewText(holder.jobnumberTxt, "暂无招聘中职位");
			} else {
				setJobcontent(holder.jobnumberTxt, item.getJobcontent(), item.getJnum());
			}
			setViewText(holder.companyNameTxt, item.getCompanyname());
			setViewText(holder.enterpriseCity, item.getCity());
			setViewText(holder.enterpriseIndustry, ArrayUtils.getCompanyIndustry(item.getIndustry()));
			setViewText(holder.enterpriseScale, ArrayUtils.getCompanyScale(context, item.getCompanyscale()));
			// The listener is set again on every bind with the final position captured, so a
			// recycled logo reports the row it now shows, not the row it showed before.
			holder.companyLogoImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.showPropagandaVideo(position);
				}
			});
		}
		return convertView;
	}

	private void setJobcontent(TextView textView, String jobcontent, int jobnum) {
		// Example: jobcontent "Java" and jobnum 3 build "Java等3个职位招聘中". nStart is 4, so chars 0–4
		// take color_fd9033 and the rest take textColor_jobfair_time. With empty jobcontent the
		// text is "3个职位招聘中", all in the second color.
		SpannableStringBuilder style = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(jobcontent)) {
			style.append(jobcontent);
		}
		int nStart = style.length();
		if (nStart > 0) {
			style.append("等" + jobnum + "个职位招聘中");
		} else {
			style.append(jobnum + "个职位招聘中");
		}
		int nEnd = style.length();
		if (nStart > 0) {
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fd9033)), 0, nStart, 
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_jobfair_time)), nStart, 
				nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	public void setViewText(TextView view, String content) {
		// Null, empty and the literal string "null" all show as blank text.
		view.setText(!TextUtils.isEmpty(content) && !content.equals("null") ? content : "");
	}
	
	/**
	 * Cached in each row's tag so later binds skip the findViewById lookups.
	 */
	public class ViewHolder {
		TextView companyNameTxt, enterpriseCity, enterpriseIndustry,
				enterpriseScale, enterpriseTitle, jobnumberTxt;
		ImageView companyLogoImg, playIcon, statusImg, companyLogoRoundImg, mainbgImg;
	}

	public static interface ShowPropagandaListener {
		void showPropagandaVideo(int position);
	}
	
	/**
	 * Must be attached to the ListView by the caller. When scrolling goes idle it clears the flag
	 * and redraws the rows; any other scroll state sets the flag.
	 */
	AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
				int totalItemCount) {
		}
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				isScrolling = false;
				notifyDataSetChanged();
			} else {
				isScrolling = true;
			}
		}
	};
	
	public boolean isScrolling() {
		return isScrolling;
	}
	
}
