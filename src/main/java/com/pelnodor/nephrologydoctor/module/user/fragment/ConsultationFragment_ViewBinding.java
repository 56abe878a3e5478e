/*
 * Binds the fragment's rcv RecyclerView and ptrLayout pull-to-refresh layout by id from the given
 * root view, and clears both in unbind. A missing or wrongly typed view makes construction throw.
 * Because target is nulled on the first unbind, a second call throws IllegalStateException.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnodor.nephrologydoctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConsultationFragment_ViewBinding implements Unbinder {
  private ConsultationFragment target;

  @UiThread
  public ConsultationFragment_ViewBinding(ConsultationFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.ptrLayout = null;
  }
}
