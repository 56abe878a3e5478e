/*
 * Fills in and submits a withdrawal request. initView prefills the amount from the "money" extra
 * and the account fields from saved preferences. The real name comes back from
 * WithdrawlsNameActivity through onActivityResult, and committing sends every field in one signed
 * request. The submitted values are written back to the same preference keys only after the server
 * reports errCode 0, so the next visit starts with them; the flow then moves to
 * WithdrawlsSuccessActivity with the amount. The activity stays registered on the default EventBus
 * from onCreate to onDestroy.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.event.WithdrawlsEvent;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetCashApplicationByDoc;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WithdrawlsActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.ed_account)
    EditText edAccount;
    @BindView(R.id.ed_username)
    EditText edUsername;
    @BindView(R.id.ed_bankAddress)
    EditText edBankAddress;
    @BindView(R.id.ed_openingBank)
    EditText edOpeningBank;
    @BindView(R.id.ed_phoneNumber)
    EditText edPhoneNumber;
    @BindView(R.id.tv_commit)
    MyTextView tvCommit;
    /**
     * Raw amount string from the launching intent; it is shown as is and never parsed here.
     */
    String money;

    @Override
    protected int getContentView() {
        return R.layout.act_withdrawls;
    }

    @Override
    protected void initView() {
        money = getIntent().getStringExtra("money");
        edMoney.setText(money);
        // Each key defaults to an empty string, so before any successful withdrawal these fields
        // start empty.
        edAccount.setText(PreferenceUtils.getPrefString(mContext,"accountNumber",""));
        edUsername.setText(PreferenceUtils.getPrefString(mContext,"accountUser",""));
        // The "username" key holds the real name, which can also be replaced by the name picked in
        // WithdrawlsNameActivity.
        tvRealName.setText(PreferenceUtils.getPrefString(mContext,"username",""));
        edOpeningBank.setText(PreferenceUtils.getPrefString(mContext,"openingBank",""));
        edBankAddress.setText(PreferenceUtils.getPrefString(mContext,"bankAddress",""));
        edPhoneNumber.setText(PreferenceUtils.getPrefString(mContext,"phoneNumber",""));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_real_name,R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_real_name:
                // Request code 111 must match the case in onActivityResult, which reads the
                // "realName" extra.
                RxActivityUtils.skipActivityForResult(mContext, WithdrawlsNameActivity.class,111);
                break;
            case R.id.tv_commit:
                // Only the real name and the amount are required; the account, bank and phone
                // fields may be sent empty.
                if (RxDataUtils.isNullString(tvRealName.getText().toString())) {
                    RxToast.normal("真实姓名不能为空");
                } else if (RxDataUtils.isNullString(edMoney.getText().toString())) {
                    RxToast.normal("提现金额不能为空");
                } else {
                    GetCashApplicationByDoc();
                }
                break;
        }
    }

    /**
     * 提现
     */
    private void GetCashApplicationByDoc() {
        Map<String, String> map = new HashMap<>();
        // Falls back to an empty string when no user_id is stored, and the request is still sent.
        String userid = PreferenceUtils.getPrefString(this, "user_id", "");
        map.put("userid",userid);
        map.put("accountNumber",edAccount.getText().toString());
        map.put("accountUser",edUsername.getText().toString());
        map.put("username",tvRealName.getText().toString());
        // Fixed mode value sent with every request from this screen.
        String txmode = "3";
        map.put("txmode",txmode);
        map.put("openingBank",edOpeningBank.getText().toString());
        map.put("bankAddress",edBankAddress.getText().toString());
        map.put("phoneNumber",edPhoneNumber.getText().toString());
        map.put("amountOfMoney",edMoney.getText().toString());
        // The sign covers the nine fields put above and is added last, so any field put after this
        // line would be left out of it.
        String sign = GetSign.getSign(map);
        map.put("sign",sign);
        ApiRequest.GetCashApplicationByDoc(map, new MyCallBack<GetCashApplicationByDoc>(mContext) {
            @Override
            public void onSuccessful(GetCashApplicationByDoc response) {
                if (response.getErrCode() == 0) {
                    // Saved only on success, so a failed request keeps the values from the last
                    // successful one.
                    PreferenceUtils.setPrefString(mContext,"accountNumber",edAccount.getText().toString());
                    PreferenceUtils.setPrefString(mContext,"accountUser",edUsername.getText().toString());
                    PreferenceUtils.setPrefString(mContext,"username",tvRealName.getText().toString());
                    PreferenceUtils.setPrefString(mContext,"openingBank",edOpeningBank.getText().toString());
                    PreferenceUtils.setPrefString(mContext,"bankAddress",edBankAddress.getText().toString());
                    PreferenceUtils.setPrefString(mContext,"phoneNumber",edPhoneNumber.getText().toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("money",edMoney.getText().toString());
                    RxActivityUtils.skipActivityAndFinish(mContext, WithdrawlsSuccessActivity.class,bundle);
                }else{
                    RxToast.warning(response.getErrMsg());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, such as a cancelled pick, leaves the current name unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 111:
                    tvRealName.setText(data.getStringExtra("realName"));
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WithdrawlsEvent event) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops holding this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
