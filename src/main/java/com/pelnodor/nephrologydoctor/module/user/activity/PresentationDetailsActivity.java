/*
 * Shows a pull-to-refresh list of presentation detail records for the logged-in user. initView
 * connects a RecyclerView to an adapter that shares the mData list. initData and both pull
 * gestures call initMessage, which sends the stored user id with a sign to the server. On success
 * the rows in mData are replaced and the adapter is notified. On an error code the list is emptied
 * and the server message is shown. Both branches of the success callback close the pull indicator
 * with refreshComplete.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetPresentationDetailsList;
import com.pelnodor.nephrologydoctor.module.user.adapter.PresentationDetailsAdapter;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresentationDetailsActivity extends BaseActivity {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    PresentationDetailsAdapter presentationDetailsAdapter;//自定义适配器类
    /**
     * The adapter is handed this same list, so rows changed here show after notifyDataSetChanged;
     * it must be changed in place, not reassigned.
     */
    private List<GetPresentationDetailsList.ResponseBean> mData = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.act_presentation_details;
    }

    @Override
    protected void initView() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        //创建自定义适配器，List可以达到刷新的目的
        rcv.setAdapter(presentationDetailsAdapter = new PresentationDetailsAdapter(mContext, mData));
        // Both the pull-down and the pull-up gesture pass true, so a load-more also clears and
        // reloads the whole list; the request carries no page parameter.
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                 initMessage(true);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                 initMessage(true);
            }
        });
    }

    @Override
    protected void initData() {
        initMessage(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void initMessage(final boolean isRefresh) {
        // The sign is computed before it is put into the map, so it covers only userid; an empty
        // string is sent when no user_id is stored.
        Map<String, String> map = new HashMap<>();
        map.put("userid", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetPresentationDetailsList(map, new MyCallBack<GetPresentationDetailsList>(mContext) {
            @Override
            public void onSuccessful(GetPresentationDetailsList response) {
                if (response.getErrCode() == 0) {
                    List<GetPresentationDetailsList.ResponseBean> result = response.getResponse();
                    // isRefresh decides whether old rows are dropped first; with false the result
                    // would be appended after the existing rows.
                    if (isRefresh) {
                        mData.clear();
                    }
                    mData.addAll(result);
                    presentationDetailsAdapter.notifyDataSetChanged();
                    ptrLayout.refreshComplete();
                } else {
                    // On a server error the list is emptied and the message toasted only for
                    // refreshes, and refreshComplete still runs so the indicator does not stay
                    // open.
                    if (isRefresh) {
                        mData.clear();
                        presentationDetailsAdapter.notifyDataSetChanged();
                        RxToast.normal(response.getErrMsg());
                    }
                    ptrLayout.refreshComplete();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the tv_back click handler to this activity's views.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }
}
