/*
 * Fills a ListView with live-room entries, each row showing a thumbnail, a live or video badge, a
 * shared name, a title and a formatted time. updateList sets the name shown on every row and the
 * entry list together, then redraws. One DisplayImageOptions built in the constructor is reused
 * for every thumbnail load. Tapping a row's frame passes that entry to the hosting activity's
 * changePalyData, so the context given to the constructor must be a LiveRoomNewActivity or the
 * cast fails on click.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.ixneza.activity_new.LiveRoomNewActivity;
import com.ixneza.app.R;
import com.ixneza.listener.AnimateFirstDisplayListener;
import com.ixneza.classes.LiveInfoList;
import com.ixneza.util.CommonUtil;

import java.util.ArrayList;

/**
 * 直播间回看和视频
 */
public class LiveHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * The empty list from the initializer is replaced by the constructor argument, so a null
     * argument makes getCount fail.
     */
    private ArrayList<LiveInfoList> mDataList = new ArrayList<>();
    /**
     * Stays null until updateList is called, so rows bound from the constructor's list show no
     * name.
     */
    private String name;
    private DisplayImageOptions option;

    public LiveHistoryAdapter(Context c, ArrayList<LiveInfoList> mList) {
        this.context = c;
        this.mDataList = mList;
        // Placeholders are set for loading, empty URI and failure, images are cached in memory and
        // on disk without scaling, and RGB_565 uses 2 bytes per pixel instead of the 4 of
        // ARGB_8888.
        this.option = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_tab)
                .showImageOnLoading(R.drawable.pic2).showImageForEmptyUri(R.drawable.banner_tab)
                .showImageOnFail(R.drawable.banner_tab).cacheInMemory(true).cacheOnDisc(true)
                .imageScaleType(ImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public void updateList(String name, ArrayList<LiveInfoList> mList) {
        this.name = name;
        this.mDataList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row inflates its layout and stores its looked-up views as a tag; a recycled row
        // reuses that tag and skips the lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listitem_history, parent, false);
            holder = new ViewHolder();
            holder.frameLy = view.findViewById(R.id.frameLy);
            holder.picImage = (ImageView) view.findViewById(R.id.picImage);
            holder.livesignLogo = (ImageView) view.findViewById(R.id.livesignLogo);
            holder.nameTxt = (TextView) view.findViewById(R.id.pNameTxt);
            holder.dataTxt = (TextView) view.findViewById(R.id.pDataTxt);
            holder.titleTxt = (TextView) view.findViewById(R.id.pTitleTxt);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // With an empty list getCount is 0 and getView is not called, so this guard only matters
        // if the list changes between the two calls.
        if (mDataList != null && mDataList.size() > 0) {
            final LiveInfoList info = mDataList.get(position);
            // With an empty image URL no load runs, and picImage shows the empty-URI image.
            if (!TextUtils.isEmpty(info.getVideoimg())) {
                // IMAGE LOADER
                ImageLoader.getInstance().displayImage(
                        CommonUtil.HanderUrladdr(info.getVideoimg(), "_t"), holder.picImage, option,
                        new AnimateFirstDisplayListener());
            } else {
                holder.picImage.setImageResource(R.drawable.banner_tab);
            }
            // Status 1 gets the live badge; every other status value, including 0, gets the video
            // badge.
            if (info.getStatus() == 1) {
                holder.livesignLogo.setImageResource(R.drawable.ic_live_logo);
            } else {
                holder.livesignLogo.setImageResource(R.drawable.ic_video_logo);
            }
            holder.nameTxt.setText(name);
            holder.titleTxt.setText(info.getTitle());
            // The raw time value is formatted by CommonUtil.formatDateTime before display.
            holder.dataTxt.setText(CommonUtil.formatDateTime(info.getTime()));
            // The click listener is replaced on each bind, so a recycled row always opens the
            // entry it currently shows; info is final so the anonymous class can capture it.
            holder.frameLy.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((LiveRoomNewActivity) context).changePalyData(info);
                }
            });
        }
        return view;
    }

    public class ViewHolder {
        public View frameLy;
        public ImageView picImage, livesignLogo;
        public TextView nameTxt, dataTxt, titleTxt;
    }
}
