/*
 * Runs a third-party login. initData creates a WXLogin and sends its request, and the flow
 * continues only when a new intent with a non-empty openId reaches onNewIntent. GetThirdLogin logs
 * out of the chat client and posts openId and type. On error code 0, jumpToMain saves the account
 * to preferences, GetInsertUnicast registers the JPush registration id, and GetUpdateOnlineState
 * marks the doctor online before opening MainActivity. Error code 1 forwards to
 * RegistStep1Activity with bind set to true, and pressing back twice within two seconds exits.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.WXLogin;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetInsertUnicast;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetLoginObj;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.ChatClient;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class WechatActivity extends BaseActivity {



    private WXLogin mWXLogin;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
     * 0, the first press always falls into the toast branch.
     */
    private long firstTime = 0;

    @Override
    protected int getContentView() {
        return R.layout.act_wechat;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        mWXLogin = new WXLogin(this);
        // Starts the login; the rest of the flow depends on onNewIntent later receiving an openId.
        mWXLogin.sendReq();
    }



    @Override
    protected void onViewClicked(View view) {


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onNewIntent(Intent intent) {//当intent没有携带openId的时候不执行
        super.onNewIntent(intent);
        if (intent != null) {
            String openId = intent.getStringExtra("openId");
            String type = intent.getStringExtra("type");
            if (!TextUtils.isEmpty(openId)) {
                GetThirdLogin(openId, type);
            }
        }
    }

    /**
     * Reads keyID from the "user_id" preference, so it must run after jumpToMain has stored that
     * value. Success opens MainActivity; any error shows a toast and leaves the user on this
     * screen. This call uses the tie module's ApiRequest imported at the top, unlike the fully
     * qualified user-module calls below.
     */
    private void GetUpdateOnlineState(String onlineState) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("onlineState", onlineState);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateOnlineState(map, new MyCallBack<GetUpdateOnlineState>(mContext) {
            @Override
            public void onSuccessful(GetUpdateOnlineState response) {
                if (response.getErrCode() == 0) {

                    RxActivityUtils.skipActivity(mContext, MainActivity.class);
                } else {
                    RxToast.error(response.getErrMsg());

                }

            }
        });
    }


    /**
     * Stores the id, phone, invitation code and face flag from the login body, with isFaceAi true
     * only for the exact string "1". It then registers push with the new id. The stored user_id is
     * what GetUpdateOnlineState and ServiceActivity send as keyID.
     */
    public void jumpToMain(GetLoginObj response) {
        //保存用户信息 这个方法会将之前的用户信息覆盖
        PreferenceUtils.setPrefString(mContext, "user_id", response.getResponse().getKeyID());
        PreferenceUtils.setPrefString(mContext, "phone", response.getResponse().getF_Phone());
        PreferenceUtils.setPrefString(mContext, "invitationCode", response.getResponse().getF_InvitationCode());
        PreferenceUtils.setPrefBoolean(mContext, "isFaceAi", TextUtils.equals("1",response.getResponse().getF_IsFaceAI()));
        GetInsertUnicast(response.getResponse().getKeyID());
    }


    /**
     * UID is fixed to "android", and ChannelId is this device's JPush registration id. Marking the
     * user online runs only if this call returns error code 0.
     */
    public void GetInsertUnicast(String userId) {
        String devicesId = JPushInterface.getRegistrationID(mContext);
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
     * Logs out of the chat client with empty callbacks. GetThirdLogin sends its login request
     * right after this call without waiting for the logout result.
     */
    private void logoutIm() {
        if (ChatClient.getInstance() != null) {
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
    }

    /**
     * Signs openId and type, then posts them to the doctor login endpoint. Code 0 continues to
     * jumpToMain. Code 1 forwards openId and type so registration can link them. Any other code
     * shows the server message.
     */
    private void GetThirdLogin(String openId, String type) {
        //登出即时通讯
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
                } else if (response.getErrCode() == 1) {//跳入到注册页绑定手机
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bind", true);
                    bundle.putString("openId", openId);
                    bundle.putString("type", type);
                    RxActivityUtils.skipActivity(WechatActivity.this, RegistStep1Activity.class, bundle);
                } else {
                    RxToast.normal(response.getErrMsg());

                }

            }
        });
    }


    /**
     * 监听返回键，两秒退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean dealFinish = false;
        long secondTime = System.currentTimeMillis();
        // Example: two back presses 1500 ms apart exit through removeALLActivity, while presses
        // 2500 ms apart show the toast again and restart the window. Both back branches return
        // true, so the system's default back handling never runs here; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (secondTime - firstTime < 2000) {
                removeALLActivity();
                dealFinish = true;
            } else {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
                dealFinish = true;
            }
        } else {
            dealFinish = super.onKeyDown(keyCode, event);
        }
        return dealFinish;
    }


}
