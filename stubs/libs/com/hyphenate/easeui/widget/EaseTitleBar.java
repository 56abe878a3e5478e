// Stand-in for the chat UI library's title bar (not served by any registry): a back button and
// a title.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;

public class EaseTitleBar extends LinearLayout {

    private final TextView leftView;
    private final TextView titleView;

    /**
     * This stub has only a Context constructor, so it cannot be inflated from a layout file,
     * unlike the library's title bar, which also takes an AttributeSet.
     */
    public EaseTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(0x3F, 0x9F, 0xE0));
        int pad = DensityUtil.dip2px(context, 12);
        leftView = new TextView(context);
        leftView.setText("返回");
        leftView.setTextColor(Color.WHITE);
        leftView.setPadding(pad, pad, pad, pad);
        addView(leftView);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }
}
