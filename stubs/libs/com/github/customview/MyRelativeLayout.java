// Stand-in for the customview library's MyRelativeLayout (not served by any registry): a plain
// RelativeLayout that inflates from XML.
package com.github.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MyRelativeLayout extends RelativeLayout {

    public MyRelativeLayout(Context context) {
        super(context);
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
