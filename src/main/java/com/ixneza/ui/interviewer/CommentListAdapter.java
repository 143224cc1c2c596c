/*
 * Supplies comment rows, one per InfoCommentItem, to an AdapterView. getView inflates a row or
 * reuses a recycled one, binds its views into a ViewHolder kept in the row's tag, and fills in the
 * avatar, name, time, text, praise state and any quoted parent comment. Clicks on the row and on
 * the praise icon are passed, by position, to the listener given to setPraiseLisenter. The adapter
 * never changes praise state itself; updateList swaps in a new list and redraws.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneza.app.R;
import com.ixneza.classes.InfoCommentItem;
import com.ixneza.classes.ParentCommentItem;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class CommentListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<InfoCommentItem> mList;
    private PraiseOnClickLisenter praiseLisenter;

    public CommentListAdapter(Context context, ArrayList<InfoCommentItem> list) {
        this.context = context;
        this.mList = list;
    }

    /**
     * Keeps the given list reference as is; notifyDataSetChanged makes the widget call getCount
     * and getView again.
     */
    public void updateList(ArrayList<InfoCommentItem> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the widget does not ask for items from it.
        return mList != null && mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a row's id changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Recycled rows carry their holder in the tag, which skips inflation and the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_info_comment, parent, false);
            ButterKnife.bind(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reset on every call so the click reports this position, not the one the recycled row
        // last showed.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseLisenter != null)
                    praiseLisenter.comment(position);
            }
        });
        if (mList != null && !mList.isEmpty()) {
            final InfoCommentItem item = mList.get(position);
            String clipUrl = item.getIv_img();

            GlideUtils.setGlideRoundImage(context, clipUrl, R.drawable.ic_header, holder.photoImage);
            holder.userName.setText(item.getIv_name());
            holder.dataTime.setText(CommonUtil.formatDateTime(item.getAdddatetime()));
            holder.contentTxt.setText(item.getContent());
            // An ispraise of 0 means not praised, giving the normal icon and first colour; any
            // other value gives the praised icon and second colour.
            if (item.getIspraise() == 0) {
                holder.praiseImage.setBackgroundResource(R.drawable.icon_info_praise_normal);
                holder.praiseNum.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                holder.praiseImage.setBackgroundResource(R.drawable.icon_info_praised);
                holder.praiseNum.setTextColor(context.getResources().getColor(R.color.color_fd9033));
            }
            holder.praiseNum.setText(item.getPraisenum() + "");

            // Visibility is set in both branches because a recycled row may still show a parent
            // block from its previous item.
            final ParentCommentItem childItem = item.getParentcomment();
            if (childItem != null) {
                holder.parentLayout.setVisibility(View.VISIBLE);
                setParentContent(holder.parentContent, childItem.getPiv_name(), childItem.getPcontent());
            } else {
                holder.parentLayout.setVisibility(View.GONE);
            }

            // item is captured when the row is bound. The ispraise check runs after the listener
            // call, so it sees any change the listener made to item first.
            holder.praiseImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (praiseLisenter != null) {
                        praiseLisenter.praise(position);
                    }
                    if (item.getIspraise() == 0) {
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
                        v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_animm));
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * For name "abc" and content "ok" the text becomes "abc:ok", with the bold style over 0–4 and
     * the plain style over 4–6. For an empty name, nStart is 0 and only the plain style is
     * applied.
     */
    private void setParentContent(TextView textView, String pivName, String content) {
        SpannableStringBuilder styleText = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(pivName))
            styleText.append(pivName + ":");
        int nStart = styleText.length();
        // Skipped when there is no name, so no span is set over an empty range.
        if (nStart > 0)
            styleText.setSpan(new TextAppearanceSpan(context, R.style.text_bold_12sp), 0, nStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styleText.append(content);
        int nEnd = styleText.length();
        styleText.setSpan(new TextAppearanceSpan(context, R.style.text_12sp), nStart, nEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(styleText, TextView.BufferType.SPANNABLE);
    }

    /**
     * Fields are filled by the generated binding class after ButterKnife.bind in getView.
     */
    public class ViewHolder {
        @BindView(R.id.img_info_photo)
        ImageView photoImage;
        @BindView(R.id.tv_info_username)
        TextView userName;
        @BindView(R.id.tv_info_content)
        TextView contentTxt;
        @BindView(R.id.tv_info_praiseNum)
        TextView praiseNum;
        @BindView(R.id.img_info_praise)
        ImageView praiseImage;
        @BindView(R.id.tv_info_dateTime)
        TextView dataTime;
        @BindView(R.id.tv_parent_comment)
        TextView parentContent;
        @BindView(R.id.parentLayout)
        LinearLayout parentLayout;
        @BindView(R.id.rootLayout)
        RelativeLayout rootLayout;
    }

    /**
     * Row click calls comment and praise icon click calls praise, each with the row position.
     */
    public interface PraiseOnClickLisenter {
        void praise(int position);
        void comment(int position);
    }

    /**
     * A null listener is allowed; clicks are then ignored, though the praise animation still
     * plays.
     */
    public void setPraiseLisenter(PraiseOnClickLisenter praiseLisenter) {
        this.praiseLisenter = praiseLisenter;
    }
}
