/*
 * Connects PeopleFile3Activity's view fields to views looked up by id and sends back-button clicks
 * to onViewClicked; unbind reverses all of it. The one-argument constructor uses the activity
 * window's decor view as the lookup root. Each lookup goes through ButterKnife's required-view
 * helpers, which throw if an id is absent or has the wrong type, so the layout must contain every
 * listed view.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.view.ChildClickableLinearLayout;

public class PeopleFile3Activity_ViewBinding implements Unbinder {
  private PeopleFile3Activity target;

  /**
   * Kept so unbind can detach the click listener set in the constructor.
   */
  private View tvBackView;

  @UiThread
  public PeopleFile3Activity_ViewBinding(PeopleFile3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PeopleFile3Activity_ViewBinding(final PeopleFile3Activity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the view is missing or of
    // another type.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_input_content = Utils.findRequiredViewAsType(source, R.id.ll_input_content, "field 'll_input_content'", ChildClickableLinearLayout.class);
    target.rcv_drughistory = Utils.findRequiredViewAsType(source, R.id.rcv_drughistory, "field 'rcv_drughistory'", RecyclerView.class);
    target.ed_other = Utils.findRequiredViewAsType(source, R.id.ed_other, "field 'ed_other'", MyEditText.class);
    target.et_diseaseother = Utils.findRequiredViewAsType(source, R.id.et_diseaseother, "field 'et_diseaseother'", MyEditText.class);
    target.et_oprationname = Utils.findRequiredViewAsType(source, R.id.et_oprationname, "field 'et_oprationname'", MyEditText.class);
    target.tv_oprationtime = Utils.findRequiredViewAsType(source, R.id.tv_oprationtime, "field 'tv_oprationtime'", MyTextView.class);
    target.tv_transfusiontime = Utils.findRequiredViewAsType(source, R.id.tv_transfusiontime, "field 'tv_transfusiontime'", MyTextView.class);
    target.et_familyhistory = Utils.findRequiredViewAsType(source, R.id.et_familyhistory, "field 'et_familyhistory'", MyEditText.class);
    target.et_genetichistory = Utils.findRequiredViewAsType(source, R.id.et_genetichistory, "field 'et_genetichistory'", MyEditText.class);
    target.et_medicationhistory = Utils.findRequiredViewAsType(source, R.id.et_medicationhistory, "field 'et_medicationhistory'", MyEditText.class);
    target.rcv_PastHistory = Utils.findRequiredViewAsType(source, R.id.rcv_PastHistory, "field 'rcv_PastHistory'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PeopleFile3Activity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.tvBack = null;
    target.tv_title = null;
    target.ll_input_content = null;
    target.rcv_drughistory = null;
    target.ed_other = null;
    target.et_diseaseother = null;
    target.et_oprationname = null;
    target.tv_oprationtime = null;
    target.tv_transfusiontime = null;
    target.et_familyhistory = null;
    target.et_genetichistory = null;
    target.et_medicationhistory = null;
    target.rcv_PastHistory = null;

    // Removing the listener breaks the view's reference back to this binding and its target.
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
