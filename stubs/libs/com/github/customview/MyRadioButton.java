// Stand-in for the customview library's MyRadioButton (not served by any registry): a plain
// RadioButton that inflates from XML.
package com.github.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
