package com.pelnodor.nephrologydoctor.module.index.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.interfaces.TimeServiceListener;
import com.pelnodor.nephrologydoctor.module.medical.activity.EditMedicalActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateStartZXTime;
import com.pelnodor.nephrologydoctor.service.TimeService;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.RxToastView;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频判病: calls the patient ("userId") through the chat service's call manager and counts the
 * service time ("SERVICE_TIME", in minutes) down. Hanging up, or the end of the time, ends the
 * consultation as the image consultation does: the online state goes to "1" and
 * EditMedicalActivity opens for "ORDERID".
 */
public class VideoCallActivity extends BaseActivity implements TimeServiceListener {

    /**
     * The call's audio while this screen is open; PhoneReceiver turns the speaker back on with it
     * after a phone call.
     */
    public static AudioManager audioManager;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_hangup)
    MyTextView tvHangup;

    String userId;
    String keyId;
    String orderId;
    TimeService mService;
    /**
     * True while the call is placed: hanging up, or the timer, then ends it once.
     */
    boolean isCalling = false;

    @Override
    protected int getContentView() {
        return R.layout.act_video_call;
    }

    @Override
    protected void initView() {
        userId = getIntent().getStringExtra("userId");
        keyId = getIntent().getStringExtra("KEYID");
        orderId = getIntent().getStringExtra("ORDERID");
        tvName.setText(getIntent().getStringExtra("userName"));
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        mService = new TimeService();
        mService.initTimer(String.valueOf(Long.parseLong(getIntent().getStringExtra("SERVICE_TIME")) * 60));
        mService.setTimeServiceListener(this);
        // Two minutes matches the warning shown in onTimeToTheTime.
        mService.updateTime("02:00");
    }

    @Override
    protected void initData() {
        try {
            EMClient.getInstance().callManager().makeVideoCall(userId);
            isCalling = true;
            tvState.setText("正在呼叫...");
            mService.timerStart();
        } catch (HyphenateException e) {
            tvState.setText("呼叫失败");
            RxToast.error(e.getMessage());
        }
    }

    @Override
    @OnClick(R.id.tv_hangup)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_hangup:
                endCall();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        endCall();
    }

    /**
     * Hangs up, stops the countdown and ends the consultation on the server. Without a placed call
     * there is nothing to end, and the screen just closes.
     */
    private void endCall() {
        if (!isCalling) {
            finish();
            return;
        }
        isCalling = false;
        mService.timerCancel();
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        tvState.setText("通话已结束");
        GetUpdateOnlineState("1");
    }

    /**
     * 开始咨询
     */
    private void GetUpdateStartZXTime() {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", keyId);
        map.put("StartZXTime", CommonTool.getNowDateTime());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateStartZXTime(map, new MyCallBack<GetUpdateStartZXTime>(mContext) {
            @Override
            public void onSuccessful(GetUpdateStartZXTime response) {
                if (response.getErrCode() != 0) {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }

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
                    Bundle bundle = new Bundle();
                    bundle.putString("fromid", orderId);
                    RxActivityUtils.skipActivityAndFinish(VideoCallActivity.this, EditMedicalActivity.class, bundle);
                } else {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }

    @Override
    public void onTimeShow(String str) {
        tvTime.setText(str);
    }

    @Override
    public void onTimeComplete() {
        RxToast.warning("咨询时间已到");
        endCall();
    }

    @Override
    public void onTimeToTheTime() {
        // The warning stays visible for 7000 ms.
        CommonTool.showMyToast(RxToastView.getWarning("您的本次咨询还剩余2分钟！"), 7000);
    }

    @Override
    public void cannotOpration() {
        // Another consultation is in progress, so this call is hung up and the screen closes.
        isCalling = false;
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        RxToast.warning("您有咨询正在进行中，请先完成进行的咨询");
        finish();
    }

    /**
     * The countdown has started: the server records the consultation's start.
     */
    @Override
    public void updateStartTime() {
        GetUpdateStartZXTime();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mService.timerCancel();
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager = null;
    }
}
