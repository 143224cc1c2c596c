/*
 * Backs a list of enterprises with two row layouts: a large card for rows counted as live and a
 * compact row with a logo and play mark for the rest. getItemViewType and getView apply the same
 * test to each Enterprise's islive value and the isSearchView flag, so a row's layout and the
 * holder fields filled for it match. Industry and scale codes become names through string arrays
 * read once from resources in the constructor. Tapping the compact row's logo reports the position
 * to a ShowPropagandaListener, and a scroll listener keeps track of whether the list is moving.
 */
package com.ixneza.adpter_new;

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
import com.ixneza.classes.Enterprise;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class EnterpriseAdapter extends BaseAdapter{
	/**
	 * View type values returned by getItemViewType; ListView needs them to stay within 0 to
	 * getViewTypeCount() - 1 when it recycles rows.
	 */
	public static final int IS_LIVING_ITEM = 0;
	public static final int NOT_LIVE_ITEM = 1;
	private Activity context;
	private ArrayList<Enterprise> mList;
	/**
	 * Lookup tables indexed by the industry and company scale codes of an Enterprise, loaded once
	 * in the constructor.
	 */
	private String[] industryArray;
	private String[] scaleArray;
    /**
     * Called from the compact row's logo click and may be null, which the click handler checks.
     */
    private ShowPropagandaListener listener;
    /**
     * Written only by onScrollListener: true while the list moves, false once it is idle.
     */
    private boolean isScrolling;
    /**
     * When true, islive 2 entries drop to the compact layout instead of the live card.
     */
    private boolean isSearchView;
	
	public interface ShowPropagandaListener{
		void showPropagandaVideo(int position);
	}

	public EnterpriseAdapter(Activity context,ArrayList<Enterprise> mList,ShowPropagandaListener listener){
		this.context = context;
		this.mList = mList;
		industryArray = context.getResources().getStringArray(R.array.industry_arrays);
		scaleArray = context.getResources().getStringArray(R.array.companyscale_array);
		this.listener = listener;
	}
	
	/**
	 * Keeps the passed list itself and redraws, so later changes to that list show on the next
	 * refresh.
	 */
	public void updateList(ArrayList<Enterprise> mList){
		this.mList = mList;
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

	/**
	 * Changes which layout islive 2 rows get, so visible rows follow it only after the list is
	 * redrawn.
	 */
	public void setSearchView(boolean isSearch){
		this.isSearchView = isSearch;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Live card for islive 1, or for islive 2 outside search; for example, islive 2 after
		// setSearchView(true) gives NOT_LIVE_ITEM. A null or empty list gives -1.
		if (mList != null && mList.size() > 0) {
		if (mList.get(position).getIslive() == 1 || (mList.get(position).getIslive() == 2 && !isSearchView)) {
			return IS_LIVING_ITEM;
		} else {
			return NOT_LIVE_ITEM;
		}
		}
		return -1;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (mList != null && mList.size() > 0) {
			Enterprise item = mList.get(position);
			// ListView hands back recycled views by getItemViewType, so a convertView already has
			// this position's layout; only new views are inflated and have their holder filled.
			if (convertView == null) {
				holder = new ViewHolder();
				// The live card has no companyLogoImg or playIcon, and the compact row has no
				// statusImg, mainbgImg, companyLogoRoundImg or enterpriseTitle; those holder
				// fields stay null for the other layout.
				if(getItemViewType(position) == IS_LIVING_ITEM){
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_enterprise_new, null);
			        holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
					holder.companyLogoRoundImg = (ImageView) convertView.findViewById(R.id.companyLogoRoundImg);
					holder.mainbgImg = (ImageView) convertView.findViewById(R.id.mainbgImg);
			        holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
			        holder.enterpriseCity = (TextView) convertView.findViewById(R.id.enterpriseCity);
			        holder.enterpriseIndustry = (TextView) convertView.findViewById(R.id.enterpriseIndustry);
			        holder.enterpriseScale = (TextView) convertView.findViewById(R.id.enterpriseScale);
			        holder.enterpriseTitle = (TextView) convertView.findViewById(R.id.enterpriseTitle);
			        holder.jobnumberTxt = (TextView) convertView.findViewById(R.id.publicJobNumber);
				}else{
					convertView = LayoutInflater.from(context).inflate(
							R.layout.item_enterprise, null);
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
			
			// Same test as getItemViewType, so only views that exist in this layout's holder are
			// touched.
			if(item.getIslive() == 1 || (item.getIslive() == 2 && !isSearchView)){
		        // islive 1 shows the living badge and islive 2 the review badge.
		        if(item.getIslive() == 1){
		        	holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_living);	
		        }else if(item.getIslive() == 2){
		        	holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
		        }
		        String url = CommonUtil.HanderUrladdr(item.getLiveimg(), "_640x480");
		        GlideUtils.setGlideImage(context, url, R.drawable.bg_enterprise_living, holder.mainbgImg);
		        GlideUtils.setGlideImage(context, item.getLogourl(),R.drawable.ic_company_logo, holder.companyLogoRoundImg);
		        setViewText(holder.companyNameTxt,item.getCompanyname());
		        // An empty title hides the view, so a recycled card does not keep the title of an
		        // earlier row.
		        if(!TextUtils.isEmpty(item.getLivetitle())){
		        	holder.enterpriseTitle.setVisibility(View.VISIBLE);
		        	setViewText(holder.enterpriseTitle,item.getLivetitle());
		        }else{
		        	holder.enterpriseTitle.setVisibility(View.GONE);
		        }
			}else{
				GlideUtils.setGlideImage(context, item.getLogourl(), R.drawable.ic_company_logo, holder.companyLogoImg);
				//判断视频是否存在，否则隐藏播放按钮
				if(!TextUtils.isEmpty(item.getVideourl())){
					holder.playIcon.setVisibility(View.VISIBLE);
				}else{
					holder.playIcon.setVisibility(View.GONE);
				}
			}
			
			// The views set from here on exist in both layouts.
			setJobcontent(holder.jobnumberTxt,item.getJobcontent(),item.getJnum());
			setViewText(holder.companyNameTxt,item.getCompanyname());
			setViewText(holder.enterpriseCity, item.getCity());
			// A code outside the array bounds is skipped, and the TextView keeps whatever text it
			// already had.
			if(item.getIndustry()>=0&&item.getIndustry()<industryArray.length){
				setViewText(holder.enterpriseIndustry, industryArray[item.getIndustry()]);
			}
			if(item.getCompanyscale()>=0&&item.getCompanyscale()<scaleArray.length){
				setViewText(holder.enterpriseScale, scaleArray[item.getCompanyscale()]);
			}
			// This is the negation of the live test, so companyLogoImg is non-null here; the
			// listener captures the position, not the Enterprise.
			if(item.getIslive() != 1 && !(item.getIslive() == 2 && !isSearchView)){
				holder.companyLogoImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (listener != null) {
							listener.showPropagandaVideo(position);
						}
					}
				});
			}
		}
		
		
		return convertView;

	}
	
	/**
	 * Builds the job text in two colours. For jobcontent "Java" and jobnum 3 the text becomes
	 * "Java等3个职位招聘中", with nStart 4: the first colour covers 0–4 and the second covers 4 to the
	 * end. With null or empty jobcontent, nStart is 0, the phrase has no "等" prefix, and only the
	 * second colour applies.
	 */
	private void setJobcontent(TextView textView,String jobcontent,int jobnum){
		SpannableStringBuilder style = new SpannableStringBuilder();
		if(!TextUtils.isEmpty(jobcontent)){
			style.append(jobcontent);
		}
		int nStart = style.length();
		if(nStart>0){
			style.append("等"+jobnum+"个职位招聘中");
		}else{
			style.append(jobnum+"个职位招聘中");
		}
		int nEnd = style.length();
		if(nStart>0){
			style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fd9033)), 0, nStart,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_jobfair_time)), nStart, nEnd,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(style);
	}
	
	public class ViewHolder{
		ImageView companyLogoImg;
		ImageView companyLogoRoundImg;
		ImageView statusImg;
		ImageView mainbgImg;
		TextView companyNameTxt;
		TextView enterpriseTitle;
		TextView enterpriseCity;
		TextView jobnumberTxt;
		TextView enterpriseIndustry;
		TextView enterpriseScale;
		ImageView playIcon;
		
	}
	
	/**
	 * Null, empty and the literal text "null" all show as blank.
	 */
	public void setViewText(TextView view, String content){
		view.setText(TextUtils.isEmpty(content)||content.equals("null")?"":content);
	}

    public boolean isScrolling(){
        return this.isScrolling;
    }

    /**
     * When the list goes idle this clears isScrolling and redraws so rows are bound again; any
     * other state sets the flag. It takes effect only once it is registered on a list.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 当不滚动时
            if (scrollState == SCROLL_STATE_IDLE) {
                isScrolling = false;
                // 刷新adapter
                notifyDataSetChanged();
            } else {
                isScrolling = true;
            }
        }
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

}
