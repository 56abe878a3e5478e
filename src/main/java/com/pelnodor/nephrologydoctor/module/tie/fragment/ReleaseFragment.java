/*
 * Shows a list of posts fetched with GetDoDynamicsList in pages of 10, with pull-to-refresh,
 * load-more and a button that opens CommitReleaseActivity. initData does nothing; the list is
 * loaded from page 1 in onResume, so it reloads each time the fragment resumes, including on
 * return from that screen. Tapping a row's collect count sends GetTCollectionByTalk for that row's
 * F_Id and, on success, reloads from page 1. mData is the adapter's own list and is changed in
 * place, and currentPage advances only after a successful load.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.customview.MyLinearLayout;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.activity.CommitReleaseActivity;
import com.pelnodor.nephrologydoctor.module.tie.adapter.ReleaseAdapter;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetCollectionObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetDoctorListObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReleaseFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.layout_release)
    MyLinearLayout layoutRelease;
    @BindView(R.id.rcv_release)
    RecyclerView rcvRelease;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;

    private ReleaseAdapter mReleaseAdapter;
    private List<GetDoctorListObj.ResponseBean> mData = new ArrayList<>();
    /**
     * Starts at 0, but onResume sets it to 1 before the first request.
     */
    private int currentPage;


    @Override
    protected int getContentView() {
        return R.layout.frag_release;
    }

    @Override
    protected void initView() {
        initRcv();
        initRefresh();

    }

    @Override
    protected void initData() {

    }

    private void initRcv() {
        rcvRelease.setLayoutManager(new LinearLayoutManager(mContext));
        mReleaseAdapter = new ReleaseAdapter(mContext, mData);
        rcvRelease.setAdapter(mReleaseAdapter);
        rcvRelease.setFocusable(false);
        rcvRelease.setNestedScrollingEnabled(false);
        mReleaseAdapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                // obj[0] must be a decimal string giving a row index within mData; Integer.valueOf
                // throws on anything else.
                int pos = Integer.valueOf(obj[0].toString());
                switch (which) {
                    // Only taps on the collect count are handled; any other id falls through with
                    // no effect.
                    case R.id.tv_collect_num:
                        // The row's F_Id is sent as talkInforID.
                        GetTCollectionByTalk(mData.get(pos).getF_Id());
                        break;
                }

            }
        });
    }

    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Sends the current page unchanged; after a first successful load that is sortcode
                // 2.
                GetDoDynamicsList(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                currentPage = 1;
                GetDoDynamicsList(true);

            }
        });
    }

    private void GetDoDynamicsList(final boolean isRefresh) {
        Map<String, String> map = new HashMap<>();
        map.put("UserID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("count", "10");
        // State is fixed at 1, and the sign covers UserID, count, sortcode and State and is added
        // last.
        map.put("sortcode", currentPage + "");
        map.put("State", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoDynamicsList(map, new MyCallBack<GetDoctorListObj>(mContext) {
            @Override
            public void onSuccessful(GetDoctorListObj response) {
                // Skips the update once onDestroyView has run, because by then unbind has nulled
                // ptrLayout.
                if (getView() == null) return;
                if (response.getErrCode() == 0) {
                    List<GetDoctorListObj.ResponseBean> result = response.getResponse();
                    // A refresh replaces the items; load-more appends the next page to them.
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    mReleaseAdapter.notifyDataSetChanged();
                    currentPage++;
                    ptrLayout.refreshComplete();
                } else {
                    // On an error code, only a refresh clears the list and shows the message; both
                    // cases end the pull animation.
                    if (isRefresh) {
                        mData.clear();
                        mReleaseAdapter.notifyDataSetChanged();
                        RxToast.normal(response.getErrMsg());
                    }
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    /**
     * talkId is the post's F_Id.
     */
    private void GetTCollectionByTalk(String talkId) {
        Map<String, String> map = new HashMap<>();
        map.put("userID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("talkInforID", talkId + "");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetTCollectionByTalk(map, new MyCallBack<GetCollectionObj>(mContext) {
            @Override
            public void onSuccessful(GetCollectionObj response) {
                if (response.getErrCode() == 0) {

                    RxToast.success(response.getErrMsg());
                    // On success the list reloads from page 1, so the rows show the server's state
                    // after the change.
                    currentPage = 1;
                    GetDoDynamicsList(true);

                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the fields to the root view returned by the base class; unbinder undoes this in
        // onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.layout_release)
    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_release:
                RxActivityUtils.skipActivity(mContext,CommitReleaseActivity.class);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume, the first showing included, resets to page 1 and refreshes, replacing
        // whatever was loaded before.
        currentPage = 1;
        GetDoDynamicsList(true);
    }


}
