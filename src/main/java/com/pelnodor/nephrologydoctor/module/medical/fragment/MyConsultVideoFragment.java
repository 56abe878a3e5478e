/*
 * Shows a doctor's upcoming appointment orders in a pull-to-refresh list, loading them from the
 * server ten at a time and keeping only those whose reservation slot has not yet passed. initData
 * makes the first request. Pulling down clears the list and asks again from the start cursor, and
 * pulling up asks for rows after the last kept row's sort code. Each successful reply appends to
 * the shared mbeanList and rebuilds the adapter over it, while typing in the search box only
 * filters what is already loaded.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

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
import com.pelnodor.nephrologydoctor.module.medical.adapter.MedicalPageIndexAdapter;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByDocObj;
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

public class MyConsultVideoFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.layout_reply_commit)
    LinearLayout layoutReplyCommit;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.tv_search_conten)
    MyEditText tvSearchConten;

    Unbinder unbinder;
    private LayoutInflater inflater;
    private int currentPage;
    /**
     * Sort-code cursors that each successful load updates from the first and last rows of
     * mbeanList. Both start with the same value, so initData and refresh begin from the same
     * cursor.
     */
    String sortcodeDefaultRefresh = "2147483647";
    String sortcodeDefaultMore = "2147483647";
    /**
     * Every kept row from every page, in arrival order. Refresh and search submit clear it,
     * load-more appends to it, and the text filter reads it without changing it.
     */
    List<GetVisitOrderListByDocObj.ResponseBean> mbeanList = new ArrayList<>();
    String talkInforID = "";
    private MedicalPageIndexAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.frag_myconsult;
    }

    @Override
    protected void initView() {
        initRcv();
        initKeyAction();
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(adapter = new MedicalPageIndexAdapter(mContext, mbeanList));
        // Load-more sends the last row's sort code with State "2". Refresh clears the list and
        // loads it again from the cursor initData starts with, as the search key does.
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                GetVisitOrderListByDoc(true, sortcodeDefaultMore, "2");
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                // The list is cleared before the request because the reply only ever appends;
                // without this the new rows would follow the old ones.
                mbeanList.clear();
                GetVisitOrderListByDoc(true, "2147483647", "2");
            }
        });
    }

    private void initKeyAction() {
        tvSearchConten.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The search starts the list over, from the cursor initData starts with.
                    mbeanList.clear();
                    GetVisitOrderListByDoc(true, "2147483647", "2");
                    return true;
                }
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
            public void afterTextChanged(Editable editable) {

                // This filters locally: it builds a new list of the loaded rows whose user name
                // contains the typed text and shows it in a fresh adapter. mbeanList stays
                // untouched, so deleting text brings rows back, and an empty box matches every row
                // because contains("") is true.
                List<GetVisitOrderListByDocObj.ResponseBean> mbeanListA = new ArrayList<>();

                String searchContent = tvSearchConten.getText().toString();

                for (int i = 0; i < mbeanList.size(); i++) {
                    if (mbeanList.get(i).getF_UserName().contains(searchContent)) {
                        mbeanListA.add(mbeanList.get(i));
                    }
                }

                rcv.setAdapter(adapter = new MedicalPageIndexAdapter(mContext, mbeanListA));

            }
        });

    }

    /**
     * Sends one page request and, on success, appends the reply's still-upcoming rows, moves both
     * cursors and rebuilds the adapter. The typed search text is sent as patientName, so every
     * load after typing stays narrowed to that name.
     */
    private void GetVisitOrderListByDoc(boolean isRefresh, String sortcode, String State) {
        // The user id comes from stored preferences and is empty when none is saved.
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        Map<String, String> map = new HashMap<>();
        map.put("userid", userid);
        map.put("patientName", tvSearchConten.getText().toString());
        map.put("count", "10");
        map.put("sortcode", sortcode);
        map.put("State", State);
        map.put("type", "2");
        GetSign.getSign(map);
        map.put("sign", "2");

        ApiRequest.GetVisitOrderListByDocV2(map, new MyCallBack<GetVisitOrderListByDocObj>(mContext) {
            @Override
            public void onSuccessful(GetVisitOrderListByDocObj response) {
                // The reply can arrive after onDestroyView has nulled the bound views, so it is
                // dropped then rather than touching ptrLayout or rcv.
                if (getView() == null) return;
                if (response.getErrCode() == 0) {

                    List<GetVisitOrderListByDocObj.ResponseBean> result = response.getResponse();

                    for (int i = 0; i < result.size(); i++) {

                        GetVisitOrderListByDocObj.ResponseBean responseBean = result.get(i);
                        // Only rows with this one state name are considered; rows in any other
                        // state are never added.
                        if (responseBean.getStateName().equals("预约中")) {
                            boolean isShow = false;
                            // 这里通过时间的时间段来控制是否显示 视频或者电话
                            String date = responseBean.getF_ReservationDate();
                            String nowDay = CommonTool.getNowDate();
                            // Dates are compared as strings, so this ordering holds only while
                            // both sides use the same zero-padded layout. A reservation on a later
                            // day is always shown, and one on an earlier day never is.
                            if (nowDay.compareTo(date) <= 0) {
                                if (nowDay.compareTo(date) < 0) {
                                    isShow = true;
                                } else {

                                    String timeDis = responseBean.getF_ReservationTime();
                                    // A same-day slot given as a start-end range stays shown until
                                    // the current time passes the end, and the start is not
                                    // checked. For example, a current time of 09:30 compared with
                                    // an end of 10:00 is smaller, so the row is kept.
                                    if (timeDis.contains("-")){
                                        String[] Time = timeDis.split("-");
                                        String start = Time[0];
                                        String end = Time[1];
                                        String nowTime = CommonTool.getNowTime();
                                        if (nowTime.compareTo(end) <= 0) {
                                            isShow = true;
                                        }
                                    }else {
                                        // For a single time instead of a range, the row is shown
                                        // while the difference TimeTool reports between now and
                                        // the slot, parsed as a whole number, is below 20. A
                                        // non-numeric result would make parseLong throw.
                                        String nowTime = CommonTool.getNowTimeNoSS();
                                        String distinct =TimeTool.getTimeDifference(nowTime,timeDis);
                                        if (Long.parseLong(distinct)<20){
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
                    if (result.size() == 0) {
                    }

                        // The cursors move only when something has been kept. An empty result
                        // leaves them as they were, so the next load-more sends the same cursor
                        // again.
                        if (mbeanList.size() > 0) {
                            sortcodeDefaultMore = mbeanList.get(mbeanList.size() - 1).getF_SortCode();
                            sortcodeDefaultRefresh = mbeanList.get(0).getF_SortCode();
                        }
                        // A new adapter is set on every reply, which also replaces any filtered
                        // adapter the search box installed.
                        rcv.setAdapter(adapter = new MedicalPageIndexAdapter(mContext, mbeanList));
                        // refreshComplete is called on both branches so the pull indicator stops
                        // whether the server reports success or an error.
                        ptrLayout.refreshComplete();

                } else {
                    RxToast.normal(response.getErrMsg());
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The first load uses the refresh cursor, which still holds its starting value unless a
        // load has already succeeded.
        GetVisitOrderListByDoc(true, sortcodeDefaultRefresh, "2");
    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound after the base class builds the root view and are released again in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound view fields, and calling it a second time throws.
        unbinder.unbind();
    }
}
