// Stand-in for ultra-ptr's PtrClassicFrameLayout (load-more variant, not served by any registry):
// the PtrFrameLayout the app lays out (its text header and footer are PtrFrameLayout's).
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
