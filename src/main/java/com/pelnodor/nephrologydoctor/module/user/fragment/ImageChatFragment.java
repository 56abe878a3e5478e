/*
 * Lists the consultation records that GetDoctorMailList returns for the user id stored in
 * preferences, and opens CheckHuanxinActivity for a row whose reply button is tapped. initRcv
 * attaches an ImageChatAdapter over the shared mData list and sets a pull-to-refresh handler.
 * initData, onResume and both pull gestures call initMessage, which posts a signed request and
 * rewrites mData in place. The adapter reports taps through a BackCall. Its handler compares the
 * reservation time, start time and service minutes with now to choose a warning toast, a fresh
 * chat, a resumed chat or a history-only dialog.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.pelnodor.nephrologydoctor.bean.TimeBean;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorMailList;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateStartZXTime;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
import com.pelnodor.nephrologydoctor.module.user.adapter.ImageChatAdapter;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.tools.TimeTool;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageChatFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ed_reply)
    MyEditText edReply;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;

    Unbinder unbinder;

    /**
     * Display name of the most recently tapped row, in the form 用户-<patient name>. The history
     * dialog and GetUpdateStartZXTime's callback read it later, so they get whichever row was
     * tapped last.
     */
    String name = "";
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    /**
     * Shared by reference with the adapter and cleared and refilled in place, never reassigned, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<GetDoctorMailList.ResponseBean> mData = new ArrayList<>();
    private int currentPage;

    @Override
    protected int getContentView() {
        return R.layout.frag_imagechat;
    }

    private ImageChatAdapter mImageChatAdapter;

    @Override
    protected void initView() {

        initRcv();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list matches the server whenever the fragment returns to
        // the foreground.
        initMessage(true);
    }

    /**
     * Patient phone of the tapped row; the chat extras prefix it with "h" to form the userId, e.g.
     * 12345 becomes h12345.
     */
    String phoneH = "";

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(mImageChatAdapter = new ImageChatAdapter(mContext, mData));
        mImageChatAdapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                // The first callback argument carries the row index as text; it is parsed back to
                // an int and used to index mData, so it must match the adapter's current
                // positions.
                int pos = Integer.valueOf(obj[0].toString());
                switch (which) {
                    case R.id.tv_reply:
                        String keyId = mData.get(pos).getF_Id();

                        name = mData.get(pos).getPatientName();
                        phoneH = mData.get(pos).getF_PatientPhone();
                        // E.g. a patient name of Zhang becomes 用户-Zhang, which is saved under the
                        // userName preference and passed as the userName extra.
                        name = "用户" + "-" + name;
                        // Avatar and name are written to preferences before the time checks, so
                        // they are saved even when the tap ends in the not-yet-started toast.
                        PreferenceUtils.setPrefString(mContext, "userheadPortrait", mData.get(pos).getPatientHeadPortrait());
                        PreferenceUtils.setPrefString(mContext, "userName", name);
                        final String F_StartZXTime = mData.get(pos).getF_StartZXTime();
                        final String F_ServiceTime = mData.get(pos).getF_ServiceTime();
                        final String F_ReservationDate = mData.get(pos).getReservationdatetiem();

                        String nowTime = CommonTool.getNowDateTime();
                        // Seconds from the reservation time to now; a negative value means the
                        // reservation lies in the future, so no screen is opened.
                        long donetime = TimeTool.getSecondDateTimeDifference(F_ReservationDate, nowTime);
                        if (donetime < 0) {
                            RxToast.warning("暂未到预约开始时间");
                        } else {
                            // An empty or missing start time means the consultation has not begun.
                            // The chat then opens with the full service length in seconds and
                            // isStart "no", e.g. F_ServiceTime "30" gives serviceTime "1800".
                            // Long.parseLong throws if F_ServiceTime is not a whole number.
                            if (F_StartZXTime == null || F_StartZXTime.equals("")) {
                                startActivity(new Intent(getContext(), CheckHuanxinActivity.class)
                                        .putExtra("message_to", 2)
                                        .putExtra("serviceTime", String.valueOf(Long.parseLong(F_ServiceTime) * 60))
                                        .putExtra("userId", "h" + phoneH)
                                        .putExtra("userName", name)
                                        .putExtra("orderId", mData.get(pos).getF_OrderID())
                                        .putExtra("isStart", "no")
                                        .putExtra("keyId", keyId));

                            } else {
                                // Remaining time is service minutes times 60 minus the second
                                // count of the TimeBean from start to now; e.g. 30 minutes with
                                // 600 elapsed gives 1800 - 600 = 1200.
                                TimeBean bean = TimeTool.getDateTimeDifference(F_StartZXTime, nowTime);
                                //剩余的服务时间
                                String serviceTime = String.valueOf((Long.parseLong(F_ServiceTime) * 60l - bean.getSecond()));
                                // Zero or less means the service time is used up, so a confirm
                                // dialog offers read-only history instead of a live chat; e.g. 30
                                // minutes with 1900 elapsed gives -100 and lands here.
                                if (Integer.parseInt(serviceTime) <= 0) {
                                    // History mode sends F_OrderID as "orderId", as both live
                                    // launches do.
                                    final String orderId = mData.get(pos).getF_OrderID();

                                    final RxDialog dialog = new RxDialog(mContext);

                                    final View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);

                                    ImageView iv_logo = view.findViewById(R.id.iv_logo);
                                    TextView tv_title = view.findViewById(R.id.tv_title);
                                    TextView tv_sure = view.findViewById(R.id.tv_sure);
                                    TextView tv_cancle = view.findViewById(R.id.tv_cancle);

                                    iv_logo.setVisibility(View.GONE);

                                    tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
                                    tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));

                                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    tv_sure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();

                                            // The history launch uses message_to 4 and state
                                            // "history" and passes neither serviceTime nor keyId,
                                            // unlike the two live launches.
                                            startActivity(new Intent(getContext(), CheckHuanxinActivity.class)
                                                    .putExtra("message_to", 4)
                                                    .putExtra("userId", "h" + phoneH)
                                                    .putExtra("state", "history")
                                                    .putExtra("userName", name)
                                                    .putExtra("orderId", orderId));
                                        }
                                    });

                                    tv_title.setText("咨询已结束，您只可以查看聊天记录");

                                    dialog.setContentView(view);
                                    // Showing is skipped when the host activity is gone or
                                    // finishing, since Android refuses to add a dialog window for
                                    // an activity that is closing.
                                    if (getActivity() != null && !getActivity().isFinishing()) {
                                        dialog.show();
                                    }

                                } else {
                                    // Positive remaining time resumes the consultation with
                                    // isStart "yes" and the remaining seconds, e.g. "1200", as
                                    // serviceTime.
                                    startActivity(new Intent(getContext(), CheckHuanxinActivity.class)
                                            .putExtra("message_to", 2)
                                            .putExtra("serviceTime", serviceTime)
                                            .putExtra("userId", "h" + phoneH)
                                            .putExtra("isStart", "yes")
                                            .putExtra("userName", name)
                                            .putExtra("orderId", mData.get(pos).getF_OrderID())
                                            .putExtra("keyId", keyId));
                                }
                            }
                        }

                        break;
                }
            }
        });

        // Pull-down resets currentPage and pull-up does not, but both reload with isRefresh true,
        // so either gesture replaces the whole list instead of appending.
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

    /**
     * Records the current time as the consultation start for a row's key through a signed request.
     * On errCode 0 it reloads the list and opens a chat with that row's F_Id as orderId; any other
     * errCode shows the server message in an error toast.
     */
    private void GetUpdateStartZXTime(final GetDoctorMailList.ResponseBean bean) {
        // The phone is copied into a final local before the request so the callback uses this
        // row's value; name, in contrast, is read from the field when the response arrives.
        final String phone = bean.getF_PatientPhone();

        Map<String, String> map = new HashMap<>();
        map.put("keyID", bean.getF_Id());
        map.put("StartZXTime", CommonTool.getNowDateTime());
        // The signature is computed before "sign" is put into the map, so it covers exactly keyID
        // and StartZXTime.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetUpdateStartZXTime(map, new MyCallBack<GetUpdateStartZXTime>(mContext) {
            @Override
            public void onSuccessful(GetUpdateStartZXTime response) {
                if (response.getErrCode() == 0) {

                    initMessage(true);

                    startActivity(new Intent(getContext(), CheckHuanxinActivity.class)
                            .putExtra("message_to", 2)
                            .putExtra("userId", "h" + phone)
                            .putExtra("userName", name)
                            .putExtra("orderId", bean.getF_Id()));
                } else {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Posts userid and type "1" with a signature over those two entries. On errCode 0 it clears
     * mData when isRefresh is true, then appends the response. On any other errCode with isRefresh
     * it empties the list and toasts the server message. Both branches call refreshComplete so the
     * pull indicator stops.
     */
    public void initMessage(final boolean isRefresh) {

        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("type", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetDoctorMailList(map, new MyCallBack<GetDoctorMailList>(mContext) {
            @Override
            public void onSuccessful(GetDoctorMailList response) {
                // The response can arrive after onDestroyView has unbound the views and nulled
                // ptrLayout; returning here keeps the callback from touching them.
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    List<GetDoctorMailList.ResponseBean> result = response.getResponse();
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    mImageChatAdapter.notifyDataSetChanged();
                    currentPage++;
                    ptrLayout.refreshComplete();
                } else {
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
        initMessage(true);
    }

    @Override
    protected void onViewClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the root view the base class returns; the kept Unbinder is what
        // onDestroyView releases.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_commit:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
