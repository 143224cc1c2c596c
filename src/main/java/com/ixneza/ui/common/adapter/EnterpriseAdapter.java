/*
 * Backs a list of enterprises with two row layouts. The live layout shows a status badge, a large
 * background picture and an optional title. The plain layout shows a logo whose taps go to a
 * ShowPropagandaListener. getItemViewType picks the layout from each item's islive value and the
 * search-view flag, and getView repeats that test when it fills the recycled holder. updateList
 * swaps the list reference and refreshes, and a scroll listener tracks movement and refreshes the
 * rows once scrolling stops.
 */
package com.ixneza.ui.common.adapter;

import android.app.Activity;
import android.text.SpannableStringBuilder;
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
import com.ixneza.util.ArrayUtils;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class EnterpriseAdapter extends BaseAdapter {

    /**
     * The two type constants must stay inside 0 to getViewTypeCount() - 1, which is why they are 0
     * and 1.
     */
    public static final int IS_LIVING_ITEM = 0;
    public static final int NOT_LIVE_ITEM = 1;
    private Activity context;
    /**
     * Held by reference, not copied, so changes made by the caller appear on the next refresh; it
     * must not be null when getCount runs.
     */
    private ArrayList<Enterprise> mList;
    private ShowPropagandaListener listener;
    /**
     * When true, items with islive 2 use the plain layout instead of the live one. Rows bound
     * before a change keep their old layout until they are rebound.
     */
    private boolean isSearchView;
    /**
     * Set only by onScrollListener and read only through isScrolling().
     */
    private boolean isScrolling;

    public EnterpriseAdapter(Activity context, ArrayList<Enterprise> mList, ShowPropagandaListener propagandaListener) {
        this.context = context;
        this.mList = mList;
        this.listener = propagandaListener;
    }

    public void updateList(ArrayList<Enterprise> mList) {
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

    public void setSearchView(boolean isSearch){
        this.isSearchView = isSearch;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: islive 1 always gives IS_LIVING_ITEM. islive 2 gives IS_LIVING_ITEM outside search
     * view and NOT_LIVE_ITEM in search view. Any other value, such as 0, gives NOT_LIVE_ITEM. -1
     * comes back only for a null or empty list.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList != null && mList.size() > 0) {
            if (mList.get(position).getIslive() == 1 || (mList.get(position).getIslive() == 2 && !isSearchView)){
                return IS_LIVING_ITEM;
            }else{
                return NOT_LIVE_ITEM;
            }
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct types returned for real items, so that a recycled
        // convertView is always offered to a row of the same type.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (mList != null && mList.size() > 0) {
            Enterprise item = mList.get(position);
            ViewHolder holder = null;
            // The layout chosen here follows getItemViewType, and it decides which holder fields
            // are set. Live rows fill statusImg, companyLogoRoundImg, mainbgImg and
            // enterpriseTitle; plain rows fill companyLogoImg and playIcon. The binding code below
            // uses only the fields of its own branch.
            if (convertView == null) {
                holder = new ViewHolder();
                if (getItemViewType(position) == IS_LIVING_ITEM) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise_new, null);
                    holder.statusImg = (ImageView) convertView.findViewById(R.id.statusImg);
                    holder.companyLogoRoundImg = (ImageView) convertView.findViewById(R.id.companyLogoRoundImg);
                    holder.mainbgImg = (ImageView) convertView.findViewById(R.id.mainbgImg);
                    holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
                    holder.enterpriseCity = (TextView) convertView.findViewById(R.id.enterpriseCity);
                    holder.enterpriseIndustry = (TextView) convertView.findViewById(R.id.enterpriseIndustry);
                    holder.enterpriseScale = (TextView) convertView.findViewById(R.id.enterpriseScale);
                    holder.enterpriseTitle = (TextView) convertView.findViewById(R.id.enterpriseTitle);
                    holder.jobnumberTxt = (TextView)convertView.findViewById(R.id.publicJobNumber);
                    holder.rzImage = (ImageView) convertView.findViewById(R.id.img_rz);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_enterprise, null);
                    holder.companyNameTxt = (TextView) convertView.findViewById(R.id.companyNameTxt);
                    holder.enterpriseCity = (TextView) convertView.findViewById(R.id.enterpriseCity);
                    holder.enterpriseIndustry = (TextView) convertView.findViewById(R.id.enterpriseIndustry);
                    holder.enterpriseScale = (TextView) convertView.findViewById(R.id.enterpriseScale);
                    holder.companyLogoImg = (ImageView) convertView.findViewById(R.id.companyLogoImg);
                    holder.playIcon = (ImageView) convertView.findViewById(R.id.playIcon);
                    holder.jobnumberTxt = (TextView)convertView.findViewById(R.id.publicJobNumber);
                    holder.rzImage = (ImageView) convertView.findViewById(R.id.img_rz);
                }
                convertView.setTag(holder);
            } else {
                // A recycled view carries the holder that was stored as its tag when it was first
                // inflated.
                holder = (ViewHolder) convertView.getTag();
            }

            // This has to stay identical to the test in getItemViewType, or the branch would reach
            // holder fields that were never set for this layout.
            if (item.getIslive() == 1||(item.getIslive() == 2 && !isSearchView)) {

                // islive 2 reaches this point only outside search view, and it gets the review
                // badge instead of the living one.
                if (item.getIslive() == 1) {
                    holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
                }else if (item.getIslive() == 2){
                    holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
                }
                // The background URL is built from liveimg by CommonUtil.HanderUrladdr with the
                // "_640x480" argument, and a live-background drawable stands in while it loads.
                String url = CommonUtil.HanderUrladdr(item.getLiveimg(), "_640x480");
                GlideUtils.setGlideLiveImage(context,url, R.drawable.bg_enterprise_living,holder.mainbgImg);
                GlideUtils.setGlideImage(context, item.getLogourl(), R.drawable.ic_company_logo, holder.companyLogoRoundImg);
                setViewText(holder.companyNameTxt, item.getCompanyname());

                    // Visibility is set in both branches because a recycled row may have shown a
                    // title before.
                    if (!TextUtils.isEmpty(item.getLivetitle())) {
                        holder.enterpriseTitle.setVisibility(View.VISIBLE);
                        setViewText(holder.enterpriseTitle, item.getLivetitle());
                    } else {
                        holder.enterpriseTitle.setVisibility(View.GONE);
                    }

                // A jnum of 0 shows a fixed message instead of the styled count text built by
                // setJobcontent.
                if (item.getJnum() == 0) {
                    setViewText(holder.jobnumberTxt,"暂无招聘中的职位");
                }else{
                    setJobcontent(holder.jobnumberTxt, item.getJobcontent(), item.getJnum());
                }

                setViewText(holder.companyNameTxt, item.getCompanyname());
                setViewText(holder.enterpriseCity, item.getCity());
                setViewText(holder.enterpriseIndustry, ArrayUtils.getCompanyIndustry(item.getIndustry()));

                //公司规模
                setViewText(holder.enterpriseScale, ArrayUtils.getCompanyScale(context, item.getCompanyscale()));

                // The certification badge is shown only for isrz 1 and hidden otherwise, so a
                // recycled row never keeps the previous row's badge.
                if (item.getIsrz() == 1) {
                    holder.rzImage.setVisibility(View.VISIBLE);
                }else{
                    holder.rzImage.setVisibility(View.GONE);
                }

            } else {
                GlideUtils.setGlideImage(context, item.getLogourl(), R.drawable.ic_company_logo, holder.companyLogoImg);

                if (!TextUtils.isEmpty(item.getVideourl())) {
                    holder.playIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.playIcon.setVisibility(View.GONE);
                }

                if (item.getJnum() == 0) {
                    setViewText(holder.jobnumberTxt,"暂无招聘中职位");
                }else{
                    setJobcontent(holder.jobnumberTxt, item.getJobcontent(), item.getJnum());
                }

                //公司名称
                setViewText(holder.companyNameTxt, item.getCompanyname());

                //公司地址
                setViewText(holder.enterpriseCity, item.getCity());

                setViewText(holder.enterpriseIndustry, ArrayUtils.getCompanyIndustry(item.getIndustry()));

                //公司规模
                setViewText(holder.enterpriseScale, ArrayUtils.getCompanyScale(context, item.getCompanyscale()));

                if (item.getIsrz() == 1) {
                    holder.rzImage.setVisibility(View.VISIBLE);
                }else{
                    holder.rzImage.setVisibility(View.GONE);
                }

                // The listener is attached again on every bind, so the captured position belongs
                // to the row now shown, not to the row the recycled view first held.
                holder.companyLogoImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.showPropagandaVideo(position);
                        }
                    }
                });
            }
        }
        return convertView;
    }

    //职位列表
    private void setJobcontent(TextView jobcontentTxt, String jobcontent, int jobnum) {
        // Builds the job-count text in two colours: the optional job content, then a count suffix.
        // Example: jobcontent "Engineer" and jobnum 3 give "Engineer等3个职位招聘中", with characters 0
        // to 8 in color_fd9033 and the rest in textColor_jobfair_time. An empty jobcontent gives
        // "3个职位招聘中", all in the second colour.
        SpannableStringBuilder builder=new SpannableStringBuilder();
        if (!TextUtils.isEmpty(jobcontent)) {
            builder.append(jobcontent);
        }
        // length marks where the job content ends and the suffix begins, and both spans use it as
        // their boundary.
        int length=builder.length();
        if (length>0) {
            builder.append("等"+jobnum+"个职位招聘中");
        }else{
            builder.append(jobnum+"个职位招聘中");
        }
        int endSuffix=builder.length();
        // The first span is added only when there is job content, since a span over 0 to 0 would
        // cover nothing.
        if (length>0) {
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_fd9033)), 0, length, 33);
        }
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textColor_jobfair_time)), length,endSuffix,33);
        jobcontentTxt.setText(builder);
    }

    public void setViewText(TextView textView, String text) {
        // null, an empty string and the literal text "null" all show as empty text.
        String textCon = TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
        textView.setText(textCon);
    }

    /**
     * Stored as the row view's tag. Only the fields for that row's layout are filled; the others
     * stay null.
     */
    public class ViewHolder {
        //一般信息
        ImageView companyLogoImg;
        TextView companyNameTxt;
        TextView enterpriseCity;
        TextView enterpriseIndustry;
        TextView enterpriseScale;
        TextView jobnumberTxt;
        ImageView playIcon;

        //直播信息
        ImageView statusImg;
        ImageView companyLogoRoundImg;
        ImageView mainbgImg;
        TextView enterpriseTitle;

        //认证
        ImageView rzImage;
    }

    /**
     * Reports the last scroll state seen by onScrollListener. It is false until a scroll event
     * arrives.
     */
    public boolean isScrolling(){
        return isScrolling;
    }

    /**
     * isScrolling changes only if this listener is attached to a list view. When scrolling returns
     * to idle, the listener calls notifyDataSetChanged, so every visible row is bound again.
     */
    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                isScrolling = false;
                notifyDataSetChanged();
            } else {
                isScrolling = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    };

    /**
     * Called when the logo of a plain row is tapped, with that row's position.
     */
    public interface ShowPropagandaListener {
        public void showPropagandaVideo(int position);
    }
}
