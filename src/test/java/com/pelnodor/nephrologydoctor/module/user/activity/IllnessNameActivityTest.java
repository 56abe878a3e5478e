/*
 * Drives the consultation chat screen through CheckHuanxinActivity with the extras a consult list
 * sends. Those extras are message_to 2, serviceTime in seconds, isStart, the patient's chat id,
 * orderId and keyId. The tests check four cases: the first message starts a consultation and sets
 * the order to state 3, a long press recalls one's own message, an intent without a state shows
 * history only, and the countdown runs on the main looper to the two-minute warning and then the
 * memo prompt. Ending a consultation in any of these ways opens EditMedicalActivity for the order.
 * Each test logs in the seeded doctor first.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.module.medical.activity.EditMedicalActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat gate and the timed image consultation, from the extras the consult lists send. */
public class IllnessNameActivityTest extends AppTest {

    /** CheckHuanxinActivity signs in to the chat and routes message_to 2 to the consultation. */
    private IllnessNameActivity openChat(String phone, String orderId, String keyId, String serviceTime, String isStart) {
        // The patient's chat id is "h" plus the phone, and serviceTime is the remaining time in
        // seconds, so "1800" is shown as 30:00 and "121" as 02:01.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckHuanxinActivity.class)
                .putExtra("message_to", 2).putExtra("serviceTime", serviceTime).putExtra("userId", "h" + phone)
                .putExtra("isStart", isStart).putExtra("userName", "用户-刘洋").putExtra("orderId", orderId).putExtra("keyId", keyId);
        // The gate does not show the chat itself; it forwards to IllnessNameActivity with state
        // "chat", and the test builds that screen from the forwarded intent.
        Intent next = nextStarted(Robolectric.buildActivity(CheckHuanxinActivity.class, intent).setup().get());
        assertEquals(IllnessNameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("chat", next.getStringExtra("state"));
        return Robolectric.buildActivity(IllnessNameActivity.class, next).setup().get();
    }

    @Test
    public void firstMessageStartsTheConsultationAndTheEndButtonLeadsToTheMemo() throws Exception {
        loginSeedDoctor();
        // isStart "no" means the consultation has not begun, so the first message sent is what
        // starts it.
        IllnessNameActivity activity = openChat("13900000002", "O10", "M10", "1800", "no");
        assertEquals("y13800000000", EMClient.getInstance().getCurrentUser());
        View root = activity.getWindow().getDecorView();
        View sendView = viewWithText(root, "发送");
        // The input box is reached as the first child of the send button's parent rather than by
        // an id.
        EditText input = (EditText) ((ViewGroup) sendView.getParent()).getChildAt(0);
        input.setText("您好，请描述一下症状");
        sendView.performClick();
        Map<String, String> order = store.find("orders", "F_Id", "O10");
        // F_StartZXTime becomes non-empty once the start is recorded; the state and clock checks
        // below depend on that.
        waitFor(() -> !order.get("F_StartZXTime").isEmpty());
        assertEquals("3", order.get("F_ReservationState"));
        assertTrue(texts(root).contains("30:00"));
        // The conversation is keyed by the patient's chat id, and the newest message in it must be
        // the text just typed.
        List<EMMessage> sent = ChatManager.getInstance().getConversation("h13900000002").getAllMessages();
        assertEquals("您好，请描述一下症状", ((EMTextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());

        viewWithText(root, "结束咨询").performClick();
        // Ending before the time is up asks for confirmation; the dialog's texts are compared in
        // their on-screen order.
        assertEquals("[咨询未结束，是否继续？, 继续, 结束服务]", texts(dialog().getWindow().getDecorView()).toString());
        viewWithText(dialog().getWindow().getDecorView(), "结束服务").performClick();
        waitFor(() -> activity.isFinishing());
        Intent memo = nextStarted(activity);
        assertEquals(EditMedicalActivity.class.getName(), memo.getComponent().getClassName());
        assertEquals("O10", memo.getStringExtra("fromid"));
        assertEquals("3", memo.getStringExtra("orderType"));
        // After the early end, the doctor D1 must still show F_OnlineState "1".
        assertEquals("1", store.find("doctors", "F_Id", "D1").get("F_OnlineState"));
    }

    @Test
    public void aLongPressRecallsOnesOwnMessageFromTheConversationShown() throws Exception {
        loginSeedDoctor();
        // isStart "yes" opens a consultation that is already running, so sending needs no start
        // step.
        IllnessNameActivity activity = openChat("13900000003", "O3", "M3", "1500", "yes");
        View root = activity.getWindow().getDecorView();
        View sendView = viewWithText(root, "发送");
        ((EditText) ((ViewGroup) sendView.getParent()).getChildAt(0)).setText("请上传化验单");
        sendView.performClick();
        settle();
        View row = viewWithText(root, "请上传化验单");
        ListView list = (ListView) row.getParent();
        int shown = list.getCount();
        // The row's parent is the ListView, so the long-click listener is called directly with the
        // row's position to open the recall menu.
        list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0);
        viewWithText(dialog().getWindow().getDecorView(), "撤回").performClick();
        settle();
        assertEquals("消息已撤回", toast());
        // A successful recall removes exactly that row, so the list shrinks by one.
        assertEquals(shown - 1, list.getCount());
        assertNull(viewWithText(root, "请上传化验单"));
        activity.finish();
    }

    @Test
    public void withoutAStateTheScreenShowsTheHistoryWithoutInputOrClock() throws Exception {
        loginSeedDoctor();
        // Sent before the screen opens, so it can only appear as history.
        ChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("一周后复查肾功能", "h13900000002"));
        // Only userId is passed, with no state, message_to or serviceTime, so the screen must show
        // neither the send button nor the end button.
        IllnessNameActivity chat = Robolectric.buildActivity(IllnessNameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IllnessNameActivity.class).putExtra("userId", "h13900000002")).setup().get();
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("一周后复查肾功能"));
        assertNull(viewWithText(root, "发送"));
        assertNull(viewWithText(root, "结束咨询"));
    }

    @Test
    public void theCountdownWarnsTwoMinutesBeforeTheEndAndThenAsksForTheMemo() throws Exception {
        loginSeedDoctor();
        // With 121 seconds, one tick reaches 120 and triggers the warning, and 120 more reach
        // 00:00.
        IllnessNameActivity activity = openChat("13900000003", "O3", "M3", "121", "yes");
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("02:01"));
        // The clock ticks on the main looper, so idling it one second moves the display down by
        // one second.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(root).contains("02:00"));
        assertEquals("您的本次咨询还剩余2分钟！", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertTrue(texts(root).contains("00:00"));
        // At zero the screen asks for the memo; confirming finishes it and opens the memo for O3.
        assertEquals("[咨询已结束，请填写咨询备忘, 取消, 确定]", texts(dialog().getWindow().getDecorView()).toString());
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> activity.isFinishing());
        assertEquals("O3", nextStarted(activity).getStringExtra("fromid"));
    }
}
