/*
 * Fills six view fields declared on MyAttentionAdapter itself, not on a row holder, from the given
 * source view, and clears them on unbind. Each field is found by its layout id and checked against
 * its declared type.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnodor.nephrologydoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyAttentionAdapter_ViewBinding implements Unbinder {
  private MyAttentionAdapter target;

  @UiThread
  public MyAttentionAdapter_ViewBinding(MyAttentionAdapter target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source view has no such id or a view of another type.
    // The quoted field name goes into the error message.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvUsePosition = Utils.findRequiredViewAsType(source, R.id.tv_use_position, "field 'tvUsePosition'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvItemDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
    target.tvItemEva = Utils.findRequiredViewAsType(source, R.id.tv_item_eva, "field 'tvItemEva'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttentionAdapter target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The adapter reference is dropped first, then each view field is nulled so the adapter keeps
    // no views.
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUseName = null;
    target.tvUsePosition = null;
    target.tvReply = null;
    target.tvItemDate = null;
    target.tvItemEva = null;
  }
}
