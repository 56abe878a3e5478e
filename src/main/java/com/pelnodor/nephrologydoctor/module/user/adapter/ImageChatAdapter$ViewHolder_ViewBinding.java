/*
 * Binds the five child views of an ImageChatAdapter.ViewHolder by id when constructed, and clears
 * them in unbind. Each lookup through Utils.findRequiredViewAsType throws an exception quoting the
 * given field description if the id is missing or the view has another type. So the item_imagechat
 * layout must contain all five ids with matching view types.
 */
package com.pelnodor.nephrologydoctor.module.user.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnodor.nephrologydoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ImageChatAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageChatAdapter.ViewHolder target;

  @UiThread
  public ImageChatAdapter$ViewHolder_ViewBinding(ImageChatAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvUsePosition = Utils.findRequiredViewAsType(source, R.id.tv_use_position, "field 'tvUsePosition'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    target.tvNoReply = Utils.findRequiredViewAsType(source, R.id.tv_noreply, "field 'tvNoReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageChatAdapter.ViewHolder target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUseName = null;
    target.tvUsePosition = null;
    target.tvReply = null;
    target.tvNoReply = null;
  }
}
