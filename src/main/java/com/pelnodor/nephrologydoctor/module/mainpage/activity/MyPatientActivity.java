/*
 * Lists invitation records with pull-to-refresh and load-more, paging by creation time. initView
 * builds the adapter and refresh handler, and initData then requests the page ending now. Every
 * request goes through getList, which subclasses override to fetch another list. onInvitationList
 * replaces or appends rows according to isFresh, shows the total from the first row and ends the
 * pull indicator.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.adapter.MyPatientAdapter;
import com.pelnodor.nephrologydoctor.module.mainpage.controller.InviteController;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInvitePatientBean;
import com.pelnodor.nephrologydoctor.utils.SystemUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPatientActivity extends BaseActivity implements InviteController.OnInvitationListListener{
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.tv_all_sum)
    TextView allSumTv;

    /**
     * This is protected so subclasses can call other list methods on it from their own getList.
     */
    protected InviteController mInviteController;
    private MyPatientAdapter mAdapter;
    /**
     * The request type is sent with each call and read by onInvitationList. The handlers here
     * always set it to "2".
     */
    protected String state = "2";
    public boolean isFresh = true;
    @Override
    protected int getContentView() {
        return R.layout.activity_my_patient;
    }

    @Override
    protected void initView() {
        mAdapter = new MyPatientAdapter(this, new ArrayList<>());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setNestedScrollingEnabled(false);
        initRefresh();
    }

    @Override
    protected void initData() {
        mInviteController = new InviteController(this);
        getList(SystemUtil.getTime());
    }

    /**
     * This is the single point where requests are made, used by initData and both pull handlers. A
     * subclass can change the source here without touching paging.
     */
    protected void getList(String endtime) {
        mInviteController.getInvitationList(state, endtime, this);
    }

    @Override
    @OnClick({R.id.tv_back})
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // isFresh is cleared before the request, so onInvitationList appends this page
                // instead of replacing the list.
                MyPatientActivity.this.isFresh = false;
                MyPatientActivity.this.state = "2";
                List<GetInvitePatientBean.ResponseBean> responseBeanList = mAdapter.getmList();
                // The next page ends at the creation time of the last shown item, or at the
                // current time when none is shown, as refresh does.
                String endtime = responseBeanList.isEmpty() ? SystemUtil.getTime()
                        : responseBeanList.get(responseBeanList.size() - 1).getF_CreatorTime();
                getList(endtime);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                MyPatientActivity.this.state = "2";
                String endtime = SystemUtil.getTime();
                MyPatientActivity.this.isFresh = true;
                getList(endtime);
            }
        });
    }

    @Override
    public void onInvitationList(List<GetInvitePatientBean.ResponseBean> list) {
        if (TextUtils.equals("1", state)) {
            mAdapter.notifyDataSetChanged(list);
        } else {
            if (isFresh) {
                mAdapter.notifyDataSetChanged(list);
            } else {
                mAdapter.addData(list);
            }
        }
        // A null or empty response leaves the total text as it was.
        if (list != null && list.size() > 0) {
            allSumTv.setText(list.get(0).getAllsum());
        }

        // This ends the refresh or load-more indicator after each response, including empty ones.
        ptrLayout.refreshComplete();
    }
}
