/*
 * Follows a video order from the gate screen into the call screen and out of it again, and checks
 * that an incoming-call broadcast on the main screen opens the call for the order kept in
 * preferences. callFromList launches CheckHuanxinActivity with a list's extras and returns the
 * intent it started next, which the first test then launches as the call. The server side is
 * checked through the order and doctor rows in store.
 */
package com.pelnodor.nephrologydoctor.module.index.activity;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.activity.EditMedicalActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The video consultation and an incoming call. */
public class VideoCallActivityTest extends AppTest {

    /** The extras the consult lists hand CheckHuanxinActivity for a video order (O9, 15 minutes). */
    private Intent callFromList() {
        // The same keys the consult list sends for a video order (message_to 5, ORDERID,
        // SERVICE_TIME), plus the patient's chat id, order key and name.
        Intent gate = new Intent(RuntimeEnvironment.getApplication(), CheckHuanxinActivity.class)
                .putExtra("message_to", 5).putExtra("userId", "h13900000004").putExtra("SERVICE_TIME", "15")
                .putExtra("KEYID", "M9").putExtra("ORDERID", "O9").putExtra("userName", "用户-赵强");
        // The next started intent is read straight after setup, with no wait, so the gate has to
        // start the call during its own creation; otherwise this returns null and the caller
        // fails.
        return nextStarted(Robolectric.buildActivity(CheckHuanxinActivity.class, gate).setup().get());
    }

    @Test
    public void theCallCountsDownAndHangingUpEndsTheConsultation() throws Exception {
        loginSeedDoctor();
        Intent call = callFromList();
        assertEquals(VideoCallActivity.class.getName(), call.getComponent().getClassName());
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        // Right after setup, the timer shows the whole SERVICE_TIME of 15 minutes as 15:00, and
        // the status still reads as calling.
        assertEquals("[用户-赵强, 正在呼叫..., 剩余服务时间, 15:00, 挂断]", texts(activity.findViewById(android.R.id.content)).toString());
        Map<String, String> order = store.find("orders", "F_Id", "O9");
        // The order row is read live from the store; the wait ends once the start time is filled
        // in, and only then is the state expected to be 3.
        waitFor(() -> !order.get("F_StartZXTime").isEmpty());
        assertEquals("3", order.get("F_ReservationState"));

        // Hanging up finishes the screen, opens the notes editor for the same order id, and leaves
        // the doctor online (1), not logged out (2).
        activity.findViewById(R.id.tv_hangup).performClick();
        waitFor(activity::isFinishing);
        Intent memo = nextStarted(activity);
        assertEquals(EditMedicalActivity.class.getName(), memo.getComponent().getClassName());
        assertEquals("O9", memo.getStringExtra("fromid"));
        assertEquals("1", store.find("doctors", "F_Id", "D1").get("F_OnlineState"));
    }

    @Test
    public void anIncomingCallOpensTheCallForTheVideoOrderLastStarted() throws Exception {
        loginSeedDoctor();
        Context app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, "ORDER_KEY_ID", "M9");
        PreferenceUtils.setPrefString(app, "ORDER_ID", "O9");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Empties the queue of intents the main screen started while opening, so the next intent
        // read can only come from the broadcast.
        while (nextStarted(main) != null) {
            // the home page's own starts
        }
        // The broadcast carries only the caller's chat id; the order id and the 15-minute service
        // time checked below have to come from the ORDER_KEY_ID and ORDER_ID (M9, O9) saved above.
        app.sendBroadcast(new Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
                .putExtra("from", "h13900000004"));
        // The one-slot array lets the lambda keep the intent it takes, because
        // getNextStartedActivity removes each intent from the queue as it returns it.
        Intent[] call = new Intent[1];
        waitFor(() -> (call[0] = nextStarted(main)) != null);
        assertEquals(VideoCallActivity.class.getName(), call[0].getComponent().getClassName());
        assertEquals("h13900000004", call[0].getStringExtra("userId"));
        assertEquals("15", call[0].getStringExtra("SERVICE_TIME"));
        assertEquals("O9", call[0].getStringExtra("ORDERID"));
    }
}
