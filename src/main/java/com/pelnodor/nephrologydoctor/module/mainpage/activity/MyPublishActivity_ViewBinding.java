/*
 * Binds the six tab views of MyPublishActivity into its fields by id, and clears them again on
 * unbind.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnodor.nephrologydoctor.R;

public class MyPublishActivity_ViewBinding implements Unbinder {
  private MyPublishActivity target;

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target) {
    // Searches from the window's decor view, so the views must be part of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPublishActivity_ViewBinding(MyPublishActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or has another type; the
    // quoted field name goes into that error message.
    target.rbNote = Utils.findRequiredViewAsType(source, R.id.rb_note, "field 'rbNote'", RadioButton.class);
    target.rbTopic = Utils.findRequiredViewAsType(source, R.id.rb_topic, "field 'rbTopic'", RadioButton.class);
    target.rbTraining = Utils.findRequiredViewAsType(source, R.id.rb_training, "field 'rbTraining'", RadioButton.class);
    target.viewNote = Utils.findRequiredView(source, R.id.view_note, "field 'viewNote'");
    target.viewTopic = Utils.findRequiredView(source, R.id.view_topic, "field 'viewTopic'");
    target.viewTraining = Utils.findRequiredView(source, R.id.view_training, "field 'viewTraining'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPublishActivity target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently
    // clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbNote = null;
    target.rbTopic = null;
    target.rbTraining = null;
    target.viewNote = null;
    target.viewTopic = null;
    target.viewTraining = null;
  }
}
