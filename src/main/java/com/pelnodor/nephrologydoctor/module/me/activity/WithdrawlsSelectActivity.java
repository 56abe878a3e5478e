/*
 * Lets the user pick one of two withdrawal options and passes the choice to
 * WithdrawlsAccountActivity as the "type" extra, closing this screen. Tapping either row checks
 * its own box and clears the other, so the two rows never stay checked together.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.vondear.rxtools.RxActivityUtils;

public class WithdrawlsSelectActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.cb_alipay)
    MyCheckBox cbAlipay;
    @BindView(R.id.layout_alipay)
    LinearLayout layoutAlipay;
    @BindView(R.id.cb_wechat)
    MyCheckBox cbWechat;
    @BindView(R.id.layout_wechat)
    LinearLayout layoutWechat;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;

    @Override
    protected int getContentView() {
        return R.layout.act_withdrawls_select;
    }

    @Override
    protected void initView() {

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
    @OnClick({R.id.tv_back, R.id.layout_alipay, R.id.layout_wechat, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_alipay:
                cbAlipay.setChecked(true);
                cbWechat.setChecked(false);
                break;
            case R.id.layout_wechat:
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                break;
            case R.id.tv_commit:
                //跳转到填写提现信息页
                Bundle bundle = new Bundle();
                // Only a checked cb_alipay sends "支付宝"; every other state, including neither box
                // checked, sends "微信".
                bundle.putString("type", cbAlipay.isChecked() ? "支付宝" : "微信");
                // Finishes this screen as well, so it is no longer on the back stack while the
                // account form is open.
                RxActivityUtils.skipActivityAndFinish(mContext, WithdrawlsAccountActivity.class, bundle);
                break;
        }
    }
}
