/*
 * Feeds a rolling banner pager with advertisement images. updateList replaces the held ad items
 * and triggers a refresh, and getCount reports their number. getView builds a new full-size,
 * center-cropped ImageView for each page and loads the item's image URL into it through
 * GlideUtils, with a banner drawable as placeholder. getItemPosition makes the pager drop and
 * rebuild its pages whenever there are items.
 */
package com.ixneza.ui.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.DynamicPagerAdapter;
import com.ixneza.app.R;
import com.ixneza.classes.AdvertinfoItem;
import com.ixneza.util.glide.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class AdRollPagerDynamicAdapter extends DynamicPagerAdapter {

    /**
     * Starts empty, so getCount returns 0 before the first updateList call.
     */
    private List<AdvertinfoItem> adList = new ArrayList<>();
    private Context context;

    public AdRollPagerDynamicAdapter(Context context) {
        this.context =context;

    }

    /**
     * Copies the items into the adapter's own list instead of keeping the caller's reference, so
     * later changes to the argument reach the pager only through another call.
     */
    public void updateList(List<AdvertinfoItem> adList) {
        this.adList.clear();
        this.adList.addAll(adList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(container.getContext());
        // position has to be below getCount, because the item is read straight from adList.
        GlideUtils.setGlideImageNoFade(context,adList.get(position).getImgUrl(),R.drawable.ad_banner_img,view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public int getCount() {
        return adList.size();
    }

    @Override
    public int getItemPosition(Object object) {
        //如果有数据显示 则返回 POSITION_NONE 更新数据,  调用 getView 方法生成视图
        return adList.size() > 0 ? POSITION_NONE : super.getItemPosition(object);
    }
}
