/*
 * Wires the holder's cb_content to the MyCheckBox with id cb_content in the row view on
 * construction, and clears it again in unbind. unbind works once: it drops its target before
 * clearing, so a second call finds null and throws IllegalStateException.
 */
package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.customview.MyCheckBox;
import com.pelnodor.nephrologydoctor.R;

public class CheckboxItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CheckboxItemAdapter.ViewHolder target;

    @UiThread
    public CheckboxItemAdapter$ViewHolder_ViewBinding(CheckboxItemAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cb_content = Utils.findRequiredViewAsType(source, R.id.cb_content, "field 'cb_content'", MyCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckboxItemAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cb_content = null;
    }
}
