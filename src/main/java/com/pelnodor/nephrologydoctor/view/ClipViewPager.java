package com.pelnodor.nephrologydoctor.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager narrower than its parent, whose neighbouring pages show at the sides; a tap on a
 * side page turns to it. The parent may pass on touches outside the pager, so positions are
 * taken on the screen.
 */
public class ClipViewPager extends ViewPager {

    private float downX, downY;

    public ClipViewPager(Context context) {
        super(context);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            float x = ev.getRawX();
            float y = ev.getRawY();
            if (Math.abs(x - downX) < slop && Math.abs(y - downY) < slop) {
                int[] location = new int[2];
                getLocationOnScreen(location);
                if (y >= location[1] && y < location[1] + getHeight()) {
                    if (x < location[0]) {
                        setCurrentItem(getCurrentItem() - 1);
                    } else if (x >= location[0] + getWidth()) {
                        setCurrentItem(getCurrentItem() + 1);
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
