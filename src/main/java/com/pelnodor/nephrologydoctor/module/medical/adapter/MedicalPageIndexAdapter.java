package com.pelnodor.nephrologydoctor.module.medical.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * One row per booked order: patient, service, reservation date and time, state, and (when a
 * BackCall is set) a 去问诊 button that reports the row position as R.id.tv_start.
 */
public class MedicalPageIndexAdapter extends RecyclerView.Adapter<MedicalPageIndexAdapter.ViewHolder> {
    private LayoutInflater inflater;
    protected Context context;
    private List<GetVisitOrderListByDocObj.ResponseBean> lists;

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public MedicalPageIndexAdapter(Context context, List<GetVisitOrderListByDocObj.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }

    /**
     * Shows list from now on. The reference is kept, not copied: callers pass their own list
     * (or a filtered copy of it) and change it in place before calling this again.
     */
    public void refreshData(List<GetVisitOrderListByDocObj.ResponseBean> list) {
        this.lists = list;
        notifyDataSetChanged();
    }

    /** The entry shown at this position. */
    public GetVisitOrderListByDocObj.ResponseBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_medical_page_index, viewGroup, false);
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
        // MyConsultVideoFragment sets no BackCall: its rows have no action, so no button either.
        holder.tvStart.setVisibility(backCall != null ? View.VISIBLE : View.GONE);
        holder.tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backCall.deal(R.id.tv_start, holder.getLayoutPosition());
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
