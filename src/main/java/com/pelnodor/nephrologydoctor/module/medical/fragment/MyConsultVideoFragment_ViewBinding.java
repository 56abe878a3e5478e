/*
 * Assigns the fragment's four bound view fields from views found by id under the given root, and
 * nulls them again on unbind.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyConsultVideoFragment_ViewBinding implements Unbinder {
  private MyConsultVideoFragment target;

  /**
   * Each lookup throws if the id is missing or the view has the wrong type, and the message names
   * the field.
   */
  @UiThread
  public MyConsultVideoFragment_ViewBinding(MyConsultVideoFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.layoutReplyCommit = Utils.findRequiredViewAsType(source, R.id.layout_reply_commit, "field 'layoutReplyCommit'", LinearLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    target.tvSearchConten = Utils.findRequiredViewAsType(source, R.id.tv_search_conten, "field 'tvSearchConten'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsultVideoFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.layoutReplyCommit = null;
    target.ptrLayout = null;
    target.tvSearchConten = null;
  }
}
