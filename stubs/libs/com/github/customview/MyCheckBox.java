// Stand-in for the customview library's MyCheckBox (not served by any registry): a plain
// CheckBox that inflates from XML.
package com.github.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class MyCheckBox extends CheckBox {

    public MyCheckBox(Context context) {
        super(context);
    }

    public MyCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
