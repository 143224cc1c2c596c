/*
 * Binds main-page items to a PullToRefreshListView, with a type code fixed at construction
 * choosing the row style. Types 0 and 2 show a company icon with a start, started or ended mark;
 * other types show a round portrait, and type 1 also hides the attention count. The constructor
 * installs the adapter's own scroll listener, which keeps the isScrolling flag. Image loads and
 * their callbacks read that flag, and when scrolling stops the adapter redraws so that rows
 * skipped during a fling load their images. The large background image reports download progress
 * to a pie indicator in the same row.
 */
package com.ixneza.adpter_new;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneza.app.R;
import com.ixneza.classes.MainlistItem;
import com.ixneza.net.util.ImageUtil;
import com.ixneza.widget.RoundImageView;
import com.ixneza.widget.dialog.PieProgress;
import com.ixneza.widget.refresh.PullToRefreshListView;

import java.util.ArrayList;

public class MainpageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<MainlistItem> mList;
    /**
     * Row style code: 0 and 2 select the company-icon layout, 1 hides the attention count, and any
     * other value uses the portrait layout with the count shown.
     */
    private int type;
    /**
     * Written only by onScrollListener and read through isScrolling() at load and callback time.
     */
    private boolean isScrolling;// 列表是否正在滑动
    private PullToRefreshListView listView;

    public MainpageAdapter(PullToRefreshListView pullListView, Activity activity, int type, ArrayList<MainlistItem> mList) {
        this.context = activity;
        this.mList = mList;
        this.type = type;
        this.listView = pullListView;
        // Field initializers run before the constructor body, so onScrollListener already exists
        // here; registering it replaces any scroll listener set earlier on this list.
        this.listView.setOnScrollListener(onScrollListener);
    }

    public void updateList(ArrayList<MainlistItem> mList) {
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

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.mainpager_item, parent, false);
            holder = new ViewHolder();
            holder.mainView = (ImageView) view.findViewById(R.id.mainbgImg);
            holder.photoImage = (RoundImageView) view.findViewById(R.id.photoImage);
            holder.onlineplay = (TextView) view.findViewById(R.id.onlineplayBtn);
            holder.company = (TextView) view.findViewById(R.id.companyTxt);
            holder.attnum = (TextView) view.findViewById(R.id.attentionumTxt);
            holder.mPieProgress = (PieProgress) view.findViewById(R.id.mProgressbar);
            holder.companyIcon = (ImageView) view.findViewById(R.id.companyIcon);
            holder.markImg = (ImageView) view.findViewById(R.id.startMarkImg);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The pie is hidden on every bind so a recycled row does not keep showing the progress of
        // the previous image.
        holder.mPieProgress.setVisibility(View.INVISIBLE);
        // A null list would already fail in getCount, so this check never rejects a call that got
        // this far.
        if (mList != null) {
            MainlistItem mainlistItem = mList.get(position);
            // Only types other than 0 and 2 take this portrait branch; the mark is hidden because
            // it belongs to the company layout.
            if (type != 0 && type != 2) {
                holder.photoImage.setVisibility(View.VISIBLE);
                holder.companyIcon.setVisibility(View.GONE);
                holder.markImg.setVisibility(View.GONE);
                // The current scroll flag is passed to the loader together with a header banner
                // fallback drawable.
                ImageUtil.setThumbnailView(mainlistItem.getHeadimg(), holder.photoImage, context,
                        ImageUtil.callback2, isScrolling(), R.drawable.ic_header_banner);
            } else {
                holder.photoImage.setVisibility(View.GONE);
                holder.companyIcon.setVisibility(View.VISIBLE);
                ImageUtil.setThumbnailView(mainlistItem.getHeadimg(), holder.companyIcon, context,
                        ImageUtil.callback2, isScrolling(), R.drawable.pic);
                // 设置招聘会开始,结束的标志
                holder.markImg.setVisibility(View.VISIBLE);
                // An ispublish value outside 0 to 2 leaves the mark with the background it had in
                // its previous use as a recycled row.
                switch (mainlistItem.getIspublish()) {
                    case 0:// 即将开始
                        holder.markImg.setBackgroundResource(R.drawable.ic_jobfair_nostart);
                        break;
                    case 1:// 开始
                        holder.markImg.setBackgroundResource(R.drawable.ic_jobfair_start);
                        break;
                    case 2:// 结束
                        holder.markImg.setBackgroundResource(R.drawable.ic_jobfair_end);
                        break;
                }
            }
            holder.company.setText(mainlistItem.getOther());
            // Fallback drawable for the large background image.
            int defalt = R.drawable.pictures_no;
            if (type == 1) {
                holder.attnum.setVisibility(View.INVISIBLE);
            } else {
                // Appending "" turns the number into text; setText with a plain int would be read
                // as a string resource id.
                holder.attnum.setText(mainlistItem.getPnum() + "");
                holder.attnum.setVisibility(View.VISIBLE);
            }
            // This overload also takes the pie view, and the callback's loading method casts the
            // view it receives to PieProgress, so ImageUtil must report progress on that view.
            ImageUtil.setThumbnailView(mainlistItem.getImgurl(), holder.mainView,
                    holder.mPieProgress, context, new ImageUtil.ImageCallback() {

                        @Override
                        public void loadImage(Bitmap bitmap, String imagePath) {
                        }

                        @Override
                        public void loading(View imageView, float downloadPrecent) {
                            // Progress updates that arrive during a scroll are dropped.
                            if (!isScrolling()) {
                                PieProgress pieProgress = (PieProgress) imageView;
                                pieProgress.setVisibility(View.VISIBLE);
                                // The fraction maps to degrees plus one: 0.5 gives 181 and 1.0
                                // gives 361, after which the pie is hidden.
                                pieProgress.setProgress(((int) (360 * downloadPrecent)) + 1);
                                if (downloadPrecent >= 1) {// 加载完成
                                    pieProgress.setVisibility(View.GONE);
                                }
                            }

                        }

                        @Override
                        public void loadImage(View imageView, Bitmap bitmap) {
                            // A bitmap that arrives while scrolling is dropped; the redraw when
                            // scrolling stops binds the row again and reloads it.
                            if (!isScrolling()) {
                                // A null view or an out-of-memory failure while setting the bitmap
                                // is caught, so one bad row does not end the list.
                                try {
                                    ImageView imageV = (ImageView) imageView;
                                    imageV.setImageBitmap(bitmap);
                                } catch (NullPointerException e) {
                                    e.getStackTrace();
                                } catch (OutOfMemoryError e) {
                                    e.getStackTrace();
                                }

                            }

                        }
                    }, isScrolling(), defalt);
            int islive = mainlistItem.getIslive();
            // islive 0 hides the badge, 1 shows "直播LIVE" and 2 shows "回看"; any other value keeps
            // the badge's state from the row's previous use.
            switch (islive) {
                case 0:
                    holder.onlineplay.setVisibility(View.INVISIBLE);
                    break;
                case 1:// 直播
                    holder.onlineplay.setVisibility(View.VISIBLE);
                    holder.onlineplay.setText("直播LIVE");
                    break;
                case 2:// 视频
                    holder.onlineplay.setVisibility(View.VISIBLE);
                    holder.onlineplay.setText("回看");
                    break;
            }
        }
        return view;
    }

    public class ViewHolder {
        public ImageView mainView, companyIcon, markImg;
        public RoundImageView photoImage;
        public TextView company, attnum;
        public TextView onlineplay;
        public PieProgress mPieProgress;

    }

    /**
     * The callbacks call this when progress or a bitmap arrives, so they see the flag at that
     * moment and not its value at bind time.
     */
    public boolean isScrolling() {
        return isScrolling;
    }

    AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int onScrollState) {
            // Reaching idle clears the flag and redraws all visible rows so their images load;
            // touch scrolling and flinging both set it.
            if (onScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {// 停止滚动
                isScrolling = false;
                notifyDataSetChanged();
            } else {
                isScrolling = true;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {

        }
    };


}
