/*
 * Looks up the six views of a MedicalPageAdapter row inside the source view and stores them in the
 * holder's fields, then sets those fields back to null in unbind. unbind clears its own target
 * before the fields, so each binding can be undone only once.
 */
package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MedicalPageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private MedicalPageAdapter.ViewHolder target;

    @UiThread
    public MedicalPageAdapter$ViewHolder_ViewBinding(MedicalPageAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or the view has another
        // type, and the quoted field name goes into that error message.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.c_iv_avatar, "field 'ivAvatar'", CircleImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_watch = Utils.findRequiredViewAsType(source, R.id.tv_watch, "field 'tv_watch'", TextView.class);
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.m_tv_appointment, "field 'tvAppointment'", MyTextView.class);
        target.tv_ReservationTime = Utils.findRequiredViewAsType(source, R.id.tv_ReservationTime, "field 'tv_ReservationTime'", TextView.class);
        target.tv_ReservationDate = Utils.findRequiredViewAsType(source, R.id.tv_ReservationDate, "field 'tv_ReservationDate'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalPageAdapter.ViewHolder target = this.target;
        // A second unbind fails here with IllegalStateException rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tv_watch = null;
        target.tvAppointment = null;
        target.tv_ReservationTime = null;
        target.tv_ReservationDate = null;
    }
}
