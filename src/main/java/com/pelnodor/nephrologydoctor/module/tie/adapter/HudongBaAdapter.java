/*
 * Lists comments in a RecyclerView, one item_release_details row per entry of the list handed to
 * the constructor. Each row shows the avatar, name, role line, date and text. A comment with child
 * replies shows them in a nested list through ReplyAttentionAdapter and hides its own reply link.
 * A tap on a whole row goes to the optional OnItemClickListener. A tap on the reply link goes to
 * the BackCall with the comment's id and name.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCommentListObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class HudongBaAdapter extends RecyclerView.Adapter<HudongBaAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    List<GetCommentListObj.ResponseBean> lists;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private int sw;

    public  GetCommentListObj.ResponseBean getContent() {
        return entity;
    }
    private BackCall backCall;
    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    GetCommentListObj.ResponseBean entity;

    public HudongBaAdapter(Context context, List<GetCommentListObj.ResponseBean> lists) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
        // Screen width minus dip2px(60), halved with integer division; a width of 1080 and a
        // dip2px result of 180 give 450.
        sw = (OtherUtils.getScreenWidth(context) - OtherUtils.dip2px(context, 60)) / 2;
        // Colours are resolved once here, and the spans are built from them, so binding reuses
        // them instead of looking them up per row.
        gray33 = context.getResources().getColor(R.color.gray_33);
        blue58 = context.getResources().getColor(R.color.blue_58);
        gray33Span = new ForegroundColorSpan(gray33);
        blue58Span = new ForegroundColorSpan(blue58);
    }

    private int gray33;
    private int blue58;
    private ForegroundColorSpan gray33Span;
    private ForegroundColorSpan blue58Span;

    @Override
    public HudongBaAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_release_details, viewGroup, false);
        return new HudongBaAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HudongBaAdapter.ViewHolder holder, final int position) {


        // The row listener is attached only if a listener was set before binding; one set later
        // reaches only rows bound after that.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bind call, so a row
                    // that has moved since binding reports where it is now.
                    int position = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends F_Id and F_UserName joined by '#', so id 12 and name "Wang" give
                // "12#Wang". Unlike the row click, this uses the position captured when the row
                // was bound.
                backCall.deal(R.id.tv_reply,lists.get(position).getF_Id()+"#"+lists.get(position).getF_UserName());
            }
        });

        // The avatar path is appended to the fixed image host; img13 appears if loading fails.
        Glide.with(context).load("http://images.example/" +lists.get(position).getF_HeadPortrait()).error(R.mipmap.img13).into(holder.ivUserAvatar);
        holder.tvUseName.setText(lists.get(position).getF_UserName());
        // User type "1" gets a fixed label; any other type shows department and title, e.g.
        // "Nephrology(Chief)".
        if (lists.get(position).getF_UserType().equals("1")){
            holder.tvUsePosition.setText("用户");
        }else
            holder.tvUsePosition.setText(lists.get(position).getF_DepartmentName()+"("+lists.get(position).getF_TitleName()+")");
        holder.tvItemDate.setText(lists.get(position).getF_CreatorTime());
        // Reset to visible on every bind because holders are reused, and a row bound earlier may
        // have hidden it.
        holder.tvReply.setVisibility(View.VISIBLE);
        holder.tvItemEva.setText(lists.get(position).getF_Comment());
        // The colour is set on every bind so a reused holder shows this row in gray33.
        holder.tvItemEva.setTextColor(gray33);
        if (lists.get(position).getChildNodeList().size()>0){
            holder.tvReply.setVisibility(View.GONE);
            holder.rcvReply.setLayoutManager(new LinearLayoutManager(context));
            // A new layout manager and adapter are built for the nested list on each bind, fed
            // with this comment's child list.
            holder.rcvReply.setAdapter(new ReplyAttentionAdapter(context,lists.get(position).getChildNodeList()));
        } else {
            // recycled holders must not keep the replies of a previous item
            holder.rcvReply.setAdapter(null);
        }

    }


    @Override
    public int getItemCount() {
        return lists.size();
    }


    private HudongBaAdapter.OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.rcv_reply)
        RecyclerView rcvReply;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
