/*
 * Handles broadcasts from the push SDK, picking a branch by intent action. Registration stores the
 * device id in preferences. Received messages and notifications play one of two sounds, chosen by
 * whether the text contains a marker phrase, then, on MainActivity's UI thread, raise a stored
 * "countMessage" counter and show it on a shared badge. Opening a notification routes to
 * LoginActivity, CounsellingRoomActivity or MainActivity, depending on the stored "isLogin" value
 * and the alert text. The whole body sits in one try whose catch is empty, so an exception in any
 * branch silently ends handling of that broadcast.
 */
package com.pelnodor.nephrologydoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.SoundHelper;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.CounsellingRoomActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.LoginActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.jauker.widget.BadgeView;

/**
 * 自定义接收器
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * Actions other than the four handled here fall through every branch and do nothing.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                // The registration id is kept under "devicesId" so other code can later read it
                // through PreferenceUtils.
                PreferenceUtils.setPrefString(context, "devicesId", regId);
                System.out.print(regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                System.out.print("自定义消息");
                bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                String messagecont = bundle.getString("cn.jpush.android.MESSAGE");
                // Text containing the marker phrase plays palyOrderLong; any other text, and a
                // null message, plays palyOrder.
                if (messagecont != null && messagecont.contains("亲爱的专家")) {
                    SoundHelper.get().palyOrderLong();
                } else {
                    SoundHelper.get().palyOrder();
                }
                System.out.print("推送通知");
                //执行更新UI线程，根据自定义消息更新UI
                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Read, increment, write back: a stored 3 becomes 4 and the badge shows 4;
                        // when nothing is stored yet, the default 0 gives 1.
                        int countMessage = PreferenceUtils.getPrefInt(MainActivity.getInstance(), "countMessage", 0);
                        countMessage++;
                        PreferenceUtils.setPrefInt(MainActivity.getInstance(), "countMessage", countMessage);

                        TextView tv_my_consult = MainActivity.getInstance().findViewById(R.id.tv_my_consult);
                        // The badge is a static shared through ExitApplication, and setTargetView
                        // attaches it to tv_my_consult each time it is updated.
                        BadgeView badgeViewMy = ExitApplication.badgeViewM;
                        badgeViewMy.setBadgeCount(countMessage);
                        badgeViewMy.setTargetView(tv_my_consult);
                    }
                });

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
                // Notifications carry their text under the ALERT key rather than MESSAGE, but the
                // sound choice follows the same rule.
                String messagecont = bundle.getString("cn.jpush.android.ALERT");
                if (messagecont != null && messagecont.contains("亲爱的专家")) {
                    SoundHelper.get().palyOrderLong();
                } else {
                    SoundHelper.get().palyOrder();
                }
                System.out.print("推送通知");

                MainActivity.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the same "countMessage" key as the message branch, so custom
                        // messages and notifications add to one shared count.
                        int countMessage = PreferenceUtils.getPrefInt(MainActivity.getInstance(), "countMessage", 0);
                        countMessage++;
                        PreferenceUtils.setPrefInt(MainActivity.getInstance(), "countMessage", countMessage);
                        TextView tv_my_consult = MainActivity.getInstance().findViewById(R.id.tv_my_consult);
                        BadgeView badgeViewMy = ExitApplication.badgeViewM;
                        badgeViewMy.setBadgeCount(countMessage);
                        badgeViewMy.setTargetView(tv_my_consult);

                    }
                });
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                // Login state is stored as a String, not a boolean.
                String isLogin = PreferenceUtils.getPrefString(context, "isLogin", null);
                // Counts as logged out only for null, "" or exactly "false" (case-sensitive); any
                // other value, such as "true", takes the logged-in path.
                if (isLogin == null || isLogin.equals("") || isLogin.equals("false")) {
                    Intent i = new Intent(context, LoginActivity.class);
                    // The push extras are forwarded so the opened screen can read the
                    // notification's data.
                    i.putExtras(bundle);
                    // NEW_TASK is required to start an activity from a receiver's context, which
                    // is not an activity; CLEAR_TOP reuses an existing instance of the target and
                    // removes the activities above it.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    String title = bundle.getString("cn.jpush.android.ALERT");
                    //点击 即将开始 进入咨询房间
                    if (title != null && title.contains("即将开始")) {
                        Intent i = new Intent(context, CounsellingRoomActivity.class);
                        i.putExtras(bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    } else {
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtras(bundle);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(i);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

}
