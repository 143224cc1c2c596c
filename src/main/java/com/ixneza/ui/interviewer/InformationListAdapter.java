/*
 * Feeds a ListView with information items in two row kinds: banner rows, which hold a rolling
 * pager of banner entries, and article rows showing title, cover image, view count, comment count
 * and release date. The item's isbanner value picks the row type. getView inflates the matching
 * layout only when no recycled view is given, caches a holder in the view's tag, and fills it from
 * the item at that position. Tapping a banner opens either an information detail screen or a web
 * screen, depending on the banner type. The whole list is swapped through updateList.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jude.rollviewpager.OnItemClickListener;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.IconHintView;
import com.ixneza.app.R;
import com.ixneza.classes.BannerItem;
import com.ixneza.classes.InformationItem;
import com.ixneza.ui.common.WebActivity;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.L;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class InformationListAdapter extends BaseAdapter {

    private Context context;
    private static String TAG = "InformationListAdapter";

    private final static int TYPE_TOP = 0;
    private final static int TYPE_OTHER = 1;
    private ArrayList<InformationItem> mList;

    /**
     * Banner heights in pixels, read from dimension resources. They are static, so each new
     * adapter overwrites them for every instance.
     */
    private static float topHeight = 0;
    private static float otherHeight = 0;

    /**
     * The list is stored by reference, so changes the caller makes to it show up on the next
     * notifyDataSetChanged.
     */
    public InformationListAdapter(Context context, ArrayList<InformationItem> list) {
        this.context = context;
        this.mList = list;

        topHeight = context.getResources().getDimension(R.dimen.widget_size_150);
        otherHeight = context.getResources().getDimension(R.dimen.widget_size_75);
    }

    public void updateList(ArrayList<InformationItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null or empty list is reported as zero rows.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Needs a non-null list and a position below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // isbanner 0 selects the article layout, and any other value selects the banner layout.
        // The -1 fallback is returned only when the list is null or empty.
        if (mList != null && mList.size() > 0) {
            int isbanner = mList.get(position).getIsbanner();
            return isbanner == 0 ? TYPE_OTHER : TYPE_TOP;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover the two type constants 0 and 1, so ListView keeps a separate recycle pool per
        // type and never hands a banner view to an article row.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mList != null && mList.size() > 0) {
            ViewHolder mHolder = null;
            // A recycled convertView comes from the pool of its own view type, so the holder in
            // its tag matches the layout needed here.
            if (convertView == null) {
                mHolder = new ViewHolder();
                // 通过ItemType设置不同的布局
                if (getItemViewType(position) == TYPE_TOP) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.info_banner_layout, parent, false);
                    // Banner rows look up only the pager, so the ButterKnife fields of this holder
                    // stay unbound.
                    mHolder.rollPagerView = (RollPagerView) convertView.findViewById(R.id.rollPagerView);
                } else {
                    convertView = LayoutInflater.from(context).inflate(R.layout.listitem_information, parent, false);
                    // Fills the six annotated fields through the generated ViewBinding class.
                    // rollPagerView stays null for article rows.
                    ButterKnife.bind(mHolder, convertView);
                }
                convertView.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) convertView.getTag();
            }
            InformationItem temp = mList.get(position);
            // Filling depends on isbanner being exactly 1, while the layout choice above treats
            // every non-zero value as a banner.
            if (temp.getIsbanner() == 1) {
                final ArrayList<BannerItem> bannerList = temp.getBannerlist();
                if (bannerList == null || bannerList.isEmpty()) {
                    mHolder.rollPagerView.setVisibility(View.GONE);
                } else {
                    mHolder.rollPagerView.setVisibility(View.VISIBLE);
                    // A banner at position 0 gets the widget_size_150 height. A banner anywhere
                    // else gets the widget_size_75 height.
                    float height = position == 0 ? topHeight : otherHeight;
                    mHolder.rollPagerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height));
                    //设置切换动画时长
                    mHolder.rollPagerView.setAnimationDurtion(500);
                    // The dot indicator is shown only for two or more banners. A single banner
                    // gets no hint view.
                    if (bannerList.size() > 1) {
                        //设置圆点指示器
                        mHolder.rollPagerView.setHintView(new IconHintView(context, R.drawable.company_roll_pager_indicate2, R.drawable.company_roll_pager_indicate, Util.dip2px(context, 20)));
                    } else {
                        mHolder.rollPagerView.setHintView(null);
                    }

                    // A new pager adapter is made on every bind, so a recycled banner row always
                    // shows the banners of the item it is bound to now.
                    InformationDynamicAdapter mAdapter = new InformationDynamicAdapter(context, bannerList);

                    mHolder.rollPagerView.setAdapter(mAdapter);

                    // The listener captures bannerList, so the position it receives indexes the
                    // banners of the item last bound to this row.
                    mHolder.rollPagerView.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            BannerItem item = bannerList.get(position);
                            // Types 1 and 2 open the detail screen with the banner's information
                            // id. Type 3 opens the web screen only when the URL is non-empty. Any
                            // other type does nothing.
                            switch (item.getBannertype()) {
                                case 1:
                                case 2:
                                    String inforid = item.getInformationid();
                                    L.i(TAG, "inforid = " + inforid);
                                    Intent intents = new Intent(context, InformationDetailActivity.class);
                                    intents.putExtra("informationid", inforid);
                                    context.startActivity(intents);
                                    break;
                                case 3:
                                    String webUrl = item.getWeburl();
                                    if (!TextUtils.isEmpty(webUrl)) {
                                        L.i(TAG, "webUrl = " + webUrl);
                                        Intent intent = new Intent(context, WebActivity.class);
                                        intent.putExtra("url", webUrl);
                                        intent.putExtra("title", item.getTitle());
                                        intent.putExtra("type", "LINK");
                                        context.startActivity(intent);
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
            } else {
                int isTop = temp.getIstop();
                // Writes the title with an extra coloured prefix when istop is 1. See
                // setParentContent.
                setParentContent(mHolder.mInfoTitle, isTop, temp.getTitle());
                GlideUtils.setGlideImage(context, temp.getTitleimg(), R.drawable.pic2, mHolder.infoBackground);
                mHolder.mBrowerNum.setText(CommonUtil.formatNumber(temp.getBrowsenum()));
                mHolder.mCommentNum.setText(String.valueOf(temp.getDisnum()));
                mHolder.mInfoDate.setText(CommonUtil.formatDateTime(temp.getReleasedate()));
            }
        }
        return convertView;
    }

    /**
     * Builds a spannable title. When isTop is 1, a fixed prefix followed by a space is appended
     * first and coloured login_default. The title is then appended and coloured color_1a1a1a. For
     * example, with a 3-character prefix nStart_title is 3 and the title span runs from 3 to 3
     * plus the title length. With isTop 0 the title span starts at 0.
     */
    private void setParentContent(TextView tv, int isTop, String title) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        if (isTop == 1) {
            style.append("置顶 ");
        }
        int nStart_title = style.length();
        // Skipping the prefix span when nothing was appended avoids setting a zero-length span.
        if (nStart_title > 0) {
            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.login_default)),
                    0, nStart_title, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        style.append(title);
        int nEnd_title = style.length();
        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_1a1a1a)),
                nStart_title, nEnd_title, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(style, TextView.BufferType.SPANNABLE);
    }

    /**
     * Per-row view cache kept in the row's tag. Article rows fill the six annotated fields, and
     * banner rows fill only rollPagerView.
     */
    public class ViewHolder {

        @BindView(R.id.tv_isTop)
        TextView isTopText;
        @BindView(R.id.tv_info_title)
        TextView mInfoTitle;
        @BindView(R.id.tv_info_date)
        TextView mInfoDate;
        @BindView(R.id.tv_info_browNum)
        TextView mBrowerNum;
        @BindView(R.id.tv_info_commentNum)
        TextView mCommentNum;
        @BindView(R.id.img_info_bg)
        ImageView infoBackground;

        /**
         * Set by hand for banner rows. It is not part of the ButterKnife binding.
         */
        RollPagerView rollPagerView;
    }
}
