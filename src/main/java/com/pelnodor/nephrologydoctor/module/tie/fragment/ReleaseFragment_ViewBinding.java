/*
 * Connects ReleaseFragment to its layout: the constructor finds the release button, rcv_release
 * and the pull-to-refresh frame by id, stores them in the fragment's fields and makes the button
 * call onViewClick through a debouncing listener. unbind nulls those fields, removes the listener
 * and may run only once.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.customview.MyLinearLayout;
import com.pelnodor.nephrologydoctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ReleaseFragment_ViewBinding implements Unbinder {
  private ReleaseFragment target;

  /**
   * Held apart from the field so that unbind can still clear the button's listener.
   */
  private View view2131296626;

  @UiThread
  public ReleaseFragment_ViewBinding(final ReleaseFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_release, "field 'layoutRelease' and method 'onViewClick'");
    target.layoutRelease = Utils.castView(view, R.id.layout_release, "field 'layoutRelease'", MyLinearLayout.class);
    view2131296626 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.rcvRelease = Utils.findRequiredViewAsType(source, R.id.rcv_release, "field 'rcvRelease'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseFragment target = this.target;
    // A second unbind throws because the first already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutRelease = null;
    target.rcvRelease = null;
    target.ptrLayout = null;

    // Removing the listener drops its reference to the fragment it captured as target.
    view2131296626.setOnClickListener(null);
    view2131296626 = null;
  }
}
