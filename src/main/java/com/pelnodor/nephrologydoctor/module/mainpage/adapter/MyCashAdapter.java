/*
 * Shows a points history in a RecyclerView. The screen replaces the rows with the first page
 * through notifyDataSetChanged(list) and appends later pages with addData. Each holder is inflated
 * once and filled from the list entry at its position. getmList returns the same list the adapter
 * draws from, not a copy.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetMyIntegralDetailsByDocBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per points entry: what it was for, when, and how many points.
 */
public class MyCashAdapter extends RecyclerView.Adapter<MyCashAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<GetMyIntegralDetailsByDocBean.ResponseBean> mList;

    public MyCashAdapter(Context context, List<GetMyIntegralDetailsByDocBean.ResponseBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    public List<GetMyIntegralDetailsByDocBean.ResponseBean> getmList() {
        return mList;
    }

    /**
     * Replaces the rows with list; a null list (no Response from the server) empties them.
     */
    public void notifyDataSetChanged(List<GetMyIntegralDetailsByDocBean.ResponseBean> list) {
        // A new list is built instead of keeping the one passed in, so later addData calls never
        // change the caller's list; the list given to the constructor is dropped here.
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; a null list adds nothing.
     */
    public void addData(List<GetMyIntegralDetailsByDocBean.ResponseBean> list) {
        // Until a first replace happens, mList is the constructor's own list, and it is added to
        // in place.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row gets its layout params, but the row is not attached,
        // because RecyclerView adds the holder's view itself.
        View v = inflater.inflate(R.layout.item_my_cash, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetMyIntegralDetailsByDocBean.ResponseBean entity = mList.get(position);
        holder.tvDescription.setText(entity.getF_IntegralDescription());
        holder.tvTime.setText(entity.getF_CreatorTime());
        holder.tvNum.setText(entity.getF_IntegralNum());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_num)
        TextView tvNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
