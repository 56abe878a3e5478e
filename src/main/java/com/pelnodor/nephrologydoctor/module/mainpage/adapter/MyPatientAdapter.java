/*
 * Lists the people registered with the doctor's invitation code in a RecyclerView. The screen
 * replaces the rows with notifyDataSetChanged(list) and appends further pages with addData. Each
 * holder is bound once and filled from the entry at its position. getmList hands out the adapter's
 * live list, not a copy.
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
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInvitePatientBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per person who registered with the doctor's invitation code: name and registration time.
 */
public class MyPatientAdapter extends RecyclerView.Adapter<MyPatientAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<GetInvitePatientBean.ResponseBean> mList;

    public MyPatientAdapter(Context context, List<GetInvitePatientBean.ResponseBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    public List<GetInvitePatientBean.ResponseBean> getmList() {
        return mList;
    }

    /**
     * Replaces the rows with list; a null list (no Response from the server) empties them.
     */
    public void notifyDataSetChanged(List<GetInvitePatientBean.ResponseBean> list) {
        // A fresh list holds the new rows, so appending later never writes into the caller's list,
        // and a null list leaves zero rows.
        mList = new ArrayList<>();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; a null list adds nothing.
     */
    public void addData(List<GetInvitePatientBean.ResponseBean> list) {
        // If no replace has happened yet, this adds to the list given to the constructor in place.
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_my_patient, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GetInvitePatientBean.ResponseBean entity = mList.get(position);
        holder.tvName.setText(entity.getF_UserName());
        // The fixed label is joined to the server's time text, so a row shows the label even when
        // the time text is empty.
        holder.tvTime.setText("注册时间:" + entity.getF_CreatorTime());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
