/*
 * Registers a doctor by phone or, when started with a bind extra, binds a phone number to an
 * openId login. Getting a code validates the number and asks the server to send an SMS code. The
 * returned code and its number are kept, and the next button compares the typed values with them.
 * Registration then posts the phone, an MD5 password and an invitation code, and moves to step
 * two. Binding stores the returned profile, opens the main screen, registers the device for push
 * and marks the doctor online. An SMS receiver registered in onCreate fills the code field.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.github.customview.MyEditText;
import com.github.customview.MyRelativeLayout;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.Preferences;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.interfaces.SMSListener;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.H5WebSitesActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInsertUnicast;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetLoginObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterCode;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.receiver.SMSReceiver;
import com.pelnodor.nephrologydoctor.tools.MD5Util;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.ChatClient;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.RxUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class RegistStep1Activity extends BaseActivity implements SMSListener {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_phone)
    MyEditText edPhone;
    @BindView(R.id.ed_code)
    EditText edCode;
    @BindView(R.id.tv_get_code)
    MyTextView tvGetCode;
    @BindView(R.id.ed_pass)
    MyEditText edPass;
    @BindView(R.id.ed_invitation)
    MyEditText edInvitation;
    @BindView(R.id.cb_agree)
    MyCheckBox cbAgree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.tv_agree1)
    TextView tvAgree1;
    @BindView(R.id.layout_next)
    MyRelativeLayout layoutNext;
    @BindView(R.id.layout_next_gray)
    MyRelativeLayout layoutNextgray;
    @BindView(R.id.cb_agree1)
    MyCheckBox cbAgree1;
    /**
     * Code returned by the server for the last accepted request; it is null until then, so the
     * next button's comparison fails before any code is fetched.
     */
    private String code;
    // The number the code was sent to; the code registers or binds only that number.
    private String codePhone;
    /**
     * Registered in onCreate and set to null after the first SMS is handled, so it is unregistered
     * at most once.
     */
    SMSReceiver smsReceiver;
    public static int flag = 0;
    private ProgressDialog progressDialog;
    private boolean progressShow;
    /**
     * Read from the launch extras in initView; true hides the password field and sends the next
     * button to bind() instead of registration.
     */
    private boolean mIsBind = false;
    private String openId = "";
    /**
     * Starts as "1" but is overwritten whenever launch extras exist, becoming null if the bundle
     * has no type key; openId behaves the same way.
     */
    private String type="1";

    @Override
    protected int getContentView() {
        return R.layout.act_regist_step1;
    }

    @Override
    protected void initView() {
        tvAgree.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvAgree1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        // Both checkbox listeners apply one rule: the active next button shows only when both
        // agreements are ticked, otherwise the gray button replaces it. For example, ticking
        // cbAgree while cbAgree1 is off leaves the gray button showing.
        cbAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = cbAgree.isChecked();
                boolean isChecked1 = cbAgree1.isChecked();
                if (isChecked == true) {
                    if (isChecked1 == true) {
                        layoutNextgray.setVisibility(View.GONE);
                        layoutNext.setVisibility(View.VISIBLE);
                    } else {
                        layoutNextgray.setVisibility(View.VISIBLE);
                        layoutNext.setVisibility(View.GONE);
                    }
                } else {
                    layoutNextgray.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.GONE);
                }
            }
        });
        // Same rule as the listener above, run when the second box is tapped.
        cbAgree1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isChecked = cbAgree.isChecked();
                boolean isChecked1 = cbAgree1.isChecked();
                if (isChecked1 == true) {
                    if (isChecked == true) {
                        layoutNextgray.setVisibility(View.GONE);
                        layoutNext.setVisibility(View.VISIBLE);
                    } else {
                        layoutNextgray.setVisibility(View.VISIBLE);
                        layoutNext.setVisibility(View.GONE);
                    }
                } else {
                    layoutNextgray.setVisibility(View.VISIBLE);
                    layoutNext.setVisibility(View.GONE);

                }
            }
        });

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsBind = bundle.getBoolean("bind");
            openId = bundle.getString("openId");
            type=bundle.getString("type");
        }
        // Binding needs no password, so the field is hidden and the title and both button labels
        // are changed.
        if (mIsBind) {
            edPass.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText("绑定手机号");

            ((TextView) findViewById(R.id.tv_next)).setText("绑定");
            ((TextView) findViewById(R.id.tv_next1)).setText("绑定");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        smsReceiver = new SMSReceiver();
        smsReceiver.setListener(this);
        // Listens for incoming SMS broadcasts so that backEvent can fill the code field.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_get_code, R.id.layout_next, R.id.tv_agree, R.id.tv_agree1})
    public void onViewClicked(View view) {
        // The bundle is filled only for the two agreement links, which pass a title to the web
        // page activity.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.tv_back://返回
                // Back goes to the login screen explicitly, as onKeyDown does for the hardware
                // key.
                RxActivityUtils.skipActivity(this, LoginActivity.class);
                break;
            case R.id.tv_get_code://获取验证码
                // Each failed check shows a toast and leaves the switch with break, so no request
                // is sent.
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                    break;
                }

                if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号格式不正确");
                    break;
                }

                getRegisterCodeFromNet();
                break;
            case R.id.layout_next://下一步
                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                    break;
                }

                if (RxDataUtils.isNullString(edCode.getText().toString())) {
                    RxToast.normal("验证码不能为空");
                    break;
                }
                if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号码格式不正确");
                    break;
                }


                // Both the typed code and the typed number must match what was stored when the
                // code was sent. A number changed after requesting a code is rejected until a new
                // code is fetched for it.
                if (!edCode.getText().toString().equals(code) || !edPhone.getText().toString().equals(codePhone)) {
                    RxToast.normal("验证码不一致");
                    break;
                }

                // Only cbAgree is read here; the active next button itself appears only when both
                // boxes are ticked.
                boolean isSelect = cbAgree.isChecked();
                if (!isSelect) {
                    RxToast.normal("您还没有同意康达APP合同协议");
                    break;
                }
                // Binding skips the password check because the password field is hidden in bind
                // mode.
                if (mIsBind) {
                    bind();
                    break;
                }

                if (RxDataUtils.isNullString(edPass.getText().toString())) {
                    RxToast.normal("密码不能为空");
                    break;
                }

                getRegisterFromNet();
                break;

            case R.id.tv_agree://用户协议
                bundle.putString("title", "用户协议");
                RxActivityUtils.skipActivity(mContext, H5WebSitesActivity.class, bundle);
                break;

            case R.id.tv_agree1://隐私协议
                bundle.putString("title", "隐私协议");
                RxActivityUtils.skipActivity(mContext, H5WebSitesActivity.class, bundle);
                break;
        }
    }

    private void bind(){
        Map<String, String> map = new HashMap<>();
        map.put("OpenID", openId);
        map.put("type", type);
        map.put("PhoneNumber", edPhone.getText().toString());
        map.put("InvitationCode", edInvitation.getText().toString());
        // As in every request here, the sign is computed over the fields already in the map and
        // then added to it.
        map.put("sign", GetSign.getSign(map));

        ApiRequest.GetDoctorBindingMobile(map, new MyCallBack<GetLoginObj>(this) {
            @Override
            public void onSuccessful(GetLoginObj response) {
                if (response.getErrCode() == 0) {
                    // A success code with no response body means the number has no account, so
                    // nothing is stored and no screen opens.
                    if(response.getResponse()==null){
                        RxToast.normal("手机号未注册");
                    }else {
                        doLogin(response);
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    private void logoutIm() {
        ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    /**
     * The main screen is started before the helpdesk chat client logs out, and logoutIm ignores
     * every callback result.
     */
    private void doLogin(GetLoginObj response) {
        jumpToMain(response);
        logoutIm();
    }

    /**
     * Empty or missing nick and user names are saved as "暂无", and the other profile fields are
     * stored as returned. user_id must be written before GetInsertUnicast runs, because
     * GetUpdateOnlineState reads it back from preferences.
     */
    public void jumpToMain(GetLoginObj response) {
        String nickName = response.getResponse().getF_NickName();
            if (nickName == null || nickName.equals("")) {
                nickName = "暂无";
            }
            String username = response.getResponse().getF_UserName();
            if (username == null || username.equals("")) {
                username = "暂无";
            }

            Preferences.getInstance().setNickName(nickName);
            Preferences.getInstance().setUserName(username);
            Preferences.getInstance().setPhone(response.getResponse().getF_Phone());
            PreferenceUtils.setPrefString(mContext, "headPortrait", response.getResponse().getF_HeadPortrait());
            PreferenceUtils.setPrefString(mContext, "user_id", response.getResponse().getKeyID());
            PreferenceUtils.setPrefString(mContext, "phone", response.getResponse().getF_Phone());
            PreferenceUtils.setPrefString(mContext, "invitationCode", response.getResponse().getF_InvitationCode());
            // True only when F_IsFaceAI is exactly "1"; TextUtils.equals treats null as unequal.
            PreferenceUtils.setPrefBoolean(mContext, "isFaceAi",
                    TextUtils.equals("1", response.getResponse().getF_IsFaceAI()));       // 是否有人工智能
            RxActivityUtils.skipActivity(mContext, MainActivity.class);
        GetInsertUnicast(response.getResponse().getKeyID());
    }

    /**
     * Registers the stored push channel id under the user id, with UID fixed to "android"; only on
     * success is the doctor marked online with state "1".
     */
    public void GetInsertUnicast(String userId) {
        // An empty ChannelId is sent when no devicesId has been stored.
        String devicesId = PreferenceUtils.getPrefString(this, "devicesId", "");
        Map<String, String> map = new HashMap<>();
        map.put("UID", "android");
        map.put("ChannelId", devicesId);
        map.put("UserId", userId);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetInsertUnicast(map, new MyCallBack<GetInsertUnicast>(mContext) {
            @Override
            public void onSuccessful(GetInsertUnicast response) {
                if (response.getErrCode() == 0) {
                    GetUpdateOnlineState("1");
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * @describe   修改医生在线状态
     */
    private void GetUpdateOnlineState(String onlineState) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("onlineState", onlineState);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest.GetUpdateOnlineState(map, new MyCallBack<GetUpdateOnlineState>(mContext) {
            @Override
            public void onSuccessful(GetUpdateOnlineState response) {
                // A null response returns silently, and a non-zero error code becomes an error
                // toast; success needs no further action.
                if (response == null) {
                    return;
                }
                if (response.getErrCode() != 0) {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 获取注册验证码
     */
    private void getRegisterCodeFromNet() {
        Map<String, String> map = new HashMap<>();
        map.put("PhoneNumber", edPhone.getText().toString());
        // type is fixed at "1" for this code request, whatever the type field holds for binding.
        map.put("type", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.getRegisterCode(map, new MyCallBack<GetRegisterCode>(mContext) {

            @Override
            public void onSuccessful(GetRegisterCode response) {
                if (response.getErrCode() == 0) {
                    // The get-code button counts down for 60 seconds in one-second steps. The code
                    // is stored only after the server accepts the request.
                    RxUtils.countDown(tvGetCode, 60 * 1000L, 1000L, "发送验证码");
                    code = response.getResponse().getCausation();
                    // The number is read from the request map, not the field, so later edits to
                    // the field do not change which number the code belongs to.
                    codePhone = map.get("PhoneNumber");
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 注册下一歩
     */
    private void getRegisterFromNet() {
        Map<String, String> map = new HashMap<>();

        map.put("PhoneNumber", edPhone.getText().toString());
        // Only the MD5 digest of the password is sent; an empty invitation field is sent as an
        // empty string.
        map.put("Password", MD5Util.MD5(edPass.getText().toString()));
        map.put("InvitationCode", edInvitation.getText().toString());

        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        ApiRequest.GetDoctorRegister(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    // The new user's KeyID is stored as user_id before moving to step two.
                    PreferenceUtils.setPrefString(mContext, "user_id", response.getResponse().getKeyID());
                    RxActivityUtils.skipActivity(mContext, RegistStep2Activity.class);
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 接收短信
     *
     * @param eventStr
     */
    @Override
    public void backEvent(String eventStr) {
        // The text from SMSReceiver goes straight into the code field. The receiver is then
        // unregistered and cleared, so only the first message is used and onDestroy skips it.
        edCode.setText(eventStr);
        unregisterReceiver(smsReceiver);
        smsReceiver = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null once backEvent has already unregistered it; unregistering a receiver twice throws
        // IllegalArgumentException.
        if (smsReceiver != null) {
            unregisterReceiver(smsReceiver);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens the login screen instead of the default handling and reports the key
        // as consumed; other keys go to the superclass.
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                RxActivityUtils.skipActivity(this, LoginActivity.class);

                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }
}
