package com.pelnodor.nephrologydoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.index.activity.VideoCallActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetTalkTimeRemaining;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

/**
 * Incoming video call from the chat service (extra "from": the caller's chat id). The call belongs
 * to the video order last opened (prefs "ORDER_KEY_ID", "ORDER_ID"): its remaining time is asked
 * from the server, as the video list does before a call, and the call screen opens with it.
 */
public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String from = intent.getStringExtra("from");
        final String keyID = PreferenceUtils.getPrefString(context, "ORDER_KEY_ID", "");
        final String orderID = PreferenceUtils.getPrefString(context, "ORDER_ID", "");
        Map<String, String> map = new HashMap<>();
        map.put("keyID", keyID);
        map.put("DoctorID", PreferenceUtils.getPrefString(context, "user_id", ""));
        map.put("OrderID", orderID);
        ApiRequest.GetTalkTimeRemaining(map, new MyCallBack<GetTalkTimeRemaining>(context) {
            @Override
            public void onSuccessful(GetTalkTimeRemaining response) {
                if (response.getErrCode() != 0) {
                    RxToast.error(response.getErrMsg());
                } else if (Float.parseFloat(response.getResponse().getServiceTime()) <= 0) {
                    RxToast.error("视频咨询已结束");
                } else {
                    context.startActivity(new Intent(context, VideoCallActivity.class)
                            .putExtra("userId", from)
                            .putExtra("userName", from)
                            .putExtra("SERVICE_TIME", response.getResponse().getServiceTime())
                            .putExtra("KEYID", keyID)
                            .putExtra("ORDERID", orderID)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }
}
