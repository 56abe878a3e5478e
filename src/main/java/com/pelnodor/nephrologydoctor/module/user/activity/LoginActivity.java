/*
 * Drives doctor sign-in for this app. Phone and password are checked locally, the password is
 * hashed with MD5Util.MD5, and both are sent with a GetSign signature to the login API; a
 * successful reply is saved to preferences before MainActivity opens. Third-party sign-in arrives
 * through onNewIntent as an openId and type, goes through GetThirdLogin, and ends either in the
 * same jumpToMain step or in RegistStep1Activity. After jumpToMain, GetInsertUnicast registers the
 * stored push channel id, and only its success leads to GetUpdateOnlineState("1"). A "from" extra
 * of "notFirst" makes onCreate sign in automatically with stored credentials while the form is
 * hidden.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyCheckBox;
import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.Preferences;
import com.pelnodor.nephrologydoctor.QQLogin;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.WXLogin;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.H5WebSitesActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInsertUnicast;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetLoginObj;
import com.pelnodor.nephrologydoctor.service.NotificationService;
import com.pelnodor.nephrologydoctor.tools.MD5Util;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.ChatClient;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.ed_phone)
    MyEditText edPhone;
    @BindView(R.id.ed_pwd)
    MyEditText edPwd;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    @BindView(R.id.cb_remember)
    MyCheckBox cbRemember;
    @BindView(R.id.tv_login)
    MyTextView tvLogin;
    @BindView(R.id.tv_regist)
    MyTextView tvRegist;
    @BindView(R.id.ll_total)
    LinearLayout ll_total;

    protected int getContentView() {
        return R.layout.act_login;
    }




    /**
     * Time in milliseconds of the last back press that showed the exit hint; onKeyDown measures
     * the 2000 ms double-press window from it. Starting at 0 means a first press shows the hint.
     */
    private long firstTime = 0;

    /**
     * Refills the form from preferences every time the screen comes back. The stored password and
     * a checked box are used only when "isRemember" is true; otherwise only the phone is filled
     * and the box is cleared. Since onResume follows onCreate, this overwrites what onCreate put
     * into the fields.
     */
    protected void onResume() {
        super.onResume();

        Boolean isRemember = PreferenceUtils.getPrefBoolean(mContext, "isRemember", false);
        if (isRemember) {
            String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
            String psd = PreferenceUtils.getPrefString(mContext, "psd", "");
            edPhone.setText(phone);
            edPwd.setText(psd);
            cbRemember.setChecked(true);
        } else {
            String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
            edPhone.setText(phone);
            cbRemember.setChecked(false);
        }
    }

    /**
     * Underlines the forgot-password link and prefills the phone. The "phone" preference is
     * written by jumpToMain after a successful login, so it is empty until then.
     */
    protected void initView() {

        //下划线
        tvForgetPwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
        edPhone.setText(phone);

    }

    /**
     * Both helpers are built in initData with this activity; the QQ button calls mQQLogin.login().
     */
    private WXLogin mWXLogin;
    private QQLogin mQQLogin;

    protected void initData() {

        //微信登陆
        mWXLogin = new WXLogin(LoginActivity.this);
        //QQ登陆
        mQQLogin = new QQLogin(LoginActivity.this);

    }

    /**
     * The "from" extra of the launching intent. The value "notFirst" selects automatic login in
     * onCreate and, if that login fails, makes GetDoctorLogin's error branch show ll_total again.
     */
    String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //后台守护进程
        startService(new Intent(this, NotificationService.class));


        // Automatic login needs both stored values to be non-empty: ll_total is hidden, the fields
        // are filled and GetDoctorLogin runs at once. The fields must be set first, because
        // GetDoctorLogin reads its input from them. If either value is empty, nothing happens and
        // the form stays visible. The permission request runs only in the other branch.
        from = getIntent().getStringExtra("from");
        if (from != null && from.equals("notFirst")) {
            String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
            String psd = PreferenceUtils.getPrefString(mContext, "psd", "");

            if (!RxDataUtils.isNullString(phone) && !RxDataUtils.isNullString(psd)) {
                ll_total.setVisibility(View.INVISIBLE);
                edPhone.setText(phone);
                edPwd.setText(psd);
                GetDoctorLogin();
            }

        } else {
            Boolean isRemember = PreferenceUtils.getPrefBoolean(mContext, "isRemember", false);
            if (isRemember) {
                String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
                String psd = PreferenceUtils.getPrefString(mContext, "psd", "");
                edPhone.setText(phone);
                edPwd.setText(psd);
                cbRemember.setChecked(true);
            } else {
                String phone = PreferenceUtils.getPrefString(mContext, "phone", "");
                edPhone.setText(phone);
            }

            //检查权限
            requestAllPower();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            String openId = intent.getStringExtra("openId");
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(openId)) {
                GetThirdLogin(openId, type);
            }
            String bind = intent.getStringExtra("bind");
            if (TextUtils.equals("1", bind)) {
                tvRegist.performClick();
            }

        }
    }

    /**
     *   检查权限
     *   */
	    public void requestAllPower() {
        // Storage, phone state, audio, camera and SMS permissions are asked for in a single
        // request with request code 0.
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_SMS
        };
        ActivityCompat.requestPermissions(this, permissions, 0);
    }



    // API
    private void GetUpdateOnlineState(String onlineState) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("onlineState", onlineState);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateOnlineState(map, new MyCallBack<GetUpdateOnlineState>(mContext) {
            @Override
            public void onSuccessful(GetUpdateOnlineState response) {
                if (response != null && response.getErrCode() != 0) {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }


    @OnClick({R.id.tv_forget_pwd, R.id.tv_login, R.id.tv_regist, R.id.qq_login, R.id.wechat_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //微信登录
            case R.id.wechat_login:
                RxActivityUtils.skipActivity(this, WechatActivity.class);
                break;
            case R.id.qq_login:
                mQQLogin.login();
                break;
            case R.id.tv_forget_pwd:
                RxActivityUtils.skipActivity(mContext, FindPwdActivity.class);
                break;
            // Checks run in order: empty phone, phone format via OtherUtils.isMobileNO, empty
            // password. The first failure shows a toast and returns, so GetDoctorLogin only runs
            // with a non-empty, well-formed phone and a non-empty password.
            case R.id.tv_login:

                if (RxDataUtils.isNullString(edPhone.getText().toString())) {
                    RxToast.normal("手机号不能为空");
                    return;
                }
                if (!OtherUtils.isMobileNO(edPhone.getText().toString())) {
                    RxToast.normal("手机号格式不正确");
                    return;
                }

                if (RxDataUtils.isNullString(edPwd.getText().toString())) {
                    RxToast.normal("密码不能为空");
                    return;
                }
                GetDoctorLogin();

                break;
            case R.id.tv_regist:
                //弹窗
                final RxDialog dialog = new RxDialog(this);
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
                ImageView iv_logo = dialogView.findViewById(R.id.iv_logo);
                TextView tv_title = dialogView.findViewById(R.id.tv_title);
                TextView tv_sure = dialogView.findViewById(R.id.tv_sure);
                TextView tv_cancle = dialogView.findViewById(R.id.tv_cancle);
                iv_logo.setVisibility(View.GONE);
                tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
                tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
                tv_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        RxActivityUtils.skipActivity(mContext, RegistStep1Activity.class);
                    }
                });
                tv_title.setText("尊敬的医生：欢迎您加入看上医！本平台是主治及以上职称高年资医生的咨询平台。医生须实名注册。请提前将身份证、医师资格证、执业证书和职称证书拍照。注册时须通过APP上传，以便实名或刷脸认证。在24小时内认证通过后由客服电话通知您。");
                dialog.setContentView(dialogView);
                dialog.show();
        }

    }


    // 隐私协议
    public void yinsizhengce(View view) {
        // Both agreement pages open H5WebSitesActivity, and the "title" extra is the only thing
        // that differs between them.
        Bundle bundle = new Bundle();
        bundle.putString("title", "隐私协议");
        RxActivityUtils.skipActivity(mContext, H5WebSitesActivity.class, bundle);
    }

    // 用户协议
    public void yishengxieyi(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "用户协议");
        RxActivityUtils.skipActivity(mContext, H5WebSitesActivity.class, bundle);
    }

    /**
     * Null or empty nickname and username are replaced by the placeholder "暂无" before they are
     * stored. "isFaceAi" becomes true only when F_IsFaceAI is exactly "1". All preferences are
     * written before MainActivity is started. The push registration then follows with keyID passed
     * directly; its chained GetUpdateOnlineState reads the "user_id" saved here.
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
        PreferenceUtils.setPrefBoolean(mContext, "isFaceAi", "1".equals(response.getResponse().getF_IsFaceAI()));
        RxActivityUtils.skipActivity(mContext, MainActivity.class);

        GetInsertUnicast(response.getResponse().getKeyID());
    }

    /**
     * The channel id comes from the "devicesId" preference and is "" if it was never stored. UID
     * is fixed to "android". The sign covers UID, ChannelId and UserId. A zero errCode chains
     * GetUpdateOnlineState("1"); any other code only shows the message.
     */
    public void GetInsertUnicast(String userId) {
        //推送id
        String devicesId = PreferenceUtils.getPrefString(LoginActivity.this, "devicesId", "");
        Map<String, String> map = new HashMap<>();
        map.put("UID", "android");
        map.put("ChannelId", devicesId);
        map.put("UserId", userId);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetInsertUnicast(map, new MyCallBack<GetInsertUnicast>(mContext) {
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
     * Called at the start of both login paths. It logs out of the ChatClient session with the flag
     * true; all three callbacks are empty, so the outcome is not acted on.
     */
    private void logoutIm() {
        if (ChatClient.getInstance() != null) {
            ChatClient.getInstance().logout(true, new com.hyphenate.helpdesk.callback.Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String s) {
                }

                @Override
                public void onProgress(int i, String s) {
                }
            });
        }
    }

    /**
     * The phone and password are read from the fields at call time, which is why automatic login
     * fills them first. Only the MD5 hash of the password is sent, and the sign covers PhoneNumber
     * and Password.
     */
    private void GetDoctorLogin() {
        logoutIm();
        Map<String, String> map = new HashMap<>();
        String PhoneNumber = edPhone.getText().toString();
        String psw = edPwd.getText().toString();
        map.put("PhoneNumber", PhoneNumber);

        String password = MD5Util.MD5(psw);
        map.put("Password", password);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetDoctorLogin(map, new MyCallBack<GetLoginObj>(mContext) {
            @Override
            public void onSuccessful(GetLoginObj response) {
                // On success, "psd" keeps the plain field text only when the box is checked;
                // otherwise it is cleared to "". "isRemember" is stored either way, which is what
                // onResume and onCreate read back. On failure, automatic-login mode shows ll_total
                // again so the user can sign in by hand.
                if (response.getErrCode() == 0) {
                    boolean isChecked = cbRemember.isChecked();
                    if (isChecked) {

                        PreferenceUtils.setPrefString(mContext, "psd", edPwd.getText().toString());

                        PreferenceUtils.setPrefBoolean(mContext, "isRemember", isChecked);
                    } else {
                        PreferenceUtils.setPrefString(mContext, "psd", "");
                        PreferenceUtils.setPrefBoolean(mContext, "isRemember", isChecked);
                    }
                    jumpToMain(response);
                } else {
                    RxToast.normal(response.getErrMsg());
                    if (from != null && from.equals("notFirst")) {
                        ll_total.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * errCode 0 follows the normal login path through jumpToMain, without touching the remember-me
     * preferences. errCode 1 opens RegistStep1Activity with bind=true plus the openId and type, so
     * registration receives them. Any other code shows the server message.
     */
    private void GetThirdLogin(final String openId, final String type) {
        logoutIm();
        Map<String, String> map = new HashMap<>();
        map.put("OpenID", openId);
        map.put("type", type);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);

        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetDoctorLoginByWQ(map, new MyCallBack<GetLoginObj>(mContext) {
            @Override
            public void onSuccessful(GetLoginObj response) {
                if (response.getErrCode() == 0) {
                    jumpToMain(response);
                } else if (response.getErrCode() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bind", true);
                    bundle.putString("openId", openId);
                    bundle.putString("type", type);
                    RxActivityUtils.skipActivity(LoginActivity.this, RegistStep1Activity.class, bundle);
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }


    /**
     * Back presses are always consumed (true is returned), so the default back handling never
     * runs. For example, a hint at t=10000 followed by a press at 11500 gives 1500 < 2000, and
     * removeALLActivity runs. A press at 12500 instead gives 2500, which shows the hint again and
     * restarts the window. Other keys go to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                //结束所有的activity
                removeALLActivity();
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
