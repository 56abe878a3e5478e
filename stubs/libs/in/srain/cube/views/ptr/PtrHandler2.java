// Stand-in for ultra-ptr's PtrHandler2 (load-more variant, not served by any registry): adds the
// pull-up side to PtrHandler.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    /** Whether a pull up may start now, i.e. the content is at its end. */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
