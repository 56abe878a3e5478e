/*
 * Follows an ended image consultation from the message list to its read-only chat record. Tapping
 * the row's reply control raises an ended-consultation dialog, and confirming it starts a gate
 * screen. The gate starts the chat screen in history state, and the chat screen must show earlier
 * messages without send or end controls. Each screen is built from the intent the one before it
 * started, so the chain follows the app's own navigation.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMMessage;
import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.IllnessNameActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImageChatFragmentTest extends AppTest {

    /** An ended image consultation opens its read-only record under the order's id. */
    @Test
    public void anEndedConsultationOpensItsHistoryForTheOrder() throws Exception {
        loginSeedDoctor();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView rcv = messages.findViewById(R.id.rcv);
        // The four rows come from the seeded orders of the logged-in doctor; waiting on the count
        // keeps the test from reading an empty or half-filled adapter.
        waitFor(() -> rcv.getAdapter() != null && rcv.getAdapter().getItemCount() == 4);
        // Newest booking first: O10, O3, O6 (ended three days ago), O12.
        View row = row(rcv, 2);
        // Only one of tv_reply and tv_noreply is visible, depending on the order, so the visible
        // one is tapped; either must raise the same ended-consultation dialog.
        View reply = row.findViewById(R.id.tv_reply);
        (reply.getVisibility() == View.VISIBLE ? reply : row.findViewById(R.id.tv_noreply)).performClick();
        // The dialog's first text is its message: the consultation is over and only the chat
        // record can be viewed.
        assertEquals("咨询已结束，您只可以查看聊天记录", texts(dialog().getWindow().getDecorView()).get(0));
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        Intent gate = nextStarted(messages);
        assertEquals(CheckHuanxinActivity.class.getName(), gate.getComponent().getClassName());
        // The gate must receive message_to 4 and the ended order O6, and it is expected to pass
        // the chat screen state "history".
        assertEquals(4, gate.getIntExtra("message_to", 0));
        assertEquals("O6", gate.getStringExtra("orderId"));

        Intent history = nextStarted(Robolectric.buildActivity(CheckHuanxinActivity.class, gate).setup().get());
        assertEquals("history", history.getStringExtra("state"));
        // What was said during the consultation.
        ChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage("一周后复查肾功能", "h13900000002"));
        // The message sent to h13900000002 just before the chat screen is built must appear among
        // its texts, so the history is read from the chat manager when the screen sets up.
        IllnessNameActivity chat = Robolectric.buildActivity(IllnessNameActivity.class, history).setup().get();
        View root = chat.getWindow().getDecorView();
        assertTrue(texts(root).contains("一周后复查肾功能"));
        // With neither a send nor an end-consultation button, the history state is read-only.
        assertNull(viewWithText(root, "发送"));
        assertNull(viewWithText(root, "结束咨询"));
        assertTrue(texts(root).contains("用户-刘洋"));
    }
}
