/*
 * Fills a RecyclerView list of patient consultation rows from GetDoctorMailList.ResponseBean
 * items. Each row shows a Glide-loaded avatar and the patient name; unless origin is "video", it
 * also shows sex, age, creation time and one of two reply labels. The adapter holds the caller's
 * list and reads from it on every bind, so the caller must call a notify method after changing
 * that list. Clicks on either label go to the BackCall set with setBackCall, together with the
 * holder's current layout position.
 */
package com.pelnodor.nephrologydoctor.module.user.adapter;

import android.content.Context;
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
import com.pelnodor.nephrologydoctor.bean.TimeBean;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorMailList;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.pelnodor.nephrologydoctor.tools.TimeTool;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ImageChatAdapter extends RecyclerView.Adapter<ImageChatAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ForegroundColorSpan gray33Span;
    private ForegroundColorSpan blue58Span;
    private Context context;
    private int gray33;
    private int blue58;
    /**
     * sw is the screen width less OtherUtils.dip2px(context, 60), halved; if those calls return
     * 1080 and 180, sw is 450.
     */
    private int sw;
    List<GetDoctorMailList.ResponseBean> lists;
    GetDoctorMailList.ResponseBean entity;
    /**
     * The three-argument constructor sets this to "video" to suppress the reply labels; null is
     * handled like any other value that is not "video".
     */
    public String origin = "";

    //条目点击事件监听
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public GetDoctorMailList.ResponseBean getContent() {
        return entity;
    }

    public ImageChatAdapter(Context context, List<GetDoctorMailList.ResponseBean> lists) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
        sw = (OtherUtils.getScreenWidth(context) - OtherUtils.dip2px(context, 60)) / 2;
        gray33 = context.getResources().getColor(R.color.gray_33);
        blue58 = context.getResources().getColor(R.color.blue_58);
        gray33Span = new ForegroundColorSpan(gray33);
        blue58Span = new ForegroundColorSpan(blue58);
    }

    /**
     * Same setup as the two-argument constructor, plus origin, which decides in onBindViewHolder
     * whether the time-based reply labels are computed.
     */
    public ImageChatAdapter(Context context, List<GetDoctorMailList.ResponseBean> lists, String origin) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.lists = lists;
        sw = (OtherUtils.getScreenWidth(context) - OtherUtils.dip2px(context, 60)) / 2;
        gray33 = context.getResources().getColor(R.color.gray_33);
        blue58 = context.getResources().getColor(R.color.blue_58);
        gray33Span = new ForegroundColorSpan(gray33);
        blue58Span = new ForegroundColorSpan(blue58);
        this.origin = origin;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private BackCall backCall;

    public void setBackCall(BackCall backCall) {
        this.backCall = backCall;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = inflater.inflate(R.layout.item_imagechat, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so it stays
                // correct after items move without a rebind; with a null backCall the click is
                // dropped.
                int position = holder.getLayoutPosition();
                if (backCall != null) {
                    backCall.deal(R.id.tv_reply, position);
                }
            }
        });
        holder.tvNoReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the same id, R.id.tv_reply, as the other label's listener.
                int position = holder.getLayoutPosition();
                if (backCall != null) {
                    backCall.deal(R.id.tv_reply, position);
                }
            }
        });
        Glide.with(context).load("http://media.example/" + lists.get(position).getPatientHeadPortrait()).error(R.mipmap.img13).into(holder.ivUserAvatar);
        holder.tvUseName.setText(lists.get(position).getPatientName());


        //获取患者的信息,包含头像,姓名,年龄,时间等

        if (origin != null && origin.equals("video")) {
            // In video mode only the two labels are changed; the sex, age and time line is not set
            // here.
            holder.tvReply.setVisibility(View.GONE);
            holder.tvNoReply.setVisibility(View.GONE);
        } else {
            String age = lists.get(position).getAge();
            String sex = lists.get(position).getSex();
            if (age != null && !age.equals("")) {
                // Age gets the 岁 suffix only when it is non-empty; a null or empty age and a null
                // sex become empty strings, so the line never shows "null".
                age = age + "岁";
            } else {
                age = "";
            }
            if (sex == null) sex = "";
            holder.tvUsePosition.setText(sex + " " + age + "    " + lists.get(position).getF_CreatorTime());

            //获取当前时间
            String F_StartZXTime = lists.get(position).getF_StartZXTime();
            String F_ServiceTime = lists.get(position).getF_ServiceTime();
            String nowTime = CommonTool.getNowDateTime();
            if (F_StartZXTime != null && !F_StartZXTime.equals("")) {
                //给咨询时间亮灯的
                TimeBean bean = TimeTool.getDateTimeDifference(F_StartZXTime, nowTime);
                // F_ServiceTime is read as minutes and converted to seconds, e.g. "15" gives 900.
                // Long.parseLong throws if the value is null or not a number, so it must be
                // numeric whenever F_StartZXTime is set.
                long serviceTime = Long.parseLong(F_ServiceTime) * 60L;

                // tvReply is shown once the difference since F_StartZXTime has a day or hour part
                // or its seconds reach serviceTime. With serviceTime 900, a difference of 0 days,
                // 0 hours and 1000 seconds shows tvReply, while 800 seconds shows tvNoReply.
                if (bean.getDay() > 0 || bean.getHour() > 0 || bean.getSecond() >= serviceTime) {//表示已经回复了
                    holder.tvNoReply.setVisibility(View.GONE);
                    holder.tvReply.setVisibility(View.VISIBLE);
                } else {//还没有回复
                    holder.tvNoReply.setVisibility(View.VISIBLE);
                    holder.tvReply.setVisibility(View.GONE);
                }
            } else {
                //等待回复的
                String F_CreatorTime = lists.get(position).getF_CreatorTime();
                TimeBean bean = TimeTool.getDateTimeDifference(F_CreatorTime, nowTime);
                // Without a start time the threshold is fixed: more than 1200 seconds since
                // F_CreatorTime shows tvReply, while exactly 1200 still shows tvNoReply.
                if (bean.getSecond() > 1200) {//表示已经回复了
                    holder.tvNoReply.setVisibility(View.GONE);
                    holder.tvReply.setVisibility(View.VISIBLE);
                } else {//还没有回复
                    holder.tvNoReply.setVisibility(View.VISIBLE);
                    holder.tvReply.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    /**
     * ButterKnife.bind fills these fields through ImageChatAdapter$ViewHolder_ViewBinding, which
     * looks them up by these same ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_avatar)
        CircleImageView ivUserAvatar;
        @BindView(R.id.tv_use_name)
        TextView tvUseName;
        @BindView(R.id.tv_use_position)
        TextView tvUsePosition;
        @BindView(R.id.tv_reply)
        TextView tvReply;
        @BindView(R.id.tv_noreply)
        TextView tvNoReply;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
