package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.pelnodor.nephrologydoctor.module.medical.activity.PeopleFile1Activity;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.vondear.rxtools.RxActivityUtils;

import java.util.List;

/**
 * Counselling-room rows: the booked-order rows of MedicalPageIndexAdapter, whose button reads 开始
 * here; a tap elsewhere on a row opens the patient's health file for the row's order.
 */
public class CounsellingRoomAdapter extends MedicalPageIndexAdapter {
    /**
     * Cleared by the activity on every reload. It blocks no tap: several refusals (not yet time,
     * time passed) only toast and never reload the list.
     */
    private boolean isStart;

    public CounsellingRoomAdapter(Context context, List<GetVisitOrderListByDocObj.ResponseBean> lists) {
        super(context, lists);
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.tvStart.setText("开始");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", getItem(holder.getLayoutPosition()).getF_Id());
                RxActivityUtils.skipActivity(context, PeopleFile1Activity.class, bundle);
            }
        });
    }
}
