/*
 * Pager adapter that turns a list of banner items into pages. Each page is an inflated banner
 * layout whose image is loaded through GlideUtils and whose video icon shows only for banner type
 * 2.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.BannerItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class InformationDynamicAdapter extends DynamicPagerAdapter {

    private Context context;
    private ArrayList<BannerItem> mList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so updateList also changes that list.
     */
    public InformationDynamicAdapter(Context context,ArrayList<BannerItem> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Copies the given items before clearing, so passing the adapter's own list keeps its items.
     */
    public void updateList(ArrayList<BannerItem> list) {
        ArrayList<BannerItem> items = new ArrayList<>(list);
        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Builds a fresh page on each call; with an empty list no item is read and the page is
     * returned unfilled.
     */
    @Override
    public View getView(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_banner,container,false);
        ImageView bannerImageView = (ImageView) view.findViewById(R.id.img_banner_bg);
        ImageView videoImageView = (ImageView) view.findViewById(R.id.img_banner_video);

        if (mList != null && mList.size() > 0) {
            BannerItem item = mList.get(position);
            GlideUtils.setGlideImageNoFade(context,item.getImgurl(),R.drawable.info_banner_bg,bannerImageView);
            if (item.getBannertype() == 2) {
                videoImageView.setVisibility(View.VISIBLE);
            } else {
                videoImageView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
