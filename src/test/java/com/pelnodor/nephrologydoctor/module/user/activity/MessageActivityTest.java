package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "h1500dp")
public class MessageActivityTest extends AppTest {

    /** The patients of the rows in the shown list. */
    private static List<String> names(MessageActivity message) {
        List<String> out = new ArrayList<>();
        for (RecyclerView list : lists(message)) {
            if (list.isShown()) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_use_name)).getText().toString());
                }
            }
        }
        return out;
    }

    private static List<RecyclerView> lists(MessageActivity message) {
        List<RecyclerView> out = new ArrayList<>();
        for (android.support.v4.app.Fragment f : message.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null) {
                out.add(f.getView().findViewById(R.id.rcv));
            }
        }
        return out;
    }

    @Test
    public void imageAndVideoListsAndAnImageRowOpensItsChat() throws Exception {
        loginSeedDoctor();
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // Text and picture consultations, latest appointment first.
        waitFor(() -> names(message).size() == 4);
        assertEquals("[刘洋, 陈静, 刘洋, 张伟]", names(message).toString());

        // O3 began five minutes ago: its reply label opens the live chat.
        View row = lists(message).get(0).getChildAt(1);
        assertEquals("待回复", ((TextView) row.findViewById(R.id.tv_noreply)).getText().toString());
        row.findViewById(R.id.tv_noreply).performClick();
        Intent chat = nextStarted(message);
        assertEquals(CheckHuanxinActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(2, chat.getIntExtra("message_to", 0));
        assertEquals("yes", chat.getStringExtra("isStart"));
        assertEquals("O3", chat.getStringExtra("orderId"));
        assertEquals("M3", chat.getStringExtra("keyId"));

        message.findViewById(R.id.layout_videochat).performClick();
        waitFor(() -> names(message).size() == 5);
        assertEquals("[赵强, 张伟, 赵强, 刘洋, 张伟]", names(message).toString());
    }
}
