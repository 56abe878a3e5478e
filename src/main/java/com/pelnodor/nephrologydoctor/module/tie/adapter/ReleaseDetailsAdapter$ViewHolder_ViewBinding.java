/*
 * Fills the six view fields of a ReleaseDetailsAdapter row holder from its inflated row view and
 * clears them on unbind. It has the same fields as the HudongBaAdapter holder except the nested
 * reply list, which this holder does not declare.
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

public class ReleaseDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReleaseDetailsAdapter.ViewHolder target;

  @UiThread
  public ReleaseDetailsAdapter$ViewHolder_ViewBinding(ReleaseDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no such id or a view of another type, naming
    // the quoted field.
    target.ivUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'ivUserAvatar'", CircleImageView.class);
    target.tvUseName = Utils.findRequiredViewAsType(source, R.id.tv_use_name, "field 'tvUseName'", TextView.class);
    target.tvUsePosition = Utils.findRequiredViewAsType(source, R.id.tv_use_position, "field 'tvUsePosition'", TextView.class);
    target.tvItemDate = Utils.findRequiredViewAsType(source, R.id.tv_item_date, "field 'tvItemDate'", TextView.class);
    target.tvItemEva = Utils.findRequiredViewAsType(source, R.id.tv_item_eva, "field 'tvItemEva'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseDetailsAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before its fields, so this binding stops holding the holder.
    this.target = null;

    target.ivUserAvatar = null;
    target.tvUseName = null;
    target.tvUsePosition = null;
    target.tvItemDate = null;
    target.tvItemEva = null;
    target.tvReply = null;
  }
}
