/*
 * Confirming returns the typed text with RESULT_OK and closes the screen. Back closes it without
 * setting a result, which the caller receives as RESULT_CANCELED.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;

/**
 * Asks for the real name of the withdrawal's payee and hands it back to WithdrawlsActivity as
 * "realName".
 */
public class WithdrawlsNameActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.tv_sure)
    MyTextView tvSure;

    @Override
    protected int getContentView() {
        return R.layout.act_withdrawls_name;
    }

    /**
     * There is nothing to set up here: the name field starts empty, and BaseActivity.onCreate has
     * already bound the views.
     */
    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure:
                // WithdrawlsActivity checks the name before it submits.
                Intent intent = new Intent();
                // The text is returned exactly as typed, which can include empty or untrimmed
                // text.
                intent.putExtra("realName", edName.getText().toString());
                // setResult has to come before finish so that the result reaches the caller.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
