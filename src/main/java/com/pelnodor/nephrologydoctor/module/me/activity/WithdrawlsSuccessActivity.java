/*
 * Reads the amount once from the launching intent in initView and keeps no other state; back and
 * confirm both just close the screen.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;

/**
 * Confirms a submitted withdrawal and shows the amount passed as "money".
 */
public class WithdrawlsSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_sure)
    MyTextView tvSure;

    @Override
    protected int getContentView() {
        return R.layout.act_withdrawls_success;
    }

    @Override
    protected void initView() {
        // The extra is shown as given, followed by 元; if the extra is missing, the screen shows
        // "null元".
        tvMoney.setText(getIntent().getStringExtra("money") + "元");
    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
            // Confirm falls through to the back case, so both end the screen the same way.
            case R.id.tv_sure:
                finish();
                break;
        }
    }
}
