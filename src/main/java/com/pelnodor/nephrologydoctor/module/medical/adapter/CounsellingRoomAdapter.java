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
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.activity.PeopleFile1Activity;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.vondear.rxtools.RxActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Counselling-room rows: patient, service, reservation date and time, state. 开始 reports the row
 * position as R.id.tv_start; a tap elsewhere on the row opens the patient's health file for the
 * row's order.
 */
public class CounsellingRoomAdapter extends RecyclerView.Adapter<CounsellingRoomAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GetVisitOrderListByDocObj.ResponseBean> lists;
    /**
     * Set by a tap on 开始; the activity clears it on every reload. It does not block later taps:
     * several refusals (not yet time, time passed) only toast and never reload the list.
     */
    private boolean isStart;

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    public CounsellingRoomAdapter(Context context, List<GetVisitOrderListByDocObj.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }

    /**
     * Shows list from now on. The reference is kept, not copied: the activity passes its own list
     * (or a filtered copy of it) and changes it in place before calling this again.
     */
    public void refreshData(List<GetVisitOrderListByDocObj.ResponseBean> list) {
        this.lists = list;
        notifyDataSetChanged();
    }

    /** The row shown at position. */
    public GetVisitOrderListByDocObj.ResponseBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_counselling_room, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GetVisitOrderListByDocObj.ResponseBean entity = lists.get(position);
        Glide.with(context).load("http://media.example/" + entity.getF_HeadPortrait()).error(R.mipmap.img13).into(holder.ivAvatar);
        holder.tvName.setText(entity.getF_UserName());
        holder.tvService.setText(entity.getF_ServiceName());
        holder.tvReservation.setText("预约时间:" + entity.getF_ReservationDate() + " " + entity.getF_ReservationTime());
        holder.tvState.setText(entity.getStateName());
        holder.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isStart = true;
                if (backCall != null) {
                    backCall.deal(R.id.tv_start, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", lists.get(holder.getLayoutPosition()).getF_Id());
                RxActivityUtils.skipActivity(context, PeopleFile1Activity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.c_iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.tv_reservation)
        TextView tvReservation;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_start)
        TextView tvStart;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
