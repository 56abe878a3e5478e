/*
 * Shows the doctor's video-consultation orders in a pull-to-refresh list and starts a video call
 * for a tapped row. initData and both pull gestures call initMessage, which fetches the list for
 * the stored user id with type "2" and rewrites the shared mData list that the adapter displays. A
 * reply tap comes back through the adapter's BackCall, is checked against the reservation window
 * using the device clock, and then needs a server check of remaining talk time before
 * CheckHuanxinActivity opens. ButterKnife binds the views in onCreateView and releases them in
 * onDestroyView.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorMailList;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetTalkTimeRemaining;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
import com.pelnodor.nephrologydoctor.module.user.adapter.ImageChatAdapter;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.tools.TimeTool;
import com.vondear.rxtools.view.RxToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频聊天
 */

public class VideoChatFragment extends BaseFragment {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ed_reply)
    MyEditText edReply;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    Unbinder unbinder;
    /**
     * The adapter holds this same list instance, so it is changed in place with clear and addAll
     * and then notifyDataSetChanged is called; assigning a new list here would leave the adapter
     * showing the old one.
     */
    private List<GetDoctorMailList.ResponseBean> mData = new ArrayList<>();
    /**
     * Reset to 1 on pull-down and incremented after each successful load; the list request itself
     * carries no page value.
     */
    private int currentPage;
    private ImageChatAdapter mImageChatAdapter;

    @Override
    protected int getContentView() {
        return R.layout.frag_imagechat;
    }

    @Override
    protected void initView() {
        initRcv();
    }


    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(mImageChatAdapter = new ImageChatAdapter(mContext, mData, "video"));
        mImageChatAdapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                // obj[0] carries the tapped row position; going through toString accepts either a
                // boxed number or a string.
                int pos = Integer.valueOf(obj[0].toString());
                switch (which) {
                    case R.id.tv_reply:
                        String reservationDateTime = mData.get(pos).getReservationdatetiem();
                        //当前时间
                        String nowDate = CommonTool.getNowDate1();
                        String nowTime = CommonTool.getNowTime();
                        boolean isOpration = false;
                        String date = reservationDateTime.split(" ")[0];
                        // The date is normalized with CommonTool.fillDateWillZero before it is
                        // compared as a string with nowDate, because the equals and compareTo
                        // checks below depend on both dates sharing one format.
                        date = CommonTool.fillDateWillZero(date);
                        String nowDateTime = CommonTool.getNowDateTime();
                        //预约时间和当前时间比较

                        if (TimeTool.getSecondDateTimeDifference(reservationDateTime, nowDateTime) < 0) {
                            RxToast.warning("暂未到预约开始时间");
                        } else {

                            // On the same day, times are compared as strings, which orders
                            // correctly only for equal-width zero-padded values, e.g. "09:30"
                            // before "10:00".
                            if (nowDate.equals(date)) {
                                //时间已经到了 比较小时
                                String time = reservationDateTime.split(" ")[1];
                                // The window end comes from the start time and the order's
                                // F_ServiceTime parsed as whole minutes; e.g. with time "14:00"
                                // and an endTime of "14:30", a nowTime of "14:20" passes both
                                // checks and sets isOpration.
                                String endTime = CommonTool.getTimeByAddMinuteNum(time, Integer.parseInt(mData.get(pos).getF_ServiceTime()));
                                if (nowTime.compareTo(time) < 0) {
                                    RxToast.warning("未到用户预约时间不能提前呼叫用户");
                                } else {
                                    //进入时间段
                                    if (nowTime.compareTo(endTime) > 0) {
                                        RxToast.warning("已过预约时间");
                                    } else {
                                        isOpration = true;
                                    }

                                }
                            } else {
                                // On a different day, a later current date means the slot has
                                // passed and an earlier one means it has not begun; this string
                                // comparison relies on date having been zero-filled.
                                if (nowDate.compareTo(date) > 0) {
                                    RxToast.warning("已过预约时间");
                                } else {
                                    RxToast.warning("未到用户预约时间不能提前呼叫用户");
                                }
                            }
                        }
                        // Only the in-window branch sets this flag; every other path has already
                        // shown its warning.
                        if (isOpration) {

                            // name and phoneH are this tap's own, so the asynchronous callback opens
                            // the call for the row tapped, even when another row is tapped first.
                            String name = "用户-" + mData.get(pos).getPatientName();
                            String phoneH = mData.get(pos).getF_PatientPhone();
                            String keyID = mData.get(pos).getF_Id();
                            String F_OrderID = mData.get(pos).getF_OrderID();
                            // The order keys are saved before the remaining-time request, so they
                            // stay stored even when that check later refuses the call.
                            PreferenceUtils.setPrefString(mContext, "ORDER_KEY_ID", keyID);
                            PreferenceUtils.setPrefString(mContext, "ORDER_ID", F_OrderID);
                            String DoctorID = mData.get(pos).getF_DoctorId();
                            String OrderID = mData.get(pos).getF_OrderID();

                            Map<String, String> map = new HashMap<>();
                            map.put("keyID", keyID);
                            map.put("DoctorID", DoctorID);
                            map.put("OrderID", OrderID);
                            // The call opens only if the server reports remaining talk time above
                            // zero for this keyID, DoctorID and OrderID.
                            ApiRequest.GetTalkTimeRemaining(map, new MyCallBack<GetTalkTimeRemaining>(mContext) {
                                @Override
                                public void onSuccessful(GetTalkTimeRemaining response) {
                                    // The reply can arrive after the fragment's view is destroyed,
                                    // e.g. after leaving the screen mid-request; returning here
                                    // avoids toasts and starting an activity from a detached
                                    // fragment.
                                    if (getView() == null) return;
                                    if (response.getErrCode() == 0) {
                                        String serviceTime = response.getResponse().getServiceTime();
                                        // The time is parsed as a float, so "0" or a negative
                                        // value ends the consultation while e.g. "12.5" continues.
                                        if (Float.parseFloat(response.getResponse().getServiceTime()) <= 0) {
                                            RxToast.error("视频咨询已结束");
                                        } else {
                                            // The remote user id is "h" plus the patient phone,
                                            // and the remaining time is forwarded as the same
                                            // string the server returned.
                                            startActivity(new Intent(getContext(), CheckHuanxinActivity.class).putExtra("message_to", 5).putExtra("userId", "h" + phoneH).putExtra("SERVICE_TIME", serviceTime).putExtra("KEYID", keyID).putExtra("ORDERID", F_OrderID).putExtra("userName", name));
                                        }
                                    } else {
                                        RxToast.error(response.getErrMsg());
                                    }
                                }
                            });
                        }
                        break;
                }
            }
        });

        // Both directions call initMessage(true), so pulling up also replaces the list rather than
        // appending to it.
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                initMessage(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                initMessage(true);
            }
        });
    }


    public void initMessage(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("type", "2");
        // The signature is computed before "sign" is put, so it covers userid and type but not
        // itself.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoctorMailList(map, new MyCallBack<GetDoctorMailList>(mContext) {
            @Override
            public void onSuccessful(GetDoctorMailList response) {
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    List<GetDoctorMailList.ResponseBean> result = response.getResponse();
                    // A refresh empties the list first; with false the results would be appended
                    // to the existing rows.
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    mImageChatAdapter.notifyDataSetChanged();
                    currentPage++;
                    // refreshComplete runs on both the success and error paths so the pull
                    // indicator always stops.
                    ptrLayout.refreshComplete();
                } else {
                    // On an error, only a refresh clears the rows and shows the server message;
                    // otherwise the current rows are kept silently.
                    if (isRefresh) {
                        mData.clear();
                        mImageChatAdapter.notifyDataSetChanged();
                        RxToast.normal(response.getErrMsg());
                    }
                    ptrLayout.refreshComplete();
                }
            }
        });

    }

    @Override
    protected void initData() {
        // First load when the fragment is set up, replacing whatever mData holds.
        initMessage(true);
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields, which is why the network callbacks check getView
        // before touching views.
        unbinder.unbind();
    }

    /**
     * The only handled id, tv_commit, currently does nothing when clicked.
     */
    @OnClick(R.id.tv_commit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                break;
        }
    }
}
