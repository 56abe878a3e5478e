/*
 * Shows a doctor's consultation orders in a pull-to-refresh list, loads them from the server page
 * by page, keeps only rows in one booking state whose time has not passed, and opens the chat
 * screen when the doctor taps a row's start button. Every load goes through
 * GetVisitOrderListByDoc, which appends kept rows to mbeanList and hands that list to the adapter.
 * onResume, pull-to-refresh and the search key first clear mbeanList and restart from cursor "0",
 * while load-more appends. Typing in the search box only filters what the adapter shows, so click
 * handling maps the shown row back into mbeanList. Server callbacks return early once the
 * fragment's view is gone.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.bean.TimeBean;
import com.pelnodor.nephrologydoctor.module.medical.adapter.MedicalPageIndexAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetConsultationClick;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetTalkTimeRemaining;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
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

public class MyConsultFragment extends BaseFragment {



    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_search_conten)
    MyEditText tvSearchConten;
    /**
     * Set in onCreateView and used in onDestroyView to release the bound views.
     */
    Unbinder unbinder;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;

    private LayoutInflater inflater;
    private int currentPage;
    /**
     * Paging cursor: load-more sends the last row's sort code; refresh starts over from "0" as
     * onResume does. It starts at "0" until a non-empty result arrives.
     */
    String sortcodeDefaultMore = "0";

    /**
     * Rows kept from every load since the last clear; the adapter is built around this list, and
     * both the click handler and the search filter read from it.
     */
    List<GetVisitOrderListByDocObj.ResponseBean> mbeanList = new ArrayList<>();
    String talkInforID = "";
    private MedicalPageIndexAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.frag_myconsult;
    }

    /**
     * Sets up the list and the search box only; loading is left to onResume, since initData does
     * nothing.
     */
    @Override
    protected void initView() {
        initRcv();
        initKeyAction();

    }

    /**
     * 发起点击 记录是否是通过发起咨询
     */
    public void GetConsultationClick (String UserId , String OrderId ) {
        // Sends the doctor id and order id to the server; the reply only passes through the
        // error-code check, and the caller goes on to the talk-time request right after calling
        // this.
        Map<String, String> param = new HashMap<>();
        param.put("UserId", UserId);
        param.put("OrderId",OrderId);
        ApiRequest.GetConsultationClick(param, new MyCallBack<GetConsultationClick>(getContext()) {
            @Override
            public void onSuccessful(GetConsultationClick response) {
                if (response!=null&&response.getErrCode()==0){

                }
            }
        });
    }
    /**
     * Builds the adapter around mbeanList, wires its click callback, then the pull handler;
     * initKeyAction, called after this, relies on adapter being set.
     */
    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(adapter = new MedicalPageIndexAdapter(mContext,mbeanList));
        // The adapter reports clicks here with the clicked view's id as which.
        adapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                // The adapter passes the row position in the list it shows (filtered by the search
                // text) as obj[0]; that row is then found in mbeanList.
                int position = mbeanList.indexOf(adapter.getItem(Integer.valueOf(obj[0].toString())));
                // Only tv_start is handled; any other id does nothing.
                switch (which){
                    case R.id.tv_start://去问诊
                        final String orderType = mbeanList.get(position).getF_OrderType();
                        final String keyID = mbeanList.get(position).getMessageID();
                        final String F_OrderID = mbeanList.get(position).getF_Id();
                        final String F_StartZXTime = mbeanList.get(position).getF_StartZXTime();
                        String nowDate = CommonTool.getNowDate();
                        String nowTime = CommonTool.getNowTime();
                        // The doctor id is the stored user_id, or an empty string when none is
                        // saved.
                        final String DoctorID = PreferenceUtils.getPrefString(getContext(),"user_id","");
                        final String name = "用户-"+mbeanList.get(position).getF_UserName();
                        final String phoneH = mbeanList.get(position).getPortraitPhone();
                        final String date = mbeanList.get(position).getF_ReservationDate();
                        String time = mbeanList.get(position).getF_ReservationTime();
                        // Only a reservation dated today can go on; any other date, earlier or
                        // later, ends at the last warning toast. Dates are compared as strings, so
                        // both must share one format.
                        if (nowDate.equals(date)){
                            // The reservation time is a range "start-end": "09:00-09:30" gives
                            // start "09:00" and end "09:30". Times are compared as strings, which
                            // orders correctly only when both sides use the same zero-padded
                            // format.
                            String StartTime = time.split("-")[0];
                            if (StartTime==null){
                                StartTime = time.split("-")[0];
                            }
                            if (nowTime.compareTo(StartTime)<0){
                                RxToast.warning("未到用户预约时间不能提前呼叫用户");
                            }else {

                                String endtime = time.split("-")[1];
                                // Past the end, e.g. a current time of 09:45 against an end of
                                // 09:30, no call is started; only order type "3" still offers the
                                // chat history.
                                if (nowTime.compareTo(endtime)>0){
                                    if (orderType.equals("3")){//已结束  点击打开hx结束过的会话界面
                                        // Cancel just closes the dialog; confirm closes it and
                                        // opens CheckHuanxinActivity in history state with
                                        // message_to 4, the patient's phone prefixed with "h" as
                                        // userId, and the order id.
                                        final RxDialog dialog = new RxDialog(getContext());
                                        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false,null);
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
                                                getContext().startActivity(new Intent(getContext(),CheckHuanxinActivity.class)
                                                        .putExtra("message_to",4)
                                                        .putExtra("userId","h"+phoneH)
                                                        .putExtra("state","history")
                                                        .putExtra("userName",name)
                                                        .putExtra("orderId",F_OrderID));
                                            }
                                        });
                                        tv_title.setText("咨询已结束，您只可以查看聊天记录");
                                        dialog.setContentView(view);
                                        dialog.show();
                                    }else {
                                        RxToast.warning("已过预约时间");
                                    }
                                }else {//预约时间内 开启呼叫
                                    // Inside the booked window: log the click, store this order's
                                    // message id and order id under ORDER_KEY_ID and ORDER_ID,
                                    // then ask the server for the remaining talk time for this
                                    // message, doctor and order.
                                    GetConsultationClick(DoctorID,F_OrderID);
                                    PreferenceUtils.setPrefString(getContext(),"ORDER_KEY_ID",keyID);//记录状态
                                    PreferenceUtils.setPrefString(getContext(),"ORDER_ID",F_OrderID);
                                    Map<String, String> param = new HashMap<>();
                                    param.put("keyID", keyID);
                                    param.put("DoctorID",DoctorID);
                                    param.put("OrderID",F_OrderID);
                                    ApiRequest.GetTalkTimeRemaining(param, new MyCallBack<GetTalkTimeRemaining>(getContext()) {
                                        @Override
                                        public void onSuccessful(GetTalkTimeRemaining response) {
                                            // Skips the reply once the fragment's view is gone, so
                                            // nothing is started or touched after onDestroyView.
                                            if (getView() == null) return;
                                            if (response!=null){
                                                if (response.getErrCode()==0){
                                                    String serviceTime = response.getResponse().getServiceTime();
                                                    // Order types "1" and "2" pass the server's
                                                    // serviceTime on unchanged as SERVICE_TIME with
                                                    // message_to 5; any other type uses message_to 2 and
                                                    // sends serviceTime times 60.
                                                    if (orderType.equals("1") || orderType.equals("2")){
                                                        getContext().startActivity(new Intent(getContext(),CheckHuanxinActivity.class)
                                                                .putExtra("message_to",5)
                                                                .putExtra("userId","h"+phoneH)
                                                                .putExtra("SERVICE_TIME",serviceTime)
                                                                .putExtra("KEYID",keyID)
                                                                .putExtra("ORDERID",F_OrderID)
                                                                .putExtra("userName",name));
                                                    }else {
                                                        // A consult start time means the session has begun,
                                                        // so bean.getSecond() is taken off: serviceTime "30"
                                                        // gives 1800, and a getSecond() of 600 leaves 1200,
                                                        // sent with isStart "yes". serviceTime must be a
                                                        // whole number, or Long.parseLong throws.
                                                        if (F_StartZXTime!=null&&!F_StartZXTime.equals("")){
                                                            String isStart = "yes";
                                                            TimeBean bean = TimeTool.getDateTimeDifference(F_StartZXTime,CommonTool.getNowDateTime());
                                                            long time = Long.parseLong(serviceTime)*60L;
                                                            time = time - bean.getSecond();
                                                            startActivity(new Intent(getContext(),CheckHuanxinActivity.class)
                                                                    .putExtra("message_to",2)
                                                                    .putExtra("serviceTime",String.valueOf(time))//访问服务时间
                                                                    .putExtra("userId","h"+phoneH)
                                                                    .putExtra("isStart",isStart)
                                                                    .putExtra("userName",name)
                                                                    .putExtra("orderId",F_OrderID)
                                                                    .putExtra("keyId",keyID)
                                                            );

                                                        }else {
                                                            // No start time yet: the full serviceTime times 60
                                                            // is sent with isStart "no", e.g. "30" becomes
                                                            // "1800".
                                                            String isStart = "no";
                                                            startActivity(new Intent(getContext(),CheckHuanxinActivity.class)//推送呼叫用户
                                                                    .putExtra("message_to",2)
                                                                    .putExtra("serviceTime",String.valueOf(Long.parseLong(serviceTime)*60L))//访问服务时间
                                                                    .putExtra("userId","h"+phoneH)
                                                                    .putExtra("isStart",isStart)
                                                                    .putExtra("userName",name)
                                                                    .putExtra("orderId",F_OrderID)
                                                                    .putExtra("keyId",keyID));
                                                        }
                                                    }
                                                }else {
                                                    RxToast.error(response.getErrMsg());
                                                }
                                            }
                                            }
                                    });
                                }
                            }
                        }else {
                            RxToast.warning("未到用户预约时间不能提前呼叫用户");
                        }
                        break;
                }
            }
        });
        // Load-more continues from the last row's cursor with State "2". Pull-to-refresh clears the
        // list and loads it again from cursor "0" with State "1", as onResume does.
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // No clear here, so the rows of the next page land after the current ones in
                // mbeanList.
                GetVisitOrderListByDoc(true,sortcodeDefaultMore,"2");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                mbeanList.clear();
                GetVisitOrderListByDoc(true,"0","1");
            }

        });
    }

    /**
     * Two search paths: the keyboard search action reloads from the server with the typed text as
     * patientName, while each edit filters the rows already loaded.
     */
    private void initKeyAction() {
        tvSearchConten.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search key clears the list, then sends the typed name as patientName,
                    // from the start of the list, as onResume loads it.
                    mbeanList.clear();
                    GetVisitOrderListByDoc(true,"0","1");
                    return true;
                }
                // Other editor actions are not consumed, so their default handling runs.
                return false;
            }
        });
        tvSearchConten.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A new list is built so mbeanList keeps every loaded row. The match is a
                // case-sensitive substring test on the user name, and an empty box matches every
                // row because each string contains the empty string.
                List<GetVisitOrderListByDocObj.ResponseBean> mbeanListA = new ArrayList<>();

                String searchContent = tvSearchConten.getText().toString();
                for (int i=0 ; i<mbeanList.size() ; i++){
                    if (mbeanList.get(i).getF_UserName().contains(searchContent)){
                        mbeanListA.add(mbeanList.get(i));
                    }
                }
                // From here the adapter's positions follow mbeanListA, not mbeanList, until the
                // next load passes mbeanList back in.
                adapter.refreshData(mbeanListA);//搜索框内容实时过滤
            }
        });
    }

    /**
     * Requests up to 10 orders after sortcode for the stored user and the search box text, with
     * State "1" from the first page and "2" on load-more, and appends kept rows to mbeanList.
     */
    private void GetVisitOrderListByDoc(boolean isRefresh,String sortcode,String State){
        String userid = PreferenceUtils.getPrefString(mContext,"user_id","");
        Map<String, String> param = new HashMap<>();
        param.put("userid", userid);
        param.put("patientName", tvSearchConten.getText().toString());
        param.put("count", "10");
        param.put("sortcode", sortcode);
        param.put("State",State);
        // The sign covers the five params above and is added last; a param put after this line
        // would not be part of it.
        String sign = GetSign.getSign(param);
        param.put("sign",sign);
        // Fully qualified because the ApiRequest imported at the top is another class, from the
        // tie module.
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetVisitOrderListByDoc(param,new MyCallBack<GetVisitOrderListByDocObj>(mContext){
            @Override
            public void onSuccessful(GetVisitOrderListByDocObj response) {
                if (getView() == null) return;
                if (response.getErrCode()==0) {
                    List<GetVisitOrderListByDocObj.ResponseBean> result = response.getResponse();
                    for (int i = 0 ; i < result.size() ; i++) {
                        GetVisitOrderListByDocObj.ResponseBean responseBean = result.get(i);
                        // Rows with any other state name are dropped from the page.
                        if (responseBean.getStateName().equals("预约中")) {
                            boolean isShow = false;
                            String date = responseBean.getF_ReservationDate();
                            String nowDay = CommonTool.getNowDate();
                            // A future date always shows, a past date never does, and a row dated
                            // today shows only while its booking time has not passed.
                            if (nowDay.compareTo(date) <= 0) {
                                if (nowDay.compareTo(date) < 0) {
                                    isShow = true;
                                } else {
                                    String timeDis = responseBean.getF_ReservationTime();
                                    // With a range such as "14:00-14:30" the row stays while the
                                    // current time compares at or below "14:30" and is dropped
                                    // once it compares greater.
                                    if (timeDis.contains("-")) {
                                        String Time [] = timeDis.split("-");
                                        String start = Time[0];
                                        String end = Time[1];
                                        String nowTime = CommonTool.getNowTime();
                                        if (nowTime.compareTo(end) <= 0) {
                                            isShow = true;
                                        }
                                    } else {
                                        // A single time instead of a range: the row stays when
                                        // TimeTool.getTimeDifference from now, taken without
                                        // seconds, to that time parses to less than 20.
                                        String nowTime = CommonTool.getNowTimeNoSS();
                                        String distinct = TimeTool.getTimeDifference(nowTime, timeDis);
                                        if (Long.parseLong(distinct) < 20) {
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
                    // The cursor moves only when the list has rows. An empty result keeps the previous
                    // cursor.
                    if (mbeanList.size() != 0 ){
                        sortcodeDefaultMore = mbeanList.get(mbeanList.size()-1).getF_SortCode();
                    }
                    // Passes mbeanList itself, so any search filtering shown before is replaced by
                    // the full loaded list.
                    adapter.refreshData(mbeanList);
                    // refreshComplete is called on both success and error so the pull or load-more
                    // indicator always stops.
                    ptrLayout.refreshComplete();
                }else{
                    RxToast.normal(response.getErrMsg());
                    ptrLayout.refreshComplete();
                }
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, e.g. back from CheckHuanxinActivity, drops the loaded rows
        // and reloads the first page so rows reflect current order state.
        if (mbeanList!=null){
            mbeanList.clear();

        }
        GetVisitOrderListByDoc(true,"0","1");


    }

    @Override
    protected void onViewClick(View v) {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding the root returned by the base class fills the @BindView fields.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null; the network callbacks above return early when
        // getView() is null.
        unbinder.unbind();
    }
}
