package com.pelnodor.nephrologydoctor.module.index.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Endless pager over a fixed set of pages: the count is huge and position % size picks the page,
 * so the pager can start in the middle (size * 1000 + 1) and be swiped both ways.
 */
public class IndexPagerAdapter extends PagerAdapter {

    private List<View> views;

    public IndexPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position % views.size());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
