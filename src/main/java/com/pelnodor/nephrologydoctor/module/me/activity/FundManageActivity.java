/*
 * Shows the signed-in doctor's account balance and links to the fund detail and withdrawal
 * screens. initData sends a balance request signed over the stored user id. The callback either
 * stores the balance string in money and shows it, or toasts the server's error message. The
 * withdrawal click hands money on in a Bundle, so it carries null until a balance request has
 * succeeded.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBalanceByDoctor;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class FundManageActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_withdrawls)
    MyTextView tvWithdrawls;

    /**
     * Balance text from the last successful response. It stays null before one arrives or after a
     * failed call, and is passed unchanged to the withdrawal screen.
     */
    String money;

    @Override
    protected int getContentView() {
        return R.layout.act_fund_manage;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        GetBalanceByDoctor();
    }


    //获取医生账户余额
    private void GetBalanceByDoctor() {
        Map<String, String> map = new HashMap();
        // The user id comes from preferences, with an empty string when none is stored.
        map.put("keyID", PreferenceUtils.getPrefString(mContext,"user_id",""));
        // The sign is computed before "sign" is put into the map, so it covers only keyID; putting
        // it first would fold the sign into its own input.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetBalanceByDoctor(map, new MyCallBack<GetBalanceByDoctor>(mContext) {
            @Override
            public void onSuccessful(GetBalanceByDoctor response) {
                // An errCode of 0 means success. Any other value only shows the server's message
                // and leaves money and tvMoney as they were.
                if (response.getErrCode()==0){
                    money = response.getResponse().getBalance();
                    tvMoney.setText(money);


                }else {
                    RxToast.normal(response.getErrMsg());
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and attaches the @OnClick handler below.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_details, R.id.tv_withdrawls})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_details:
                RxActivityUtils.skipActivity(mContext,FundDetailActivity.class);
                break;
            case R.id.tv_withdrawls:
                Bundle bundle = new Bundle();
                // The value is null here if the balance call has not returned yet or failed.
                bundle.putString("money", money);
                RxActivityUtils.skipActivity(mContext, WithdrawlsActivity.class, bundle);
                break;
        }
    }
}
