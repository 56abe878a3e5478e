/*
 * Inflates item_presentation_details rows and fills five text views from the record at each
 * position. A ViewHolder whose fields ButterKnife binds once per inflated view is reused as rows
 * scroll, so onBindViewHolder only sets text. The list reference is kept as given, and
 * getItemCount reads its current size.
 */
package com.pelnodor.nephrologydoctor.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetPresentationDetailsList;

import java.util.List;

/**
 * One row per withdrawal application: order number, method, amount, time and state. The list is
 * the caller's own, so its changes show after notifyDataSetChanged().
 */
public class PresentationDetailsAdapter extends RecyclerView.Adapter<PresentationDetailsAdapter.ViewHolder> {
    /**
     * Created from the constructor's context and reused for every row.
     */
    private LayoutInflater inflater;
    private List<GetPresentationDetailsList.ResponseBean> lists;

    public PresentationDetailsAdapter(Context context, List<GetPresentationDetailsList.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false lets the row take its layout params from the
        // RecyclerView, which adds the view itself.
        View v = inflater.inflate(R.layout.item_presentation_details, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetPresentationDetailsList.ResponseBean entity = lists.get(position);
        // Only the order number gets a label prefix; method, time and state show the server's text
        // as is.
        holder.tvOrderNumber.setText("提现单号:" + entity.getF_TXOrderNumber());
        holder.tvMethod.setText(entity.getWithdrawalMethod());
        // The amount is joined with 元, e.g. "50.00" shows as "50.00元"; a null amount shows as
        // "null元".
        holder.tvAmount.setText(entity.getF_AmountOfMoney() + "元");
        holder.tvTime.setText(entity.getApplicationTime());
        holder.tvState.setText(entity.getStateName());
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_number)
        TextView tvOrderNumber;
        @BindView(R.id.tv_method)
        TextView tvMethod;
        @BindView(R.id.tv_amount)
        TextView tvAmount;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_state)
        TextView tvState;

        ViewHolder(View view) {
            super(view);
            // Binding in the constructor looks up the five views once per inflated row.
            ButterKnife.bind(this, view);
        }
    }
}
