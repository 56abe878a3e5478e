/*
 * Shows a list of patients, one row each, from a list of visit records handed in at construction.
 * Each bind fills the avatar, name, creation time, latest consultation time and consultation count
 * from one record, and sets two click targets. The watch label opens PatientMedicalShowActivity
 * with the record's F_Id under "userid", and the rest of the row opens PatientDetailsActivity with
 * the phone under "phone". The list is read on every bind and count, so RecyclerView shows changes
 * to it only after the adapter is notified.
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

import com.bumptech.glide.Glide;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.me.activity.PatientDetailsActivity;
import com.pelnodor.nephrologydoctor.module.medical.activity.PatientMedicalShowActivity;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitListZXByDocObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.vondear.rxtools.RxActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MedicalPageAdapter extends RecyclerView.Adapter<MedicalPageAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GetVisitListZXByDocObj.ResponseBean> responseBeanList;

    /**
     * With this constructor the list stays null, so getItemCount reports 0 and no row is ever
     * bound.
     */
    public MedicalPageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public MedicalPageAdapter(Context context, List<GetVisitListZXByDocObj.ResponseBean> responseBeanList) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.responseBeanList = responseBeanList;
    }

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    @Override
    public MedicalPageAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_medical_page, viewGroup, false);
        return new MedicalPageAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MedicalPageAdapter.ViewHolder holder, int position) {
        // Declared final so both click listeners below capture this row's record. Every bind sets
        // new listeners, so a recycled holder opens the record it now shows, not one it showed
        // before.
        final GetVisitListZXByDocObj.ResponseBean entity = responseBeanList.get(position);
        // The image address is a fixed prefix plus the record's head portrait value; if loading
        // fails, Glide shows img13 instead.
        Glide.with(context).load("http://media.example/" + entity.getF_HeadPortrait()).error(R.mipmap.img13).into(holder.ivAvatar);

        holder.tv_ReservationDate.setText("加入时间:" + entity.getF_CreatorTime());
        holder.tv_ReservationTime.setText("最近咨询时间:" + entity.getZjzxsj());

        holder.tvName.setText(entity.getF_UserName());
        holder.tvAppointment.setText("咨询次数:" + entity.getZXSUM());
        holder.tv_watch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("userid", entity.getF_Id());
                RxActivityUtils.skipActivity(context, PatientMedicalShowActivity.class, bundle);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", entity.getF_Phone());
                RxActivityUtils.skipActivity(context, PatientDetailsActivity.class, bundle);
            }
        });

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, which keeps onBindViewHolder from ever reading it.
        return responseBeanList == null ? 0 : responseBeanList.size();
    }


    /**
     * Holds the six row views. ButterKnife.bind fills them from the row view as soon as the holder
     * is created, so onBindViewHolder can use them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        @BindView(R.id.c_iv_avatar)
        CircleImageView ivAvatar;//用户头像


        @BindView(R.id.tv_name)
        TextView tvName;//就诊人姓名

        @BindView(R.id.tv_watch)
        TextView tv_watch;//进入查看

        @BindView(R.id.m_tv_appointment)
        MyTextView tvAppointment;

        @BindView(R.id.tv_ReservationTime)
        TextView tv_ReservationTime;


        @BindView(R.id.tv_ReservationDate)
        TextView tv_ReservationDate;


    }

}
