/*
 * Binds a reply row's holder to its text view: the constructor finds the required view by id in
 * the row and stores it in the holder's field, and unbind nulls that field and the saved target.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;

public class ReplyAttentionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAttentionAdapter.ViewHolder target;

  @UiThread
  public ReplyAttentionAdapter$ViewHolder_ViewBinding(ReplyAttentionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvItemReply = Utils.findRequiredViewAsType(source, R.id.tv_item_reply, "field 'tvItemReply'", MyTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAttentionAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvItemReply = null;
  }
}
