/*
 * Binds a patient's order list into RecyclerView rows built from item_patient_medical_show. The
 * list passed to the constructor is kept by reference and read at bind, count and click time, so
 * edits to it appear only after the host notifies the adapter. Both click handlers read the
 * holder's layout position when tapped and look the order up in that same list, so they act on the
 * row shown now.
 */
package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.activity.LeavingMessageShowActivity;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByPatIDObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.vondear.rxtools.RxActivityUtils;

import java.util.List;

/**
 * One row per order of a patient: reservation date and time, the patient's description and the
 * doctor's diagnosis. 编辑 reports the row position as R.id.tv_edit; a tap elsewhere on the row
 * opens the order's illness description.
 */
public class PatientMedicalShowAdapter extends RecyclerView.Adapter<PatientMedicalShowAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GetVisitOrderListByPatIDObj.ResponseBean> lists;

    /**
     * Optional: while it is null, taps on 编辑 do nothing, so set it before the host needs edit
     * reports.
     */
    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public PatientMedicalShowAdapter(Context context, List<GetVisitOrderListByPatIDObj.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_patient_medical_show, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GetVisitOrderListByPatIDObj.ResponseBean entity = lists.get(position);
        // Date and time are joined with one space after the fixed label; a null part prints as the
        // text "null", as string concatenation does.
        holder.tvReservation.setText("预约时间:" + entity.getF_ReservationDate() + " " + entity.getF_ReservationTime());
        holder.tvMessage.setText("病情描述:" + entity.getF_PatientMessage());
        // An order without a diagnosis yet shows the label alone.
        String diagnosis = entity.getF_DoctorDiagnosis();
        holder.tvDiagnosis.setText("诊断:" + (diagnosis == null ? "" : diagnosis));
        // Set again on every bind because holders are reused for other rows, so a reused row never
        // keeps an earlier row's handler.
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCall != null) {
                    backCall.deal(R.id.tv_edit, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The order id goes under the key "fromid", which LeavingMessageShowActivity has
                // to read under that same name.
                bundle.putString("fromid", lists.get(holder.getLayoutPosition()).getF_Id());
                RxActivityUtils.skipActivity(context, LeavingMessageShowActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_reservation)
        TextView tvReservation;
        @BindView(R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_diagnosis)
        TextView tvDiagnosis;
        @BindView(R.id.tv_edit)
        TextView tvEdit;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
