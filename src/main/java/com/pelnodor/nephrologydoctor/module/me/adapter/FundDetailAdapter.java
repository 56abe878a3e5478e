/*
 * Shows bill entries in a RecyclerView, one row each. onCreateViewHolder inflates item_fund_detail
 * and ViewHolder binds its four text views through ButterKnife. onBindViewHolder then fills those
 * views from the entry at the given position, and getItemCount reports how many entries there are.
 */
package com.pelnodor.nephrologydoctor.module.me.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBillInforByDocID;

import java.util.List;

/**
 * One row per bill entry: the patient, the service, the amount and the time. The list is the
 * caller's own, so its changes show after notifyDataSetChanged().
 */
public class FundDetailAdapter extends RecyclerView.Adapter<FundDetailAdapter.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * Must not be null, because getItemCount calls size() on it and onBindViewHolder indexes into
     * it.
     */
    private List<GetBillInforByDocID.ResponseBean> lists;

    public FundDetailAdapter(Context context, List<GetBillInforByDocID.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView without adding it, since the RecyclerView adds rows itself.
        View v = inflater.inflate(R.layout.item_fund_detail, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetBillInforByDocID.ResponseBean entity = lists.get(position);
        holder.tvName.setText(entity.getF_UserName());
        holder.tvService.setText(entity.getF_ServiceName());
        holder.tvTime.setText(entity.getF_CreatorTime());
        // The amount is shown as received, between a plus sign and 元, so "12.5" shows as +12.5 元
        // and a null amount shows as +null元.
        holder.tvAmount.setText("+" + entity.getF_PayAmount() + "元");
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_service)
        TextView tvService;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_amount)
        TextView tvAmount;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view; holders are reused, so this runs once
            // per holder rather than once per bind.
            ButterKnife.bind(this, view);
        }
    }
}
