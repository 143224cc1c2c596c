/*
 * Supplies the resume page images to the vertical pager on the upload screen. updatePage rebuilds
 * every page at once from a new URL list.
 */
package com.ixneza.ui.interviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixneza.app.R;
import com.ixneza.util.glide.GlideUtils;
import com.ixneza.widget.VerticalViewPager.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one prebuilt page view per image URL. instantiateItem adds those same views by position and
 * destroyItem removes the view it is given, so getCount equals the list size.
 */
public class VerticalPagerAdapter extends PagerAdapter {

    /**
     * The page view at index i shows the URL at index i of imgList.
     */
    private List<View> viewPages = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;
    private ArrayList<String> imgList = new ArrayList<>();

    public VerticalPagerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inflates one item view per URL and starts a Glide load with the pic2 placeholder, then calls
     * notifyDataSetChanged. An empty list leaves the pager with zero pages.
     */
    public void updatePage(ArrayList<String> list) {
        viewPages.clear();
        imgList.clear();
        imgList.addAll(list);
        for (int i = 0; i < imgList.size(); i++) {
            View view = inflater.inflate(R.layout.obtin_resume_item, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            GlideUtils.setGlideImage(context,imgList.get(i),R.drawable.pic2,imageView);
            viewPages.add(view);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return viewPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check works because instantiateItem returns the page View itself as the key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = viewPages.get(position);
        container.addView(v);
        return v;
    }

    // -2: position none, so pages are rebuilt after every update
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }
}
