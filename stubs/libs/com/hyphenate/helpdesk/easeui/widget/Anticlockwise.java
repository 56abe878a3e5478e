// Stand-in for the countdown chronometer widget shipped with the chat service's UI (not served by
// any registry). The app only declares a field of this type (the countdown is TimeService's), so
// it is a plain Chronometer.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

public class Anticlockwise extends Chronometer {

    public Anticlockwise(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
