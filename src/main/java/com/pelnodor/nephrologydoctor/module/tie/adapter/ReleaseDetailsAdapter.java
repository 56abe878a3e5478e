/*
 * Fills a fixed six-row comment list from strings written in the code. Rows 2 and 4 are drawn as
 * replies with a coloured "@name" part and no reply link. The other rows are drawn as questions
 * with a visible reply link. A tap on that link hands the row position to the BackCall.
 * ReleaseDetailsActivity then stores that position as parentID and opens its reply bar.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.tools.BackCall;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReleaseDetailsAdapter extends RecyclerView.Adapter<ReleaseDetailsAdapter.ViewHolder> {


    private Context context;
    private LayoutInflater inflater;
    private BackCall backCall;
    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }
    public ReleaseDetailsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        // Colours are resolved once; the spans built from them are reused on every bind.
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
    public ReleaseDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_release_details, viewGroup, false);
        return new ReleaseDetailsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ReleaseDetailsAdapter.ViewHolder holder, final int position) {
        // Only positions 2 and 4 take the reply layout; 0, 1, 3 and 5 take the question layout.
        if (position==2||position==4){
            holder.ivUserAvatar.setImageResource(R.mipmap.img13);
            holder.tvUseName.setText("王建华");
            holder.tvUsePosition.setText("肾内科（副主任医师）");
            holder.tvReply.setVisibility(View.GONE);
            String replyText = "回复@李晓明正常血清磷浓度为0.87-1.45mmol/L，当血磷水平>1.45mmol/L时即为高磷血症";
            holder.tvItemEva.setText(replyText);
            SpannableStringBuilder builder = new SpannableStringBuilder(holder.tvItemEva.getText().toString());
            // Characters 0 to 2 are the reply prefix, 2 to 6 the "@" plus the three-character
            // name, and 6 to the end the message. The middle part is blue and the rest gray.
            builder.setSpan(gray33Span,0,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A fresh span is needed because setting gray33Span a second time on the same builder
            // would move it from 0..2 instead of adding a second range.
            builder.setSpan(new ForegroundColorSpan(gray33),6,replyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(blue58Span,2,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the plain text set just above with the coloured version.
            holder.tvItemEva.setText(builder);
        }else {
            holder.ivUserAvatar.setImageResource(R.mipmap.img13);
            holder.tvUseName.setText("李晓明");
            holder.tvUsePosition.setText("用户");
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvItemEva.setText("王医生，您好，高磷血病得不到有效控制怎么办？");
            // Only question rows set a plain text colour; reply rows rely on their spans for
            // colour.
            holder.tvItemEva.setTextColor(gray33);
        }
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no BackCall set, a tap on the reply link does nothing.
                if(backCall!=null){
                    // The int position is passed as the callback argument, e.g. a tap in row 3
                    // sends 3.
                    backCall.deal(R.id.tv_reply,position);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // Always six rows, whatever data exists, which is why positions 2 and 4 are both in range.
        return 6;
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

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
