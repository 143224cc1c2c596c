package com.ixneza.widget.VerticalViewPager;

/** Page adapter of the VerticalViewPager (the support PagerAdapter contract). */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
