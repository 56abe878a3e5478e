/*
 * Shows rows of doctor replies in a RecyclerView. Each row inflates item_reply_attention, and
 * binding writes a fixed label plus the item's comment text, then colors the label with one gray
 * span and the rest with the other. One constructor takes the reply list; the other takes only a
 * row count, and then every row shows the label with no comment text.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCommentListObj;

import java.util.List;

/**
 * 功能描述: 我的关注中回复
 */
public class ReplyAttentionAdapter extends RecyclerView.Adapter<ReplyAttentionAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Row count, used only when list is null, which is the case after the count constructor.
     */
    private int count;

    public ReplyAttentionAdapter(Context mContext, int count) {
        inflater = LayoutInflater.from(mContext);
        context = mContext;
        this.count = count;
        // Both spans are built once per adapter from color resources and shared by every row that
        // is bound.
        gray9Span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_99));
        gray3Span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray_33));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reply_attention, parent, false);
        return new ViewHolder(view);
    }

    List<GetCommentListObj.ResponseBean> list;

    public ReplyAttentionAdapter(Context context, List<GetCommentListObj.ResponseBean> list) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.list = list;
        gray9Span = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_99));
        gray3Span = new ForegroundColorSpan(context.getResources().getColor(R.color.gray_33));
    }

    private ForegroundColorSpan gray9Span;
    private ForegroundColorSpan gray3Span;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Example: the comment "ok" gives a 7-character text, so the label span covers 0 to 5 and
        // the comment span 5 to 7. With no list the text is the label alone, and the second span
        // is empty, 5 to 5.
        holder.tvItemReply.setText("医生回复：" + (list != null ? list.get(position).getF_Comment() : ""));
        // The 5-character label is shown in light gray, the comment text in dark gray
        SpannableStringBuilder builder = new SpannableStringBuilder(holder.tvItemReply.getText().toString());
        builder.setSpan(gray9Span, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(gray3Span, 5, holder.tvItemReply.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvItemReply.setText(builder);
    }

    @Override
    public int getItemCount() {
        // The count constructor gives no list, only the number of rows.
        return list != null ? list.size() : count;
    }

    /**
     * The holder's text view is looked up by ButterKnife.bind when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_reply)
        MyTextView tvItemReply;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
