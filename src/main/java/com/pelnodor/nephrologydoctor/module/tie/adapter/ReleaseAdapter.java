/*
 * Binds the doctor's post list into rows from item_release, loading the avatar and pictures with
 * Glide by appending each path to a fixed image host. Each bind sets every view it touches,
 * including the visibility of all three picture slots, because RecyclerView reuses holders from
 * other rows. Click handlers read the holder's layout position when tapped and look the post up in
 * the list, which is kept by reference.
 */
package com.pelnodor.nephrologydoctor.module.tie.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.activity.HuDongBaActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorListObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.vondear.rxtools.RxActivityUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * The doctor's own posts: author, time, text, up to three pictures, and the comment and collect
 * counts. A tap on the collect count reports the row position as R.id.tv_collect_num (the
 * fragment sends it and reloads the counts); a tap elsewhere on the row opens the post's comments.
 */
public class ReleaseAdapter extends RecyclerView.Adapter<ReleaseAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    private List<GetDoctorListObj.ResponseBean> lists;

    /**
     * Optional: while it is null, taps on the collect count are ignored.
     */
    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    public ReleaseAdapter(Context context, List<GetDoctorListObj.ResponseBean> lists) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_release, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        GetDoctorListObj.ResponseBean entity = lists.get(position);
        Glide.with(context).load("http://images.example/" + entity.getF_HeadPortrait()).error(R.mipmap.img13).into(holder.ivUserAvatar);
        holder.tvUseName.setText(entity.getF_UserName());
        holder.tvUsePosition.setText(entity.getF_TitleName());
        holder.tvItemDate.setText(entity.getF_CreatorTime());
        holder.tvContent.setText(entity.getF_TalkInfor());
        // TalkImages joins the picture paths with "|"; a failed upload leaves an empty part.
        ImageView[] images = {holder.ivImg1, holder.ivImg2, holder.ivImg3};
        // A null or empty field gives no paths rather than one empty path; split also drops
        // trailing empty parts, so "a|b|" yields two paths.
        String[] paths = TextUtils.isEmpty(entity.getF_TalkImages()) ? new String[0] : entity.getF_TalkImages().split("\\|");
        // Counts filled slots. Example: "a||b|c|d" splits into a, empty, b, c, d; the empty part
        // is skipped, a, b and c fill the three slots, shown ends at 3 and d is never shown.
        int shown = 0;
        for (String path : paths) {
            if (shown < images.length && !TextUtils.isEmpty(path)) {
                images[shown].setVisibility(View.VISIBLE);
                Glide.with(context).load("http://images.example/" + path).error(R.mipmap.img444).into(images[shown]);
                shown++;
            }
        }
        // Hides the slots left over; without this a reused holder would keep another post's
        // pictures. With two paths, only iv_img3 is hidden.
        for (int i = shown; i < images.length; i++) {
            images[i].setVisibility(View.GONE);
        }
        // The whole strip goes when no path was non-empty, so a text-only post shows no picture
        // area.
        holder.layoutImages.setVisibility(shown > 0 ? View.VISIBLE : View.GONE);
        holder.tvReviewNum.setText("评论 " + entity.getF_NumberOfReviews());
        holder.tvCollectNum.setText("收藏 " + entity.getF_CollectionTimes());
        holder.tvCollectNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCall != null) {
                    backCall.deal(R.id.tv_collect_num, holder.getLayoutPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The post id goes under the key "forumid", which HuDongBaActivity has to read
                // under that name.
                bundle.putString("forumid", lists.get(holder.getLayoutPosition()).getF_Id());
                RxActivityUtils.skipActivity(context, HuDongBaActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        CircleImageView ivUserAvatar;
        @BindView(R.id.tv_use_name)
        TextView tvUseName;
        @BindView(R.id.tv_use_position)
        TextView tvUsePosition;
        @BindView(R.id.tv_item_date)
        TextView tvItemDate;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.layout_images)
        LinearLayout layoutImages;
        @BindView(R.id.iv_img1)
        ImageView ivImg1;
        @BindView(R.id.iv_img2)
        ImageView ivImg2;
        @BindView(R.id.iv_img3)
        ImageView ivImg3;
        @BindView(R.id.tv_review_num)
        TextView tvReviewNum;
        @BindView(R.id.tv_collect_num)
        TextView tvCollectNum;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
