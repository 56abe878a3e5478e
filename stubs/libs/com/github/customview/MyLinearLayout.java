// Stand-in for the customview library's MyLinearLayout (not served by any registry): a plain
// LinearLayout that inflates from XML.
package com.github.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
