/*
 * One flag decides touch interception: while it is false the layout takes every touch gesture
 * itself and its child views get none.
 */
package com.pelnodor.nephrologydoctor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A LinearLayout that can keep its children from receiving touches (a read-only form).
 */
public class ChildClickableLinearLayout extends LinearLayout {

    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting at ACTION_DOWN sends the whole gesture to this layout's own onTouchEvent,
        // so the children never see the tap.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }
}
