/*
 * Lists the doctor's points records with pull-to-refresh and load-more, and shows the points
 * total. initData creates BalanceController and requests the page that ends at the current time.
 * The controller hands results to onCashList, which replaces or appends adapter data, updates the
 * total and ends the pull indicator. state and isFresh are set by the handlers before each request
 * and read by the callback when the response arrives.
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
import com.pelnodor.nephrologydoctor.module.mainpage.adapter.MyCashAdapter;
import com.pelnodor.nephrologydoctor.module.mainpage.controller.BalanceController;
import com.pelnodor.nephrologydoctor.module.medical.bean.GetMyIntegralDetailsByDocBean;
import com.pelnodor.nephrologydoctor.utils.SystemUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCashActivity extends BaseActivity implements BalanceController.OnCashListener, BalanceController.OnAmountListener {
    @BindView(R.id.listview)
    RecyclerView mListView;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.tv_cash)
    TextView tvCash;


    private BalanceController mController;
    private MyCashAdapter mAdapter;
    /**
     * This is the request type sent with every call. Each request made in this class sends "2",
     * and onCashList treats "1" as a full replace.
     */
    private String state = "2";
    /**
     * When true, the next response replaces the list; when false, it is appended.
     */
    public boolean isFresh = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_my_cash;
    }

    @Override
    protected void initView() {
        initRefresh();
    }

    @Override
    protected void initData() {
        mController = new BalanceController(this);
        // The first request ends at the current time, with this activity as the listener for its
        // results.
        mController.GetMyIntegralDetailsByDoc(state, SystemUtil.getTime(), this);
        mAdapter = new MyCashAdapter(this, new ArrayList<>());
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mAdapter);
        mListView.setFocusable(false);
        mListView.setNestedScrollingEnabled(false);
    }

    private void initRefresh() {
        ptrLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                isFresh = false;
                List<GetMyIntegralDetailsByDocBean.ResponseBean> responseBeanList = mAdapter.getmList();
                state = "2";
                // Paging is by time: the next page ends at the creation time of the last loaded
                // item, or at the current time when none is loaded, as refresh does.
                String endtime = responseBeanList.isEmpty() ? SystemUtil.getTime()
                        : responseBeanList.get(responseBeanList.size() - 1).getF_CreatorTime();
                mController.GetMyIntegralDetailsByDoc(state, endtime, MyCashActivity.this);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                state = "2";
                String endtime = SystemUtil.getTime();
                isFresh = true;
                mController.GetMyIntegralDetailsByDoc(state, endtime, MyCashActivity.this);
            }
        });
    }

    @OnClick({R.id.tv_back})
    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    @Override
    public void onCashList(List<GetMyIntegralDetailsByDocBean.ResponseBean> list) {
        // With state "1", or on a refresh, the response replaces the adapter contents; a load-more
        // response is appended instead.
        if (TextUtils.equals("1", state)) {
            mAdapter.notifyDataSetChanged(list);
        } else {
            if (isFresh) {
                mAdapter.notifyDataSetChanged(list);
            } else {
                mAdapter.addData(list);
            }
        }
        // A null or empty response that replaces the list shows a total of 0.00; an empty
        // appended page leaves the total as it is.
        if (list != null && list.size() > 0) {
            // The total comes from the first record's Allsum, shown after the points label.
            tvCash.setText("积分" + list.get(0).getAllsum());
        } else if (TextUtils.equals("1", state) || isFresh) {
            tvCash.setText("积分0.00");
        }

        // This ends whichever indicator started the request, refresh or load-more.
        ptrLayout.refreshComplete();
    }

    @Override
    public void onAmount(String money) {
        // The amount is shown as given, without the points label that onCashList adds.
        tvCash.setText(money);
    }

}
