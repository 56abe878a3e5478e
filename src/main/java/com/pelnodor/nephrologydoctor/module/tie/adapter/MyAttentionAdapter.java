/*
 * Binds the entry list into rows from item_my_attention. Row views are adapter fields, not holder
 * fields, so each bind first rebinds them to the current row and then fills them; they are valid
 * only during that bind. The reply listener uses the position passed at bind time to pick the
 * entry.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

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
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetFollowMeByDoc;
import com.pelnodor.nephrologydoctor.tools.BackCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Entries of the doctor's followers: avatar, name, title, time and comment. The view fields live on
 * the adapter (see MyAttentionAdapter_ViewBinding), so each bind first binds them to that row's
 * views and then fills them.
 */
public class MyAttentionAdapter extends RecyclerView.Adapter<MyAttentionAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GetFollowMeByDoc.ResponseBean> lists;

    /**
     * Shared by all rows: after a bind they point at the last row bound, so code outside
     * onBindViewHolder must not rely on them.
     */
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_use_name)
    TextView tvUseName;
    @BindView(R.id.tv_use_position)
    TextView tvUsePosition;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_item_date)
    TextView tvItemDate;
    @BindView(R.id.tv_item_eva)
    TextView tvItemEva;

    private BackCall backCall;
    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public MyAttentionAdapter(Context context, List<GetFollowMeByDoc.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_my_attention, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Must run first: without it the fields are null on the first bind, or still point at the
        // previous row's views and that row would be overwritten.
        ButterKnife.bind(this, holder.itemView);
        GetFollowMeByDoc.ResponseBean entity = lists.get(position);
        Glide.with(context).load("http://images.example/" + entity.getF_HeadPortrait()).error(R.mipmap.img13).into(ivUserAvatar);
        tvUseName.setText(entity.getF_UserName());
        tvUsePosition.setText(entity.getF_TitleName());
        tvItemDate.setText(entity.getF_CreatorTime());
        tvItemEva.setText(entity.getF_Comment());
        // Uses the bind-time position and calls backCall with no null check, so setBackCall must
        // come before any reply tap.
        tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the id of the post this comment is on, the reply's talkInforID.
                backCall.deal(R.id.tv_reply, lists.get(position).getF_TfId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * Carries only itemView; the adapter binds its own fields to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }
}
