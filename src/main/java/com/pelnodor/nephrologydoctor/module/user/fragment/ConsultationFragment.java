/*
 * Shows a pull-to-refresh list of bill records for the logged-in user, fetched through
 * ApiRequest.GetBillInforByDocID and displayed by FundDetailAdapter over the mData list. The
 * request is sent from initData, from every onResume and from both pull gestures. Each call passes
 * isRefresh true, so a successful response replaces the list rather than appending to it. Views
 * are bound in onCreateView and unbound in onDestroyView.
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

public class ConsultationFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    String name = "";
    /**
     * Reset to 1 on pull-down and incremented after each successful load; it is not sent with the
     * request.
     */
    private int currentPage;
    private FundDetailAdapter fundDetailAdapter;
    private List<GetBillInforByDocID.ResponseBean> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.frag_consultation;
    }

    @Override
    protected void initView() {
        initRcv();
    }

    @Override
    public void onResume() {
        super.onResume();
        GetBillInforByDocID(true);
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // mData is handed to the adapter and later changed in place, with notifyDataSetChanged
        // called after each change.
        rcv.setAdapter(fundDetailAdapter = new FundDetailAdapter(mContext, mData));
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more sends the same request with isRefresh true, so it reloads the list
                // instead of adding a page.
                GetBillInforByDocID(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                GetBillInforByDocID(true);
            }
        });
    }

    String phoneH = "";

    public void GetBillInforByDocID(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("type", "1");
        // The signature is computed over userid and type before the sign entry is added, so sign
        // never covers itself.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetBillInforByDocID(map, new MyCallBack<GetBillInforByDocID>(mContext) {
            @Override
            public void onSuccessful(GetBillInforByDocID response) {
                if (response.getErrCode() == 0) {
                    List<GetBillInforByDocID.ResponseBean> result = response.getResponse();
                    // On success the list is cleared only for a refresh and then filled from the
                    // response; response.getResponse() must not be null, or addAll throws.
                    if (isRefresh) mData.clear();
                    mData.addAll(result);
                    fundDetailAdapter.notifyDataSetChanged();
                    currentPage++;
                    ptrLayout.refreshComplete();
                } else {
                    // On an error code the list is emptied and the message toasted only for a
                    // refresh. refreshComplete runs on both paths of onSuccessful, so the pull
                    // indicator stops either way.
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
        GetBillInforByDocID(true);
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
        // The Unbinder clears rcv and ptrLayout; calling it a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
