/*
 * Exercises the app's push receiver by broadcasting the intents the push SDK sends, idling the
 * main looper so the receiver has run before each assertion. Registration stores an id that a
 * later login sends to the server. Custom messages and notifications both raise one unread count,
 * shown in a preference and on the badge, and each push plays a sound. An opened notification
 * starts a screen chosen by login state and alert text, always through the application context.
 */
package com.pelnodor.nephrologydoctor.receiver;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.CounsellingRoomActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.LoginActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JPushReceiverTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Broadcasts a push as the SDK hands it to the app. */
    private void push(String action, String key, String value) {
        // The action is the SDK prefix plus a short name, so "REGISTRATION" gives
        // cn.jpush.android.intent.REGISTRATION.
        app.sendBroadcast(new Intent("cn.jpush.android.intent." + action).putExtra(key, value));
        // sendBroadcast only queues the delivery; idling runs the receiver before push returns.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theRegistrationIdIsStoredAndSentAtLogin() throws Exception {
        push("REGISTRATION", "cn.jpush.android.REGISTRATION_ID", "1a0018970a8b1c2d3e4");
        // The id lands under "devicesId" in the app's preferences, where the login below picks it
        // up.
        assertEquals("1a0018970a8b1c2d3e4", PreferenceUtils.getPrefString(app, "devicesId", ""));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.ed_phone)).setText("13800000000");
        ((TextView) login.findViewById(R.id.ed_pwd)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Logins add rows to "unicasts", and the newest one must carry the pushed id as its
        // F_ChannelId.
        waitFor(() -> !store.table("unicasts").isEmpty()
                && store.table("unicasts").get(store.table("unicasts").size() - 1).get("F_ChannelId").equals("1a0018970a8b1c2d3e4"));
    }

    @Test
    public void aPushPlaysTheSoundAndRaisesTheBadge() throws Exception {
        // Registers the default notification sound with a 1000 ms duration so the shadow player
        // accepts it as a data source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<MediaPlayer> sounds = new ArrayList<>();
        // Players are recorded in creation order: index 0 belongs to the first push, index 1 to
        // the second.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        loginSeedDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BadgeView badge = ExitApplication.badgeViewM;
        // The badge text is filled once the main screen has loaded its count, and the test counts
        // up from whatever that is.
        waitFor(() -> badge.getText().length() > 0);
        int count = PreferenceUtils.getPrefInt(app, "countMessage", 0);

        push("MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "亲爱的专家，您有一个新的预约");
        // Each push adds one both to countMessage and to the badge text: count + 1 here, count + 2
        // after the notification.
        assertEquals(count + 1, PreferenceUtils.getPrefInt(app, "countMessage", 0));
        assertEquals(String.valueOf(count + 1), badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());
        View consult = main.findViewById(R.id.tv_my_consult);
        // The badge shares a parent with the my-consult label, so it sits on that tab.
        assertSame(consult.getParent(), badge.getParent());
        // A custom message must play a looping sound that keeps going, while a notification plays
        // once without looping.
        assertTrue("long sound", sounds.get(0).isLooping() && sounds.get(0).isPlaying());

        push("NOTIFICATION_RECEIVED", "cn.jpush.android.ALERT", "您有一条新消息");
        assertEquals(count + 2, PreferenceUtils.getPrefInt(app, "countMessage", 0));
        assertEquals(String.valueOf(count + 2), badge.getText().toString());
        assertFalse("short sound", sounds.get(1).isLooping());
        assertTrue(sounds.get(1).isPlaying());
    }

    @Test
    public void openingANotificationRoutesByLoginAndText() {
        push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "您的咨询即将开始");
        // Without a login, the opened notification goes to the login screen.
        assertOpened(LoginActivity.class, "您的咨询即将开始");

        PreferenceUtils.setPrefString(app, "isLogin", "true");
        push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "您的咨询即将开始");
        // Once logged in, the imminent-consultation alert opens the counselling room, while the
        // payment alert opens the main screen.
        assertOpened(CounsellingRoomActivity.class, "您的咨询即将开始");
        push("NOTIFICATION_OPENED", "cn.jpush.android.ALERT", "患者已付款");
        assertOpened(MainActivity.class, "患者已付款");
    }

    private void assertOpened(Class<?> screen, String alert) {
        // Reads the application's start queue because the receiver starts screens from the
        // application context.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(alert, started.getStringExtra("cn.jpush.android.ALERT"));
        // The flags must be exactly CLEAR_TOP with NEW_TASK; NEW_TASK is required by Android for a
        // start from a context that is not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
    }
}
