/*
 * Shows the bill records that GetJLBillInforByDocID returns for the user id stored in preferences,
 * through a FundDetailAdapter over the shared mData list. initData, onResume and both pull
 * gestures call GetJLBillInforByDocID(true), which posts a signed request and rewrites mData in
 * place. Views are bound in onCreateView and released in onDestroyView, so the response callback
 * checks getView() first.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.adapter.FundDetailAdapter;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBillInforByDocID;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardFragment extends BaseFragment {
    @BindView(R.id.rcv)
    RecyclerView rcv;

    Unbinder unbinder;


    String name = "";
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    /**
     * Shared by reference with the adapter, so in-place edits plus notifyDataSetChanged redraw the
     * list.
     */
    private List<GetBillInforByDocID.ResponseBean> mData = new ArrayList<>();
    private int currentPage;

    @Override
    protected int getContentView() {
        // The layout must hold views with ids rcv and ptrLayout, since the binding requires both.
        return R.layout.frag_consultation;
    }

    private FundDetailAdapter fundDetailAdapter;
    @Override
    protected void initView() {

        initRcv();

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads each time the fragment resumes, replacing the whole list.
        GetJLBillInforByDocID(true);
    }

    String phoneH = "";

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(fundDetailAdapter = new FundDetailAdapter(mContext, mData));

        // Both gestures reload with isRefresh true, so a pull-up replaces the list rather than
        // adding to it; only pull-down resets currentPage.
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                GetJLBillInforByDocID(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                GetJLBillInforByDocID(true);
            }
        });
    }


    /**
     * The request holds userid and type "1", signed over those entries. On errCode 0 the list is
     * cleared when isRefresh is set and the response is appended. Otherwise, with isRefresh, the
     * list is emptied and the server message toasted. Both branches end the pull indicator.
     */
    public void GetJLBillInforByDocID(final boolean isRefresh) {

        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("type", "1");
        // The sign is computed before it is put into the map, so it covers only userid and type.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetJLBillInforByDocID(map, new MyCallBack<GetBillInforByDocID>(mContext) {
            @Override
            public void onSuccessful(GetBillInforByDocID response) {
                // A response arriving after onDestroyView would meet null view fields; this return
                // avoids touching them.
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    List<GetBillInforByDocID.ResponseBean> result = response.getResponse();
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    fundDetailAdapter.notifyDataSetChanged();
                    currentPage++;
                    ptrLayout.refreshComplete();
                } else {
                    if (isRefresh) {
                        mData.clear();
                        fundDetailAdapter.notifyDataSetChanged();
                        RxToast.normal(response.getErrMsg());
                    }
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void initData() {
        GetJLBillInforByDocID(true);
    }

    @Override
    protected void onViewClick(View v) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views; the getView() check in the callback guards responses that
        // arrive afterwards.
        unbinder.unbind();
    }
}
