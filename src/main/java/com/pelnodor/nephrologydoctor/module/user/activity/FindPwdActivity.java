/*
 * Resets a doctor's password by phone number in three network steps. Tapping get-code requests an
 * SMS code for the entered number and keeps the code returned by the server together with that
 * number. An SMS receiver registered in onCreate can also fill the code field when a message
 * arrives. Tapping next validates the form locally and compares the entered code and phone with
 * the stored pair. It then looks up the doctor's id by phone and submits the new password, passed
 * through MD5Util.MD5, for that id, signing each request map with GetSign.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyEditText;
import com.github.customview.MyRelativeLayout;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.interfaces.SMSListener;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorInforByPhone;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterCode;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.receiver.SMSReceiver;
import com.pelnodor.nephrologydoctor.tools.MD5Util;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseActivity implements SMSListener {

    @BindView(R.id.ed_phone)
    MyEditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    MyTextView tvGetCode;
    @BindView(R.id.ed_pwd)
    MyEditText edPwd;
    @BindView(R.id.ed_pwd_sure)
    MyEditText edPwdSure;
    @BindView(R.id.layout_next)
    MyRelativeLayout layoutNext;
    @BindView(R.id.tv_back)
    TextView tvBack;
    /**
     * Code returned by the server in the send-code response; it is null until a send succeeds, so
     * until then next always fails the code comparison.
     */
    private String code;
    // The number the code was sent to; the code resets only that number's password.
    private String codePhone;
    /**
     * Registered in onCreate and set to null once it has delivered a code, which tells onDestroy
     * not to unregister it a second time.
     */
    SMSReceiver smsReceiver;

    @Override
    protected int getContentView() {
        return R.layout.act_find_pwd;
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
        // The listener is set before registering, so an SMS that arrives right away still reaches
        // backEvent.
        smsReceiver = new SMSReceiver();
        smsReceiver.setListener(this);
        IntentFilter filter = new IntentFilter();
        // Listens for the system's incoming-SMS broadcast; whatever string SMSReceiver reports
        // arrives at backEvent.
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        this.registerReceiver(smsReceiver, filter);
    }

    @OnClick({R.id.tv_back, R.id.tv_get_code, R.id.layout_next})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_get_code:
                // Blank input is caught before the format check, so isMobileNO only ever sees a
                // non-empty number.
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                } else if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号格式不正确");
                } else {
                    getRegisterCodeFromNet();
                }
                break;
            case R.id.layout_next:
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast.
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                } else if (RxDataUtils.isNullString(edCode.getText().toString())) {
                    RxToast.normal("验证码不能为空");
                } else if (RxDataUtils.isNullString(edPwd.getText().toString())) {
                    RxToast.normal("密码不能为空");
                } else if (edPwd.getText().toString().length() < 6 || edPwd.getText().toString().length() > 20) {
                    RxToast.normal("密码长度需在6-20位之间");
                } else if (!edPwdSure.getText().toString().equals(edPwd.getText().toString())) {
                    RxToast.normal("新密码不一致");
                } else if (!edCode.getText().toString().equals(code) || !edPhone.getText().toString().equals(codePhone)) {
                    RxToast.normal("验证码不一致");
                } else {
                    GetDoctorInforByPhone();
                }
                break;
        }
    }

    private void GetDoctorInforByPhone() {
        // The signature is computed over the map before sign is added, so the sign entry never
        // covers itself; every request here keeps this order.
        Map<String, String> map = new HashMap<>();
        map.put("phonenumber", edPhone.getText().toString());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoctorInforByPhone(map, new MyCallBack<GetDoctorInforByPhone>(mContext) {
            @Override
            public void onSuccessful(GetDoctorInforByPhone response) {
                // An errCode of 0 with an empty response means no doctor was found for that number
                // and shows an error toast; a nonzero errCode shows the server's message.
                if (response.getErrCode() == 0) {
                    if (response.getResponse() != null) {
                        getUserUpdate(response.getResponse().getF_Id());
                    } else {
                        RxToast.error("手机号不正确，请重新输入");
                    }
                } else {
                    RxToast.normal(response.getErrMsg());

                }
            }
        });
    }

    /**
     * keyID is the F_Id from the lookup. The password goes out through MD5Util.MD5, and this call
     * uses the me module's ApiRequest rather than the user module's.
     */
    private void getUserUpdate(String keyID) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", keyID);
        map.put("Password", MD5Util.MD5(edPwd.getText().toString()));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.GetUpdateDoctorPassword(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                // Only a successful update closes the screen; on failure the form stays open for
                // another try.
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    finish();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    private void getRegisterCodeFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("PhoneNumber", edPhone.getText().toString());
        map.put("type", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.getRegisterCode(map, new MyCallBack<GetRegisterCode>(mContext) {
            @Override
            public void onSuccessful(GetRegisterCode response) {
                if (response.getErrCode() == 0) {
                    // The get-code button counts down 60 seconds in 1000 ms ticks before showing
                    // its send label again.
                    RxUtils.countDown(tvGetCode, 60 * 1000, 1000, "发送验证码");
                    code = response.getResponse().getCausation();
                    // Read from the request map rather than the field, so it is the number
                    // actually sent even if the field was edited while the request was pending.
                    codePhone = map.get("PhoneNumber");
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    @Override
    public void backEvent(String eventStr) {
        // Fills the code field with whatever SMSReceiver reports; the user still has to tap next,
        // which compares it with code.
        edCode.setText(eventStr);
        // The receiver is dropped after its first delivery, so later messages do not overwrite the
        // field. Nulling it stops onDestroy from unregistering it again, which Android would
        // reject with an IllegalArgumentException.
        this.unregisterReceiver(smsReceiver);
        smsReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if backEvent has not already done so.
        if (smsReceiver != null) {
            this.unregisterReceiver(smsReceiver);
        }
    }
}
