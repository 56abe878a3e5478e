package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.activity.PeopleFile1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "h1500dp")
public class CounsellingRoomActivityTest extends AppTest {

    private CounsellingRoomActivity room;
    private RecyclerView rcv;

    private void open() throws Exception {
        loginSeedDoctor();
        room = Robolectric.buildActivity(CounsellingRoomActivity.class).setup().get();
        rcv = room.findViewById(R.id.rcv);
        waitFor(() -> rcv.getChildCount() > 0);
    }

    private List<String> names() throws Exception {
        settle();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            out.add(((TextView) row(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    private View row(int i) {
        return rcv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Starts the row and returns the chat it opens, checking the server holds the order as begun. */
    private Intent start(int i, String orderId) throws Exception {
        row(i).findViewById(R.id.tv_start).performClick();
        waitFor(() -> shadowOf(room).peekNextStartedActivity() != null);
        assertEquals("3", store.find("orders", "F_Id", orderId).get("F_ReservationState"));
        assertEquals("1", store.find("orders", "F_Id", orderId).get("F_IsClick"));
        return nextStarted(room);
    }

    @Test
    public void bookedRowsStartTheChatAndARowOpensThePatientFile() throws Exception {
        open();
        // Newest first; past and finished orders are left out.
        assertEquals("[赵强, 张伟, 刘洋, 张伟, 陈静, 赵强, 刘洋]", names().toString());

        Intent chat = start(2, "O2");
        assertEquals(CheckHuanxinActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(5, chat.getIntExtra("message_to", 0));
        assertEquals("O2", chat.getStringExtra("ORDERID"));
        assertEquals("M2", chat.getStringExtra("KEYID"));
        assertEquals("h13900000002", chat.getStringExtra("userId"));

        row(1).performClick();
        Intent file = nextStarted(room);
        assertEquals(PeopleFile1Activity.class.getName(), file.getComponent().getClassName());
        assertEquals("O4", file.getStringExtra("orderId"));

        // A video order begun earlier and in its slot now goes back to its consultation.
        Intent video = start(4, "O3");
        assertEquals(2, video.getIntExtra("message_to", 0));
        assertEquals("yes", video.getStringExtra("isStart"));
    }

    @Test
    public void startOnASearchedRowStartsThatRow() throws Exception {
        open();
        ((TextView) room.findViewById(R.id.tv_search_conten)).setText("刘");
        assertEquals("[刘洋, 刘洋]", names().toString());
        // The first row shown is O2, in its slot now; the first row of the full list (O5) is not due.
        Intent chat = start(0, "O2");
        assertEquals("O2", chat.getStringExtra("ORDERID"));
    }

    @Test
    public void pullingUpAddsTheRowsAfterTheFirstTen() throws Exception {
        // Ten bookings for tomorrow, newer than the seed's seven shown ones.
        for (int i = 0; i < 10; i++) {
            Map<String, String> order = new HashMap<>(store.find("orders", "F_Id", "O10"));
            order.remove("F_Id");
            order.remove("F_SortCode");
            store.insert("orders", "O", order);
        }
        open();
        settle();
        assertEquals(10, rcv.getAdapter().getItemCount());
        row(rcv, 9);
        pull(room.findViewById(R.id.ptrLayout), -400);
        settle();
        assertEquals(17, rcv.getAdapter().getItemCount());
    }
}
