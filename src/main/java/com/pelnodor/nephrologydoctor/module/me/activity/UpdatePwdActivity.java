/*
 * Lets the user prove they hold a phone number before moving on to the new-password screen.
 * Tapping the get-code view checks the number and asks the server for a code, and the server's
 * response carries the code itself. The activity keeps that code and the number it was sent to,
 * and the next step only proceeds when both the typed code and the current number match them. An
 * SMS receiver registered in onCreate can fill the code field automatically and then unregisters
 * itself; onDestroy unregisters it only if that has not already happened.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyRelativeLayout;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.interfaces.SMSListener;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterCode;
import com.pelnodor.nephrologydoctor.receiver.SMSReceiver;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class UpdatePwdActivity extends BaseActivity implements SMSListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.layout_next)
    MyRelativeLayout layoutNext;
    /**
     * Code returned by the server for the last successful request; it stays null until one
     * succeeds, so the comparison on the next step fails before any request.
     */
    private String code;
    /** The phone number the code was sent to; the code holds only for it. */
    private String codePhone;

    @Override
    protected int getContentView() {
        return R.layout.act_update_pwd;
    }

    @Override
    protected void initView() {
        // The phone field is prefilled from the "type" extra of the launching intent.
        edPhone.setText(getIntent().getStringExtra("type"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Unregistered either in backEvent or in onDestroy; backEvent nulls the field so the
        // receiver is never unregistered twice, which would throw IllegalArgumentException.
        smsReceiver=new SMSReceiver();//注册短信变化监听
        smsReceiver.setListener(this);
        IntentFilter filter=new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver,filter);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.layout_next,R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                } else if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号格式不正确");
                } else {
                    getRegisterCodeFromNet();
                }
                break;
            case R.id.layout_next:
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                } else if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号格式不正确");
                } else if (RxDataUtils.isNullString(edCode.getText().toString())) {
                    RxToast.normal("验证码不能为空");
                } else if (!edCode.getText().toString().equals(code) || !edPhone.getText().toString().equals(codePhone)) {
                    RxToast.normal("验证码不一致");
                } else {
                    RxActivityUtils.skipActivityAndFinish(mContext, SetNewPwdActivity.class);
                }

                break;
        }
    }

    /**
     * 网络请求-获取验证码
     */
    private void getRegisterCodeFromNet() {
        Map<String, String> map = new HashMap<>();
        // Captured before the call so codePhone records the number the code was sent to, even if
        // the field changes while the request is in flight.
        final String phone = edPhone.getText().toString();
        map.put("PhoneNumber",phone);
        map.put("type","2");
        // The sign is computed over PhoneNumber and type only and then added to the same map, so
        // it must be the last entry put.
        String sign = GetSign.getSign(map);
        map.put("sign",sign);
        ApiRequest.getRegisterCode(map, new MyCallBack<GetRegisterCode>(mContext) {
            @Override
            public void onSuccessful(GetRegisterCode response) {
                if (response.getErrCode() == 0) {
                    // Starts a 60-second countdown on tvGetCode that ticks every 1000 ms, with
                    // "发送验证码" as the label passed to it.
                    RxUtils.countDown(tvGetCode, 60 * 1000, 1000, "发送验证码");
                    code = response.getResponse().getCausation();
                    codePhone = phone;
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    SMSReceiver smsReceiver;
    @Override
    public void backEvent(String eventStr) {
        edCode.setText(eventStr);
        unregisterReceiver(smsReceiver);
        smsReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }
}
