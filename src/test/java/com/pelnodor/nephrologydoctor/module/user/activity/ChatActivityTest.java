/*
 * Checks the chat gate CheckHuanxinActivity, which starts a different screen depending on its
 * message_to extra. With no extra it starts ChatActivity for customer service; with 3 it starts
 * the conversation list. The first test then opens that chat, sends a text, and confirms it both
 * on screen and as the last message in the service conversation.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.pelnodor.nephrologydoctor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home page's assistant entry opens the customer-service chat. */
public class ChatActivityTest extends AppTest {

    @Test
    public void withoutAConsultationTheGateOpensTheServiceChatWhichSends() throws Exception {
        loginSeedDoctor();
        Intent chat = nextStarted(Robolectric.buildActivity(CheckHuanxinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckHuanxinActivity.class)).setup().get());
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The service IM number carried by the intent names the conversation that the sent message
        // is stored under.
        String service = chat.getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER);

        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        View root = activity.getWindow().getDecorView();
        assertTrue(texts(root).contains("在线客服"));
        View sendView = viewWithText(root, "发送");
        ((EditText) ((ViewGroup) sendView.getParent()).getChildAt(0)).setText("如何修改出诊时间？");
        sendView.performClick();
        settle();
        assertTrue(texts(root).contains("如何修改出诊时间？"));
        List<EMMessage> sent = ChatManager.getInstance().getConversation(service).getAllMessages();
        // The newest message in the service conversation must be the text just sent.
        assertEquals("如何修改出诊时间？", ((EMTextMessageBody) sent.get(sent.size() - 1).getBody()).getMessage());
    }

    @Test
    public void messageTo3OpensTheConversationList() throws Exception {
        loginSeedDoctor();
        Intent list = nextStarted(Robolectric.buildActivity(CheckHuanxinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CheckHuanxinActivity.class).putExtra("message_to", 3)).setup().get());
        assertEquals(ConversationListActivity.class.getName(), list.getComponent().getClassName());
    }
}
