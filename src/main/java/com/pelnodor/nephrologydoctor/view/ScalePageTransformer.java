package com.pelnodor.nephrologydoctor.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows the current page at full size and its neighbours shrunk to 85%.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float p = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - MIN_SCALE) * p;
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
