/*
 * Binds a list of feed posts to rows of a ListView, reusing each row's child views through a
 * ViewHolder kept as the row's tag. getView fills in the author, text, date and praise and comment
 * counts, then hands the post's media to initImageList. initImageList picks one of three layouts:
 * a live or replay panel (initliveImage), a single image or video thumbnail, or a grid for several
 * items. Taps on media go to previewImage, which opens an image pager or a video player. Row
 * actions are not handled here; they are sent as an action code plus row position to the
 * OperaterListener, which must be set through setOperaterListener before any row can be tapped,
 * because every row click handler calls it directly.
 */
package com.ixneza.adpter_new;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneza.ui.media.VideoActivity;
import com.ixneza.adpter.MyGridAdapter;
import com.ixneza.app.R;
import com.ixneza.live.activity.LiveroomActivity;
import com.ixneza.ui.live.activity.PLVideoViewActivity;
import com.ixneza.classes.GetShowListItem;
import com.ixneza.classes.ImgList;
import com.ixneza.util.ClearUtil;
import com.ixneza.util.CommonUtil;
import com.ixneza.util.PreferenceUtils;
import com.ixneza.util.TimeUtil;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.Expandable2TextView;
import com.ixneza.widget.MyGridView;

import java.util.ArrayList;

import uk.co.senab.photoview.action.ImagePagerActivity;

public class NewShowAdapter extends BaseAdapter {

    /**
     * Action codes passed to OperaterListener.showClickListener; the receiver tells actions apart
     * only by these values, so they must stay distinct and match what the listener switches on.
     */
    private static final int COMMENT = 1;
    private static final int DELETE = 2;
    private static final int PRAISE = 3;
    private static final int DETAILS = 4;
    private static final int ERROR = 5;
    private static final int RESUME = 6;
    private static final int HEAD = 7;
    private Activity context;
    private ArrayList<GetShowListItem> list = new ArrayList<GetShowListItem>();
    public OperaterListener mOperaterListener;
    private boolean isDeleteShow = true;// 是否显示删除按钮
    /**
     * Read once from the "poor" preference (default true) in the constructor; when true, live
     * posts also show the send-resume button.
     */
    public boolean isQiuzhi = false;
    private String videoimg;
    /**
     * Handed to Expandable2TextView together with the row position, so each row's collapse state
     * is kept in the adapter and not in the recycled view.
     */
    private SparseBooleanArray mConvertTextCollapsedStatus = new SparseBooleanArray();

    public NewShowAdapter(Activity mcontext, ArrayList<GetShowListItem> mlist) {
        super();
        this.context = mcontext;
        // The caller's list is stored by reference, so later changes to it show up here after
        // notifyDataSetChanged.
        this.list = mlist;
        // A later change to the preference has no effect until a new adapter is built.
        isQiuzhi = PreferenceUtils.getPrefBoolean(mcontext, "poor", true);
    }

    public void setDeleteShow(boolean isDeleteShow) {
        this.isDeleteShow = isDeleteShow;
    }

    /**
     * Swaps in a new list reference and redraws every visible row from it.
     */
    public void updataList(ArrayList<GetShowListItem> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever items are inserted or removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and findViewById run only for new rows; recycled rows get their cached views
        // back from the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_show, parent, false);
            holder = new ViewHolder();
            holder.headerImage = (ImageView) convertView.findViewById(R.id.titleroundImage);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.position = (TextView) convertView.findViewById(R.id.job);
            holder.ExpandableTxt = (Expandable2TextView) convertView.findViewById(R.id.expandableTxt);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.praiseNumber = (TextView) convertView.findViewById(R.id.praiseNumber);
            holder.commentNumber = (TextView) convertView.findViewById(R.id.commentNumber);
            holder.praiseView = convertView.findViewById(R.id.praiseView);
            holder.commentView = convertView.findViewById(R.id.commentView);
            holder.deleteView = convertView.findViewById(R.id.deleteView);
            holder.moreTxt = (TextView) convertView.findViewById(R.id.moreTxt);
            holder.mGridView = (MyGridView) convertView.findViewById(R.id.showgridview);
            holder.errorImage = (ImageView) convertView.findViewById(R.id.errorImage);
            holder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImage);
            holder.mainView = convertView.findViewById(R.id.mainLayout);
            holder.singleImg = (ImageView) convertView.findViewById(R.id.singleImage);
            holder.playbutton = (ImageView) convertView.findViewById(R.id.videoplayImage);
            holder.singleView = convertView.findViewById(R.id.signleLayout);
            holder.reportTxt = (TextView) convertView.findViewById(R.id.reportTxt);
            holder.deleteTxt = (TextView) convertView.findViewById(R.id.deleteTxt);
            holder.liveLayout = (RelativeLayout) convertView.findViewById(R.id.livelayout);
            holder.liveimg = (ImageView) convertView.findViewById(R.id.liveImg);
            holder.blurImage = (ImageView) convertView.findViewById(R.id.blurImage);
            holder.statusImg = (ImageView) convertView.findViewById(R.id.statusimg);
            holder.sendresumeTxt = (TextView) convertView.findViewById(R.id.sendresumeTxt);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Applied on every bind because a recycled row keeps whatever visibility its previous item
        // left it with.
        if (isDeleteShow) {
            holder.deleteView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteView.setVisibility(View.GONE);
        }
        // An empty list skips all binding and returns the row as it is.
        if (list != null && list.size() > 0) {
            final GetShowListItem info = list.get(position);
            // A negative upload state marks a failed upload; the error icon is shown, and tapping
            // it sends ERROR.
            if (info.getUploadState() < 0) {
                holder.errorImage.setVisibility(View.VISIBLE);
            } else {
                holder.errorImage.setVisibility(View.GONE);
            }
            GlideUtils.setGlideRoundImage(context, info.getImgurl(), R.drawable.ic_header, holder.headerImage);
            holder.name.setText(info.getName());
            String city = info.getCity();
            holder.position.setText(info.getPosition());
            holder.ExpandableTxt.setText(info.getContent(), mConvertTextCollapsedStatus, position);
            // An ispraise of 0 means not yet praised: grey count and plain icon. Any other value
            // gets the praised icon and orange count.
            if (info.getIspraise() == 0) {
                holder.praiseImage.setBackgroundResource(R.drawable.praise);
                holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                holder.praiseImage.setBackgroundResource(R.drawable.praised);
                holder.praiseNumber.setTextColor(context.getResources().getColor(R.color.color_fd9033));
            }
            holder.date.setText(TimeUtil.formatDate4(info.getTime()));
            // Appending "" turns the number into a String so the CharSequence overload is used;
            // setText(int) would treat a count such as 12 as a resource id.
            holder.praiseNumber.setText(info.getPraisenum() + "");
            holder.commentNumber.setText(info.getDisnum() + "");
            final ArrayList<ImgList> mImgList = info.getImglist();
            // With no media list, all four media views are hidden here; otherwise initImageList
            // sets their visibility itself.
            if (mImgList != null) {
                initImageList(holder, mImgList, info);

            } else {
                holder.sendresumeTxt.setVisibility(View.GONE);
                holder.mGridView.setVisibility(View.GONE);
                holder.singleView.setVisibility(View.GONE);
                holder.liveLayout.setVisibility(View.GONE);
            }
            // Listeners are rebuilt on each bind and capture the final position and info, so a
            // recycled row reports its current item, not the old one.
            holder.headerImage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mOperaterListener.showClickListener(HEAD, position);
                }
            });
            holder.praiseView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    mOperaterListener.showClickListener(PRAISE, position);
                    // The animation plays only when the post was unpraised at the time of the
                    // click; this reads the captured info, not fresh state from the listener.
                    if (info.getIspraise() == 0) {
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_anim));
                        view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.dianzan_animm));
                    }
                }

            });
            holder.errorImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOperaterListener.showClickListener(ERROR, position);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    mOperaterListener.showClickListener(DELETE, position);
                }
            });
            holder.mainView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A post whose upload state is 2 does not open its details.
                    if (info.getUploadState() != 2) {
                        mOperaterListener.showClickListener(DETAILS, position);
                    }
                }
            });
            holder.sendresumeTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mOperaterListener.showClickListener(RESUME, position);
                }
            });

        }
        return convertView;
    }

    /**
     * 初始化直播布局
     *
     */
    private void initliveImage(ViewHolder holder, final ImgList imgItem, final GetShowListItem info) {
        // Shows only the live panel; the grid and single-image views are hidden so a recycled row
        // shows one layout.
        holder.mGridView.setVisibility(View.GONE);
        holder.liveLayout.setVisibility(View.VISIBLE);
        holder.singleView.setVisibility(View.GONE);// 单张图片隐藏
        // The thumbnail URL gets the "_640x480" suffix from HanderUrladdr; the same URL also feeds
        // the blurred background.
        GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(imgItem.getVideothumb(), "_640x480"),
                R.drawable.bg_enterprise_living, holder.liveimg);
        GlideUtils.setGlideBlurImage(context, CommonUtil.HanderUrladdr(imgItem.getVideothumb(), "_640x480"),
                holder.blurImage);
        // Status 1 means live now and 2 means a replay. Any other value hides the resume button
        // and leaves the status icon unchanged.
        final int status = imgItem.getIslive();
        if (status == 1) {// 直播中
            holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_living);
        } else if (status == 2) {
            holder.statusImg.setBackgroundResource(R.drawable.icon_enterprise_review);
        } else {
            holder.sendresumeTxt.setVisibility(View.GONE);
        }

        holder.liveLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Only status 1 opens the live room, passing the poster's user id, the first media
                // item's sized thumbnail and vid. Every other status, not just 2, opens playback
                // of the item's URL.
                if (status == 1) {
                    intent.setClass(context, LiveroomActivity.class);
                    intent.putExtra("id", info.getUserid());
                    intent.putExtra("videoimg",
                            CommonUtil.HanderUrladdr(info.getImglist().get(0).getVideothumb(), "_640x480"));
                    intent.putExtra("vid", info.getVid());
                } else {
                    // 如果是回看
                    intent.setClass(context, PLVideoViewActivity.class);
                    intent.putExtra("videoPath", imgItem.getUrl());

                }
                context.startActivity(intent);
            }
        });
    }

    /**
     * 初始化图片布局
     *
     */
    private void initImageList(ViewHolder holder, final ArrayList<ImgList> mImgList, GetShowListItem info) {

        // Exactly one item gets the single layout. Every other size, including an empty list,
        // takes the grid branch; an empty list then shows an empty grid.
        if (mImgList.size() == 1) {// 单张图片显示

            // Type 2 is a live item and uses the live panel and its own click handling instead of
            // the image preview.
            if (mImgList.get(0).getType() == 2) {// 直播 直播和图文显示不同,同时绑定事件也不一样
                if (isQiuzhi) {
                    holder.sendresumeTxt.setVisibility(View.VISIBLE);
                }
                initliveImage(holder, mImgList.get(0), info);
            } else {
                holder.sendresumeTxt.setVisibility(View.GONE);
                holder.liveLayout.setVisibility(View.GONE);
                holder.mGridView.setVisibility(View.GONE);
                holder.singleView.setVisibility(View.VISIBLE);// 单张图片显示
                // Server video thumbnails add a tint below, so it is cleared first or a recycled
                // row would keep the previous item's tint.
                holder.singleImg.clearColorFilter();
                final ImgList imageItem = mImgList.get(0);
                if (imageItem.getMode() == 1) {// 0 服务器图片, 1本地图片
                    if (ClearUtil.isFileExist(imageItem.getLocalpath())) {
                        // For a local item, type 0 is a picture loaded from its local path. Any
                        // other type is shown as a video, using its thumbnail and the play button.
                        if (imageItem.getType() == 0) {
                            holder.playbutton.setVisibility(View.INVISIBLE);
                            GlideUtils.setGlideImage(context, imageItem.getLocalpath(), R.drawable.pic2,
                                    holder.singleImg);
                        } else {
                            holder.playbutton.setVisibility(View.VISIBLE);
                            GlideUtils.setGlideImage(context, imageItem.getVideothumb(), R.drawable.pic2,
                                    holder.singleImg);

                        }
                    } else {
                        // If the local file is gone, the image and play button are cleared and the placeholder background is set.
                        holder.playbutton.setVisibility(View.INVISIBLE);
                        holder.singleImg.setImageDrawable(null);
                        holder.singleImg.setBackgroundResource(R.drawable.pic2);
                    }
                } else {
                    // Server items load the "_t" variant of their URL; videos use their thumbnail,
                    // the play button and a tint filter.
                    if (imageItem.getType() == 1) {
                        holder.playbutton.setVisibility(View.VISIBLE);
                        GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(imageItem.getVideothumb(), "_t"),
                                R.drawable.pic2, holder.singleImg);
                        holder.singleImg.setColorFilter(context.getResources().getColor(R.color.filter_color));
                    } else {
                        GlideUtils.setGlideImage(context, CommonUtil.HanderUrladdr(imageItem.getUrl(), "_t"),
                                R.drawable.pic2, holder.singleImg);
                        holder.playbutton.setVisibility(View.INVISIBLE);
                    }
                }
                holder.singleImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single view always previews index 0. previewImage ignores local
                        // items, so tapping a local single item does nothing.
                        previewImage(mImgList, 0);
                    }
                });
            }

        } else {// 多张图片
            // Several items: a new MyGridAdapter is built on every bind, and the transparent
            // ColorDrawable(0) selector removes the pressed highlight on grid cells.
            holder.sendresumeTxt.setVisibility(View.GONE);
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.singleView.setVisibility(View.GONE);
            holder.liveLayout.setVisibility(View.GONE);
            holder.mAdapter = new MyGridAdapter(context, mImgList, 0);
            holder.mGridView.setAdapter(holder.mAdapter);
            holder.mGridView.setSelector(new ColorDrawable(0));
            holder.mGridView.setOnTouchInvalidPositionListener(new MyGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int arg0) {
                    return false;
                }
            });
            // The grid cell position is the index into mImgList, since the grid adapter was built
            // on that same list.
            holder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    previewImage(mImgList, position);
                }
            });
        }

    }

    /**
     * 单张图片或点击图片事件
     *
     * @param position
     */
    private void previewImage(ArrayList<ImgList> mImgList, int position) {
        // Only server items open a preview; local items (mode 1) are ignored.
        ImgList imageItem = mImgList.get(position);
        if (imageItem.getMode() != 1) {
            Intent intent = new Intent();
            Bundle bd = new Bundle();
            // For images, the pager gets only the type-0 URLs, and the start index is found in
            // that filtered list. Example: [image A, video, image B], tapping B at 2 gives strList
            // [A, B] and count 1.
            if (imageItem.getType() == 0) {
                intent.setClass(context, ImagePagerActivity.class);
                int count = 0;
                ArrayList<String> strList = new ArrayList<String>();
                String currentUrl = imageItem.getUrl();
                for (int i = 0; i < mImgList.size(); i++) {
                    if (mImgList.get(i).getType() == 0) {
                        strList.add(mImgList.get(i).getUrl());
                    }

                }
                for (int i = 0; i < strList.size(); i++) {
                    // The loop does not stop at a match, so with duplicate URLs the last match
                    // becomes the start index.
                    if (strList.get(i).equals(currentUrl)) {
                        count = i;
                    }
                }
                bd.putSerializable("strList", strList);
                bd.putInt("position", count);
                intent.putExtras(bd);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);// 必须在startActivity或finish之后使用
            } else {
                // Non-image items open VideoActivity with the URL and videotrack, but only when
                // the URL is non-empty; otherwise the tap does nothing.
                intent.setClass(context, VideoActivity.class);
                if (!TextUtils.isEmpty(imageItem.getUrl())) {
                    bd.putString("url", imageItem.getUrl());
                    bd.putInt("videotrack", imageItem.getVideotrack());
                    intent.putExtras(bd);
                    context.startActivity(intent);
                }

            }
        }
    }

    /**
     * Holds the views found once per inflated row; mAdapter is replaced each time a multi-item
     * post is bound.
     */
    public class ViewHolder {

        public ImageView errorImage;
        ImageView headerImage;
        ImageView statusImg;
        ImageView playbutton;
        TextView name;
        TextView position;
        Expandable2TextView ExpandableTxt;
        TextView moreTxt;
        TextView date;
        TextView praiseNumber;
        TextView commentNumber;
        TextView deleteTxt;
        TextView reportTxt;
        ImageView praiseImage;
        ImageView comment;
        ImageView liveimg;
        ImageView blurImage;
        public MyGridAdapter mAdapter;
        public ProgressBar progressbar;
        public View checkboxView;
        ImageView smallDelete;
        public MyGridView mGridView;
        View praiseView;
        View commentView;
        View deleteView;
        View singleView;
        RelativeLayout liveLayout;
        public View mainView;
        ImageView singleImg;
        TextView sendresumeTxt;
    }

    public void setOperaterListener(OperaterListener operaterListener) {
        this.mOperaterListener = operaterListener;
    }

    /**
     * action is one of the adapter's code constants, and position is the row index in the current
     * list.
     */
    public interface OperaterListener {
        void showClickListener(int action, int position);
    }

}
