// Stand-in for the customview library's MyEditText (not served by any registry): a plain
// EditText that inflates from XML.
package com.github.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
