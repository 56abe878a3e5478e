/*
 * Links ImageChatFragment's view fields to views found under a given root and routes tv_commit
 * clicks to the fragment's onViewClicked; unbind undoes both and can run only once.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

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

public class ImageChatFragment_ViewBinding implements Unbinder {
  private ImageChatFragment target;

  private View tvCommitView;

  @UiThread
  public ImageChatFragment_ViewBinding(final ImageChatFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // field in the message, so the layout must contain all five ids.
    target.rcv = Utils.findRequiredViewAsType(source, R.id.rcv, "field 'rcv'", RecyclerView.class);
    target.edReply = Utils.findRequiredViewAsType(source, R.id.ed_reply, "field 'edReply'", MyEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", MyTextView.class);
    // The clicked view is kept so unbind can detach its listener later.
    tvCommitView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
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
    ImageChatFragment target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind call fails here instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcv = null;
    target.edReply = null;
    target.tvCommit = null;
    target.layoutReplyCommit = null;
    target.ptrLayout = null;

    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
