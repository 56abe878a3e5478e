// Stand-in for ultra-ptr's PtrHandler (load-more variant, not served by any registry): the
// pull-down side of a PtrFrameLayout handler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {

    /** Whether a pull down may start now, i.e. the content is at its top. */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
