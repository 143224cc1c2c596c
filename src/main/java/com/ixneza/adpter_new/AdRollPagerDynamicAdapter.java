/*
 * Supplies banner pages to a roll view pager, one ImageView per ad. Each page is loaded by Glide
 * from the ad's image URL, with a banner placeholder, and is cropped to fill the pager. updateList
 * replaces the adapter's own list contents and then triggers a refresh.
 */
package com.ixneza.adpter_new;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.network.protocol.response.AdlistItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;

public class AdRollPagerDynamicAdapter extends DynamicPagerAdapter {

    /**
     * Owned by the adapter; updateList copies entries into it rather than keeping the caller's
     * list.
     */
    private ArrayList<AdlistItem> adList = new ArrayList<AdlistItem>();
    private Context context;

    public AdRollPagerDynamicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Recreates the list if it is null, otherwise empties it, before adding all new items. A null
     * argument makes addAll throw a NullPointerException.
     */
    public void updateList(ArrayList<AdlistItem> list) {

        if (adList == null) {
            adList = new ArrayList<>();
        } else {
            adList.clear();
        }

        adList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // Builds a new ImageView for every page request; no views are reused.
        ImageView view = new ImageView(container.getContext());

        GlideUtils.setGlideImageNoFade(context, adList.get(position).getImgurl(), R.drawable.ad_banner_img, view);


        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getCount() {
        // Reports 0 pages when the list is null.
        return adList == null ? 0 : adList.size();
    }
}
