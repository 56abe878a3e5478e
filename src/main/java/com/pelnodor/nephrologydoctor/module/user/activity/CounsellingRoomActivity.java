/*
 * Shows a doctor's pending consultation orders and lets the doctor start each one from its row.
 * Orders are fetched ten at a time into mbeanList, which is also the adapter's initial data.
 * onResume, pull-down, the search key and several error paths reload the first page, while pull-up
 * appends rows after the last sort code kept. Typing in the search box filters the loaded rows
 * locally. The start button either asks for a middle number and opens the dialer for phone orders,
 * or checks the reservation window, updates the server and opens CheckHuanxinActivity with the
 * extras that order type needs.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.bean.TimeBean;
import com.pelnodor.nephrologydoctor.module.medical.adapter.CounsellingRoomAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetAssignMiddleNumber;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetConsultationClick;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetIsDoctorLaunch;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetTalkTimeRemaining;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateReservationState;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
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

/**
 * 描述：咨询室
 */
public class CounsellingRoomActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife from the ids in act_counsellingroom; they stay null until that
     * binding has run, so nothing may touch them earlier.
     */
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_search_conten)
    MyEditText tvSearchConten;
    /**
     * Shows the orders through CounsellingRoomAdapter, laid out as a vertical list by initRcv.
     */
    @BindView(R.id.rcv)
    RecyclerView rcv;
    /**
     * Pull-down and pull-up on this layout both end in GetVisitOrderListByDoc, which calls
     * refreshComplete on success and on error so the header or footer stops.
     */
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    /**
     * Created in initRcv around mbeanList. Its item positions refer to whatever list was last
     * given to refreshData, which may be the search-filtered subset rather than mbeanList.
     */
    private CounsellingRoomAdapter adapter;
    //刷新和加载更多默认排序起点
    String sortcodeDefaultRefresh = "0";
    /**
     * After each successful load that keeps at least one row, sortcodeDefaultMore holds the
     * F_SortCode of the last kept row and becomes the starting point of the next pull-up. Both
     * fields start at "0", which is also the value every refresh sends.
     */
    String sortcodeDefaultMore = "0";
    Unbinder unbinder;
    //医生ID
    String DoctorID = "";
    /**
     * Rows kept after the client-side filter in GetVisitOrderListByDoc. A refresh replaces the
     * contents and a load-more appends to them. The start-button handler reads the tapped order
     * from this list, not from the adapter's copy.
     */
    List<GetVisitOrderListByDocObj.ResponseBean> mbeanList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.act_counsellingroom;
    }

    @Override
    protected void initView() {
        // Wires the list, its start-button callback and the pull handlers, then the search-box
        // listeners; no data is requested here, the first page is loaded by onResume.
        initRcv();
        initKeyAction();
    }

    /**
     * 点击后通知服务器视为已经点击呼叫
     */
    public void GetConsultationClick(String UserId, String OrderId) {
        // Unlike the list and reservation-state requests, no sign is added. The callers here pass
        // the doctor id as UserId. A zero error code leads to no action, and a failure shows
        // nothing.
        Map<String, String> map = new HashMap<>();
        map.put("UserId", UserId);
        map.put("OrderId", OrderId);
        ApiRequest.GetConsultationClick(map, new MyCallBack<GetConsultationClick>(this) {
            @Override
            public void onSuccessful(GetConsultationClick response) {
                if (response != null) {
                    if (response.getErrCode() == 0) {

                    }
                }
            }
        });
    }

    /**
     * 修改医生对病例开始问诊
     */
    public void getUpdateReservationState(String UserId, String OrderId) {
        // The keys are lowercase here, the order id travels as fromid, and the state is always the
        // literal "3". The callback ignores the response, so the caller goes on without waiting
        // for this update.
        Map<String, String> map = new HashMap<>();
        map.put("userid", UserId);
        map.put("fromid", OrderId);
        map.put("reservationState", "3");
        // GetSign sees only the entries already in the map, so any new parameter must be put above
        // this line to be part of the sign, and "sign" itself is added last.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateReservationState(map, new MyCallBack<GetUpdateReservationState>(this) {
            @Override
            public void onSuccessful(GetUpdateReservationState response) {

            }
        });
    }

    /**
     * 判定拨打电话是否上班
     */
    public void getIsDoctorLaunch() {
        // Sends the DoctorID field as keyID and does nothing with the result. The start-button
        // path makes its own request of the same kind, but with the order's message id, and acts
        // on the returned flag.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", DoctorID);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetIsDoctorLaunch(map, new MyCallBack<GetIsDoctorLaunch>(this) {
            @Override
            public void onSuccessful(GetIsDoctorLaunch response) {
                if (response != null) {
                    if (response.getErrCode() == 0) {

                    }
                }
            }
        });
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter is given mbeanList itself as its initial data; the same list is later
        // cleared and refilled by GetVisitOrderListByDoc.
        rcv.setAdapter(adapter = new CounsellingRoomAdapter(mContext, mbeanList));
        //响应咨询室回调
        adapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                // The adapter passes the position of the row it shows (the list may be filtered by
                // the search text); that row is looked up in mbeanList.
                int position = mbeanList.indexOf(adapter.getItem(Integer.valueOf(obj[0].toString())));
                // The tapped item must still be in mbeanList. If it is not, indexOf returns -1,
                // and each get(position) below then throws IndexOutOfBoundsException.
                switch (which) {
                    case R.id.tv_start://开始
                        //咨询类型：1 图文 2 语音 3视频  4电话
                        String orderType = mbeanList.get(position).getF_OrderType();
                        //病例订单编号
                        String F_OrderID = mbeanList.get(position).getF_Id();
                        // Phone orders skip all reservation-time checks. The server assigns a
                        // middle number for this patient, doctor and order, and the doctor calls
                        // through that number.
                        if (orderType.equals("4")) {//电话
                            Map<String, String> map = new HashMap<>();
                            //病人id
                            map.put("patientID", mbeanList.get(position).getF_PatientID());
                            //医生id user_id
                            map.put("doctorID", DoctorID);
                            //病例id  F_Id
                            map.put("orderID", F_OrderID);
                            // Signed over patientID, doctorID and orderID, in the same way as the
                            // other signed requests.
                            String sign = GetSign.getSign(map);
                            map.put("sign", sign);
                            //获取中间号后拨打电话
                            ApiRequest.GetAssignMiddleNumber(map, new MyCallBack<GetAssignMiddleNumber>(CounsellingRoomActivity.this) {
                                @Override
                                public void onSuccessful(GetAssignMiddleNumber response) {
                                    if (response != null) {
                                        // On a zero error code, the number is wrapped in a tel:
                                        // URI. ACTION_DIAL only opens the dialer with it filled in
                                        // and leaves placing the call to the doctor. Any other
                                        // code shows the server's message.
                                        if (response.getErrCode() == 0) {
                                            //中间号
                                            String MiddleNumber = response.getResponse().getMiddleNumber();
                                            Intent intent = new Intent(Intent.ACTION_DIAL);
                                            Uri data = Uri.parse("tel:" + MiddleNumber);//后面MiddleNumber为获得的电话号
                                            intent.setData(data);
                                            startActivity(intent);
                                        } else {
                                            RxToast.error(response.getErrMsg());
                                        }
                                    } else {
                                        // When no response object arrives, the list is emptied and
                                        // page one is requested again with the same arguments
                                        // onResume uses.
                                        RxToast.error(response.getErrMsg());
                                        if (mbeanList != null) {
                                            mbeanList.clear();
                                        }
                                        GetVisitOrderListByDoc(true, "0", "1");
                                    }
                                }
                            });
                        } else {
                            //病例id
                            String keyID = mbeanList.get(position).getMessageID();
                            //医生接单时间
                            String F_StartZXTime = mbeanList.get(position).getF_StartZXTime();
                            // nowDate and nowTime are compared as plain strings against the
                            // reservation date and the two ends of the time range. Both sides must
                            // use one zero-padded format for string order to match clock order:
                            // "09:15" sorts between "09:00" and "09:30", but "9:15" would sort
                            // after "09:30".
                            String nowDate = CommonTool.getNowDate();
                            String nowTime = CommonTool.getNowTime();
                            //医生ID user_id
                            String DoctorID = PreferenceUtils.getPrefString(CounsellingRoomActivity.this, "user_id", "");
                            // The display name is "用户-" followed by the patient's user name. The
                            // name and head portrait are saved to preferences before any time
                            // check, so they are written even when the tap ends in a warning.
                            String name = "用户-" + mbeanList.get(position).getF_UserName();
                            PreferenceUtils.setPrefString(mContext, "userheadPortrait", mbeanList.get(position).getF_HeadPortrait());
                            PreferenceUtils.setPrefString(mContext, "userName", name);
                            //病例中用户的手机号 作为用户id
                            String phoneH = mbeanList.get(position).getPortraitPhone();
                            // date is matched against today. time is a "start-end" range split on
                            // the hyphen. orderServiceTime is the order's own service length,
                            // which the started-video path multiplies by 60.
                            String date = mbeanList.get(position).getF_ReservationDate();
                            String orderServiceTime = mbeanList.get(position).getF_ServiceTime();
                            String time = mbeanList.get(position).getF_ReservationTime();
                            // Only same-day orders can be started. Any other reservation date,
                            // earlier or later, falls to the final else and shows the not-yet-time
                            // warning.
                            if (nowDate.equals(date)) {
                                // strTime[0] is the start and strTime[1] the end. Both tests are
                                // strict, so a now time equal to either bound counts as inside the
                                // window; for example, "09:00" against start "09:00" gives
                                // compareTo 0 and passes.
                                String[] strTime = time.split("-");
                                String startTime = strTime[0];
                                if (nowTime.compareTo(startTime) < 0) {
                                    RxToast.warning("未到用户预约时间不能提前呼叫用户");
                                } else if (nowTime.compareTo(strTime[1]) > 0) {
                                    //已过预约时间不能进入聊天页面
                                    if (orderType.equals("3")){
                                        //如果是视频类型 不能再进咨询聊天页面
                                        final RxDialog dialog = new RxDialog(CounsellingRoomActivity.this);
                                        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
                                        ImageView iv_logo = view.findViewById(R.id.iv_logo);
                                        TextView tv_title = view.findViewById(R.id.tv_title);
                                        TextView tv_sure = view.findViewById(R.id.tv_sure);
                                        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
                                        iv_logo.setVisibility(View.GONE);
                                        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
                                        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
                                        tv_cancle.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();

                                            }
                                        });
                                        tv_sure.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                                // dialog, phoneH, name and F_OrderID are effectively
                                                // final locals, which is what lets these anonymous
                                                // listeners capture them.
                                                startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                        .putExtra("message_to", 4)
                                                        //环信id
                                                        .putExtra("userId", "h" + phoneH)
                                                        .putExtra("state", "history")
                                                        .putExtra("userName", name)
                                                        .putExtra("orderId", F_OrderID));
                                            }
                                        });
                                        tv_title.setText("咨询已结束，您只可以查看聊天记录");
                                        dialog.setContentView(view);
                                        dialog.show();
                                    }else{
                                        // Text, voice and any other non-video order past its
                                        // window only gets a warning and opens nothing.
                                        RxToast.warning("已过预约时间");
                                    }
                                } else {
                                    // An order that has not been taken must first get a "true"
                                    // flag from the server before it is moved on. An order that
                                    // has already been taken skips the duty check and the state
                                    // update, and goes straight to the click notice and the time
                                    // lookup.
                                    if (F_StartZXTime == null || F_StartZXTime.equals("")) {//未接单
                                        //判定拨打电话是否上班
                                        Map<String, String> map = new HashMap<>();
                                        // keyID here is the order's message id, not the doctor id
                                        // that getIsDoctorLaunch sends under the same key.
                                        map.put("keyID", keyID);
                                        String sign = GetSign.getSign(map);
                                        map.put("sign", sign);
                                        ApiRequest.GetIsDoctorLaunch(map, new MyCallBack<GetIsDoctorLaunch>(CounsellingRoomActivity.this) {
                                            @Override
                                            public void onSuccessful(GetIsDoctorLaunch response) {
                                                if (response != null) {
                                                    if (response.getErrCode() == 0) {
                                                        // The flag is compared as the string "true". Any
                                                        // other value goes to the else below, which shows
                                                        // the server message, empties the list and reloads
                                                        // page one.
                                                        if (response.getResponse().getFlag().equals("true")) {
                                                            //上班中才能呼叫用户
                                                            //修改医生对病例开始问诊
                                                            getUpdateReservationState(DoctorID, F_OrderID);
                                                            //点击后通知服务器视为已经点击呼叫
                                                            GetConsultationClick(DoctorID, F_OrderID);
                                                            //病例id
                                                            PreferenceUtils.setPrefString(CounsellingRoomActivity.this, "ORDER_KEY_ID", keyID);
                                                            //orderid病例订单编号
                                                            PreferenceUtils.setPrefString(CounsellingRoomActivity.this, "ORDER_ID", F_OrderID);
                                                            //获取剩余时间
                                                            Map<String, String> map = new HashMap<>();
                                                            map.put("keyID", keyID);
                                                            map.put("DoctorID", DoctorID);
                                                            map.put("OrderID", F_OrderID);
                                                            ApiRequest.GetTalkTimeRemaining(map, new MyCallBack<GetTalkTimeRemaining>(CounsellingRoomActivity.this) {
                                                                @Override
                                                                public void onSuccessful(GetTalkTimeRemaining response) {
                                                                    if (response != null) {
                                                                        if (response.getErrCode() == 0) {
                                                                            // Text and voice chats receive the server's
                                                                            // serviceTime unchanged as SERVICE_TIME; only the
                                                                            // video path converts or recomputes it.
                                                                            String serviceTime = response.getResponse().getServiceTime();
                                                                            if (orderType.equals("1") || orderType.equals("2")) {//图文  语音
                                                                                startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                                        .putExtra("message_to", 5)
                                                                                        .putExtra("userId", "h" + phoneH)
                                                                                        .putExtra("SERVICE_TIME", serviceTime)
                                                                                        .putExtra("KEYID", keyID)
                                                                                        .putExtra("ORDERID", F_OrderID)
                                                                                        .putExtra("userName", name));
                                                                            } else if (orderType.equals("3")) {//视频
                                                                                String isStart;
                                                                                if (F_StartZXTime == null || F_StartZXTime.equals("")) {
                                                                                    isStart = "no";
                                                                                    startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                                            .putExtra("message_to", 2)
                                                                                            .putExtra("serviceTime", String.valueOf(Long.parseLong(serviceTime) * 60))
                                                                                            .putExtra("userId", "h" + phoneH)
                                                                                            .putExtra("isStart", isStart)
                                                                                            .putExtra("userName", name)
                                                                                            .putExtra("orderId", F_OrderID)
                                                                                            .putExtra("keyId", keyID));
                                                                                } else {
                                                                                    isStart = "yes";
                                                                                    //当前时间减去接单时间 拿到秒
                                                                                    TimeBean dateTimeDifference = TimeTool.getDateTimeDifference(F_StartZXTime, CommonTool.getNowDateTime());
                                                                                    // For a started video, the server value is replaced
                                                                                    // by the order's length times 60 minus the seconds
                                                                                    // since F_StartZXTime. With "30" and 600 seconds
                                                                                    // elapsed, 1800 - 600 gives "1200"; the result goes
                                                                                    // negative once the full length has passed.
                                                                                    serviceTime = String.valueOf((Long.parseLong(orderServiceTime) * 60) - dateTimeDifference.getSecond());
                                                                                    startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                                            .putExtra("message_to", 2)
                                                                                            .putExtra("serviceTime", serviceTime)
                                                                                            .putExtra("userId", "h" + phoneH)
                                                                                            .putExtra("isStart", isStart)
                                                                                            .putExtra("userName", name)
                                                                                            .putExtra("orderId", F_OrderID)
                                                                                            .putExtra("keyId", keyID));
                                                                                }
                                                                            } else if (orderType.equals("4")) {//电话

                                                                            }
                                                                        }
                                                                    } else {
                                                                        // No response object: the list is emptied and page
                                                                        // one is requested again, as on the other failure
                                                                        // paths.
                                                                        RxToast.error(response.getErrMsg());
                                                                        if (mbeanList != null) {
                                                                            mbeanList.clear();
                                                                        }
                                                                        GetVisitOrderListByDoc(true, "0", "1");
                                                                    }
                                                                }
                                                            });


                                                        } else {
                                                            // The server did not confirm the doctor as on duty.
                                                            // Its message is shown and the list is rebuilt from
                                                            // page one, so the row reflects the server's current
                                                            // state.
                                                            RxToast.warning(response.getErrMsg());
                                                            if (mbeanList != null) {
                                                                mbeanList.clear();
                                                            }
                                                            GetVisitOrderListByDoc(true, "0", "1");
                                                        }
                                                    }
                                                }
                                            }
                                        });


                                    } else {//已接单
                                        //点击后通知服务器视为已经点击呼叫
                                        GetConsultationClick(DoctorID, F_OrderID);
                                        //病例id
                                        PreferenceUtils.setPrefString(CounsellingRoomActivity.this, "ORDER_KEY_ID", keyID);
                                        //orderid病例订单编号
                                        PreferenceUtils.setPrefString(CounsellingRoomActivity.this, "ORDER_ID", F_OrderID);
                                        //获取剩余时间
                                        Map<String, String> map = new HashMap<>();
                                        // Same request as in the not-taken branch. Its success
                                        // path opens text or voice chat, or the video chat with a
                                        // remaining time.
                                        map.put("keyID", keyID);
                                        map.put("DoctorID", DoctorID);
                                        map.put("OrderID", F_OrderID);
                                        ApiRequest.GetTalkTimeRemaining(map, new MyCallBack<GetTalkTimeRemaining>(CounsellingRoomActivity.this) {
                                            @Override
                                            public void onSuccessful(GetTalkTimeRemaining response) {
                                                if (response != null) {
                                                    if (response.getErrCode() == 0) {
                                                        String serviceTime = response.getResponse().getServiceTime();
                                                        // Every order type other than 1 and 2 takes the
                                                        // video route here, since phone orders return
                                                        // earlier in this handler.
                                                        if (orderType.equals("1") || orderType.equals("2")) {//图文  语音
                                                            startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                    .putExtra("message_to", 5)
                                                                    .putExtra("userId", "h" + phoneH)
                                                                    .putExtra("SERVICE_TIME", serviceTime)
                                                                    .putExtra("KEYID", keyID)
                                                                    .putExtra("ORDERID", F_OrderID)
                                                                    .putExtra("userName", name));
                                                        } else {
                                                            String isStart;
                                                            if (F_StartZXTime == null || F_StartZXTime.equals("")) {
                                                                isStart = "no";
                                                                startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                        .putExtra("message_to", 2)
                                                                        //病例中要求的服务时间（按分钟）
                                                                        .putExtra("serviceTime", String.valueOf(Long.parseLong(serviceTime) * 60))
                                                                        .putExtra("userId", "h" + phoneH)
                                                                        .putExtra("isStart", isStart)
                                                                        .putExtra("userName", name)
                                                                        .putExtra("orderId", F_OrderID)
                                                                        .putExtra("keyId", keyID));
                                                            } else {
                                                                isStart = "yes";
                                                                //当前时间减去接单时间 拿到秒
                                                                TimeBean dateTimeDifference = TimeTool.getDateTimeDifference(F_StartZXTime, CommonTool.getNowDateTime());
                                                                // Remaining seconds = order length in minutes times
                                                                // 60 minus the seconds elapsed. With
                                                                // orderServiceTime "15" and 300 seconds since the
                                                                // order was taken, 900 - 300 = 600 is sent as
                                                                // serviceTime.
                                                                serviceTime = String.valueOf((Long.parseLong(orderServiceTime) * 60) - dateTimeDifference.getSecond());
                                                                startActivity(new Intent(CounsellingRoomActivity.this, CheckHuanxinActivity.class)
                                                                        .putExtra("message_to", 2)
                                                                        .putExtra("serviceTime", serviceTime)
                                                                        .putExtra("userId", "h" + phoneH)
                                                                        .putExtra("isStart", isStart)
                                                                        .putExtra("userName", name)
                                                                        .putExtra("orderId", F_OrderID)
                                                                        .putExtra("keyId", keyID));
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // No response object: the list is emptied and the
                                                    // first page requested again with State "1".
                                                    RxToast.error(response.getErrMsg());
                                                    if (mbeanList != null) {
                                                        mbeanList.clear();
                                                    }
                                                    GetVisitOrderListByDoc(true, "0", "1");
                                                }
                                            }
                                        });
                                    }
                                }
                            } else {
                                // Reached for any reservation date that is not today, including
                                // past dates; the message is the same as for a time before the
                                // window starts.
                                RxToast.warning("未到用户预约时间不能提前呼叫用户");
                            }

                        }
                        break;
                }


            }
        });
        // Pull-down reloads the first page with sortcode "0" and State "1"; pull-up adds the rows
        // after the last one shown, from its sort code with State "2".
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // sortcodeDefaultMore is whatever the last successful load that kept rows left
                // behind; before any such load it is still "0".
                GetVisitOrderListByDoc(false, sortcodeDefaultMore, "2");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                GetVisitOrderListByDoc(true, "0", "1");
            }
        });
    }

    private void initKeyAction() {
        // The IME search key reloads page one from the server, sending the box's text as
        // patientName. Returning true consumes that action; any other action returns false and is
        // left to the default handling.
        tvSearchConten.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                //搜索功能在EditText的OnEditorAction响应 actionId 参考EditorInfo
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    GetVisitOrderListByDoc(true, "0", "1");
                    return true;
                }
                return false;
            }
        });
        tvSearchConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Filtering is local and covers only rows already loaded. Each row whose
                // F_UserName contains the typed text is kept, so an empty box, for which
                // contains("") is true, keeps every row. Matches go into a new list, so mbeanList
                // itself is not filtered here.
                List<GetVisitOrderListByDocObj.ResponseBean> matches = new ArrayList<>();
                String searchContent = tvSearchConten.getText().toString();
                for (int i = 0; i < mbeanList.size(); i++) {
                    if (mbeanList.get(i).getF_UserName().contains(searchContent)) {
                        matches.add(mbeanList.get(i));
                    }
                }
                adapter.refreshData(matches);
            }
        });
    }

    /**
     * 获取咨询室列表
     */
    private void GetVisitOrderListByDoc(boolean isRefresh, String sortcode, String State) {
        // Every load is for the doctor in the "user_id" preference and asks for 10 rows after
        // sortcode. The callers here send State "1" for refreshes and "2" for load-more.
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        // The search box's current text is sent with every load, so a refresh or pull-up after
        // typing returns only patients the server matches by name.
        map.put("patientName", tvSearchConten.getText().toString());
        map.put("count", "10");
        map.put("sortcode", sortcode);
        map.put("State", State);
        // The sign is taken before the "sign" entry exists, so it covers only the five entries
        // above.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        // The fully qualified name is needed because the imported ApiRequest is the other module's
        // class, which has no list request.
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetVisitOrderListByDocV4(map, new MyCallBack<GetVisitOrderListByDocObj>(mContext) {
            @Override
            public void onSuccessful(GetVisitOrderListByDocObj response) {
                // The start flag on the adapter is reset on every successful load, before the rows
                // are rebuilt.
                if (response.getErrCode() == 0) {
                    adapter.setIsStart(false);
                    // A refresh rebuilds the list from scratch; a load-more appends to it.
                    if (isRefresh) {
                        mbeanList.clear();
                    }
                    // The page is filtered again on the client. Only rows whose StateName is one
                    // of the two listed states and whose reservation is not over are kept, so a
                    // page of 10 can add fewer than 10 rows.
                    List<GetVisitOrderListByDocObj.ResponseBean> result = response.getResponse();
                    for (int i = 0; i < result.size(); i++) {
                        GetVisitOrderListByDocObj.ResponseBean responseBean = result.get(i);
                        //预约中或者问诊中的病例
                        if (responseBean.getStateName().equals("预约中") || responseBean.getStateName().equals("问诊中")) {
                            boolean isShow = false;
                            //预约日期
                            String date = responseBean.getF_ReservationDate();
                            String nowDay = CommonTool.getNowDate();
                            // The date test is by string order: a later reservation date is always
                            // shown, today's depends on the time, and an earlier date is dropped.
                            if (nowDay.compareTo(date) <= 0) {
                                if (nowDay.compareTo(date) < 0) {//以后日期的病例 展示
                                    isShow = true;
                                } else {//预约时间
                                    String timeDis = responseBean.getF_ReservationTime();
                                    // For a range such as "09:00-09:30", the row stays until
                                    // nowTime passes "09:30". At "09:30" exactly it is still kept,
                                    // because the test is <=.
                                    if (timeDis.contains("-")) {//时间段：未过结束时间则展示
                                        String[] range = timeDis.split("-");
                                        String end = range[1];
                                        String nowTime = CommonTool.getNowTime();
                                        if (nowTime.compareTo(end) <= 0) {
                                            isShow = true;
                                        }
                                    } else {//单个时间点：与当前时间相差小于20则展示
                                        // A single time is compared with the current time without
                                        // seconds through TimeTool.getTimeDifference. The row is
                                        // kept while the returned value parses below 20; parseLong
                                        // throws if that value is not numeric.
                                        String nowTime = CommonTool.getNowTimeNoSS();
                                        String difference = TimeTool.getTimeDifference(nowTime, timeDis);
                                        if (Long.parseLong(difference) < 20) {
                                            isShow = true;
                                        }
                                    }
                                }
                            }
                            if (isShow) {
                                mbeanList.add(responseBean);
                            }
                        }
                    }
                    // Sort codes are updated only when at least one row was kept. After a load
                    // that keeps nothing, the previous values stay, so the next pull-up starts
                    // from the same point.
                    if (mbeanList.size() != 0) {
                        //用于加载更多和刷新的参数
                        sortcodeDefaultMore = mbeanList.get(mbeanList.size() - 1).getF_SortCode();
                        sortcodeDefaultRefresh = mbeanList.get(0).getF_SortCode();
                    }
                    adapter.refreshData(mbeanList);
                    // Both branches end the pull animation, so a failed load does not leave the
                    // header or footer in its loading state.
                    ptrLayout.refreshComplete();
                } else {
                    // A non-zero error code leaves mbeanList and the adapter untouched and only
                    // shows the server's message.
                    RxToast.normal(response.getErrMsg());
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the same "user_id" preference that the list request and the start handler also
        // read for themselves.
        DoctorID = PreferenceUtils.getPrefString(CounsellingRoomActivity.this, "user_id", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen empties the list and reloads page one, so rows whose window
        // ended while another screen was open are dropped. Any text still in the search box is
        // sent as patientName.
        if (mbeanList != null) {
            mbeanList.clear();
        }
        GetVisitOrderListByDoc(true, "0", "1");
    }

    @Override
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        // Only the back view is bound to this handler; it closes the screen with finish.
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
