/*
 * Connects AttentionFragment to its layout: the constructor finds each required view by id, casts
 * it into the fragment's field, and gives the commit button a debouncing listener that calls
 * onViewClicked. unbind reverses this by nulling the fields and removing the listener, and it may
 * run only once.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AttentionFragment_ViewBinding implements Unbinder {
  private AttentionFragment target;

  /**
   * Keeps the commit button so that unbind can remove its listener after the fragment's field is
   * cleared.
   */
  private View view2131296998;

  @UiThread
  public AttentionFragment_ViewBinding(final AttentionFragment target, View source) {
    this.target = target;

    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.edReply = Utils.findRequiredViewAsType(source, R.id.ed_reply, "field 'edReply'", MyEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", MyTextView.class);
    view2131296998 = view;
    // The debouncing listener collapses taps that arrive back to back into one call before
    // forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutReplyCommit = Utils.findRequiredViewAsType(source, R.id.layout_reply_commit, "field 'layoutReplyCommit'", LinearLayout.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionFragment target = this.target;
    // Throws on a second unbind, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.edReply = null;
    target.tvCommit = null;
    target.layoutReplyCommit = null;
    target.ptrLayout = null;

    view2131296998.setOnClickListener(null);
    view2131296998 = null;
  }
}
