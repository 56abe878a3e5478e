/*
 * Lists whole server replies, one row each, and binds only the reply's message into tv_content.
 * The list is the caller's own and is never copied. The adapter has no update method, so after
 * changing the list the caller must call a notify method itself.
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

import java.util.List;

/**
 * One row per bean of the list it is given. The beans are whole replies, so the only text a row
 * has to show is the reply's message.
 */
public class MyPublishNoteAdapter extends RecyclerView.Adapter<MyPublishNoteAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private List<GetInvitePatientBean> mList;

    public MyPublishNoteAdapter(Context context, List<GetInvitePatientBean> mList) {
        this.inflater = LayoutInflater.from(context);
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The row is inflated without attaching it, because RecyclerView adds the row itself.
        View v = inflater.inflate(R.layout.item_my_publish_note, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvContent.setText(mList.get(position).getErrMsg());
    }

    @Override
    public int getItemCount() {
        // The count reads the caller's list live, so a change made without a notify call can leave
        // the shown rows out of step with the list.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tvContent;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
