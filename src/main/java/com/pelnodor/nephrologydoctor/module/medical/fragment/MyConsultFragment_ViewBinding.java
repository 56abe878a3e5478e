/*
 * Looks up the fragment's four bound views by id in the inflated root and assigns them to its
 * fields; unbind clears those fields again.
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

public class MyConsultFragment_ViewBinding implements Unbinder {
  private MyConsultFragment target;

  @UiThread
  public MyConsultFragment_ViewBinding(MyConsultFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from source or the view has another
    // type, naming the quoted field in the error.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.layoutReplyCommit = Utils.findRequiredViewAsType(source, R.id.layout_reply_commit, "field 'layoutReplyCommit'", LinearLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    target.tvSearchConten = Utils.findRequiredViewAsType(source, R.id.tv_search_conten, "field 'tvSearchConten'", MyEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyConsultFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.layoutReplyCommit = null;
    target.ptrLayout = null;
    target.tvSearchConten = null;
  }
}
