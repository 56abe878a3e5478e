/*
 * ButterKnife-style binding for ItemBookingManageAdapter.ViewHolder: the constructor looks up the
 * two time labels, the green layout and the item row by resource id and stores them in the
 * holder's fields, and unbind releases them. The binding keeps the holder only until unbind runs,
 * so unbind can succeed once.
 */
package com.pelnodor.nephrologydoctor.module.me.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;

public class ItemBookingManageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ItemBookingManageAdapter.ViewHolder target;

  @UiThread
  public ItemBookingManageAdapter$ViewHolder_ViewBinding(ItemBookingManageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup must find a view of the given type under source; the quoted field name is used
    // only in the error message when the lookup fails.
    target.tvGrayTime = Utils.findRequiredViewAsType(source, R.id.tv_gray_time, "field 'tvGrayTime'", MyTextView.class);
    target.tvGreenTime = Utils.findRequiredViewAsType(source, R.id.tv_green_time, "field 'tvGreenTime'", MyTextView.class);
    target.layoutGreen = Utils.findRequiredViewAsType(source, R.id.layout_green, "field 'layoutGreen'", RelativeLayout.class);
    target.layoutItem = Utils.findRequiredViewAsType(source, R.id.layout_item, "field 'layoutItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemBookingManageAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGrayTime = null;
    target.tvGreenTime = null;
    target.layoutGreen = null;
    target.layoutItem = null;
  }
}
