/*
 * Binds PeopleFile1Activity's view fields to views looked up by id, routes clicks on the back view
 * to its onViewClicked, and undoes all of this in unbind. The constructor must run after the
 * activity's layout is set, because every lookup is required and a missing or wrongly typed view
 * fails the bind. unbind clears the fields and the one click listener, and may be called only
 * once.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.customview.MyRadioButton;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.view.ChildClickableLinearLayout;

public class PeopleFile1Activity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private PeopleFile1Activity target;

  /**
   * Kept so that unbind can remove the click listener attached here.
   */
  private View tvBackView;

  @UiThread
  public PeopleFile1Activity_ViewBinding(PeopleFile1Activity target) {
    // Without a source view, the activity's window decor view is searched, since it contains the
    // whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleFile1Activity_ViewBinding(final PeopleFile1Activity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error message if the view is missing or has the wrong
    // type.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_RealName = Utils.findRequiredViewAsType(source, R.id.et_RealName, "field 'et_RealName'", EditText.class);
    target.tv_Birthday = Utils.findRequiredViewAsType(source, R.id.tv_Birthday, "field 'tv_Birthday'", MyTextView.class);
    target.et_IDNumber = Utils.findRequiredViewAsType(source, R.id.et_IDNumber, "field 'et_IDNumber'", EditText.class);
    target.rg_Sex = Utils.findRequiredViewAsType(source, R.id.rg_Sex, "field 'rg_Sex'", RadioGroup.class);
    target.et_PhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_PhoneNumber, "field 'et_PhoneNumber'", EditText.class);
    target.sp_MaritalStatus = Utils.findRequiredViewAsType(source, R.id.sp_MaritalStatus, "field 'sp_MaritalStatus'", Spinner.class);
    target.et_EmergencyContact = Utils.findRequiredViewAsType(source, R.id.et_EmergencyContact, "field 'et_EmergencyContact'", EditText.class);
    target.et_ContactNumber = Utils.findRequiredViewAsType(source, R.id.et_ContactNumber, "field 'et_ContactNumber'", EditText.class);
    target.et_ContactRelationship = Utils.findRequiredViewAsType(source, R.id.et_ContactRelationship, "field 'et_ContactRelationship'", EditText.class);
    target.ll_IDNumber = Utils.findRequiredViewAsType(source, R.id.ll_IDNumber, "field 'll_IDNumber'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.rb_man = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rb_man'", MyRadioButton.class);
    target.rb_woman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rb_woman'", MyRadioButton.class);
    target.ll_input_content = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'll_input_content'", ChildClickableLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleFile1Activity target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBack = null;
    target.tv_title = null;
    target.et_RealName = null;
    target.tv_Birthday = null;
    target.et_IDNumber = null;
    target.rg_Sex = null;
    target.et_PhoneNumber = null;
    target.sp_MaritalStatus = null;
    target.et_EmergencyContact = null;
    target.et_ContactNumber = null;
    target.et_ContactRelationship = null;
    target.ll_IDNumber = null;
    target.ll_phone = null;
    target.rb_man = null;
    target.rb_woman = null;
    target.ll_input_content = null;

    // Removing the listener drops the anonymous listener's reference to the activity, which it
    // holds through target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
