/*
 * Collects withdrawal account details on a form, checks that two fields are not empty, and hands
 * the values back by posting a WithdrawlsEvent on the default EventBus before closing. No activity
 * result is set, so a receiver only gets the values if it is registered on the bus when the event
 * is posted.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.me.event.WithdrawlsEvent;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import org.greenrobot.eventbus.EventBus;

public class WithdrawlsAccountActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name_title)
    TextView tvNameTitle;
    /**
     * edName holds the view with id ed_phone, and edPhone below holds ed_name; the event receives
     * edName, edAccount and edPhone in that order.
     */
    @BindView(R.id.ed_phone)
    MyEditText edName;
    @BindView(R.id.tv_account_title)
    TextView tvAccountTitle;
    @BindView(R.id.ed_account)
    MyEditText edAccount;
    @BindView(R.id.ed_name)
    MyEditText edPhone;
    @BindView(R.id.tv_sure)
    MyTextView tvSure;
    private String type;
    String username;
    String account;

    @Override
    protected int getContentView() {
        return R.layout.act_withdrawls_account;
    }

    @Override
    protected void initView() {
        // Read from the "type" extra, which WithdrawlsSelectActivity sets to the label of the
        // chosen option.
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                if (RxDataUtils.isNullString(edName.getText().toString())) {
                    RxToast.normal("开户行不能为空");
                } else if (RxDataUtils.isNullString(edAccount.getText().toString())) {
                    RxToast.normal("开户行地址不能为空");
                } else {
                    // The third value is never checked, so it may be an empty string.
                    EventBus.getDefault().post(new WithdrawlsEvent(edName.getText().toString(), edAccount.getText().toString(), edPhone.getText().toString()));
                    finish();
                }
                break;
        }
    }

}
