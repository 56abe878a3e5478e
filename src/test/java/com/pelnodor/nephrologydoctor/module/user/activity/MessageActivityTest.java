/*
 * Checks the consultation list screen, which holds one fragment per consult type, each with a
 * RecyclerView under the id rcv. lists gathers those views, names reads the patient names from the
 * list that is shown, and the tall screen makes every row a laid-out child so getChildAt reaches
 * all of them. The tests cover four cases: the text and picture list and the video list, a reply
 * tap that opens the chat gate with the order's extras, a recreated screen that keeps a single
 * list, and leaving before the lists arrive. A last test taps two due video bookings at once and
 * checks each call goes to its own patient.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that every row is laid out. */
@Config(qualifiers = "h1500dp")
public class MessageActivityTest extends AppTest {

    /** The patients of the rows in the shown list. */
    private static List<String> names(MessageActivity message) {
        // Reads child views rather than the adapter, so only rows that were laid out count, which
        // is why the screen is made tall.
        List<String> out = new ArrayList<>();
        for (RecyclerView list : lists(message)) {
            // Only the list of the tab in front counts; the list of a hidden tab is skipped.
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
            // A fragment whose view is not created yet adds nothing, so the result can be shorter
            // than the number of fragments.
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
        // message_to 2 is the route the gate turns into the consultation chat, with isStart "yes"
        // because the consultation is running.
        assertEquals(2, chat.getIntExtra("message_to", 0));
        assertEquals("yes", chat.getStringExtra("isStart"));
        assertEquals("O3", chat.getStringExtra("orderId"));
        assertEquals("M3", chat.getStringExtra("keyId"));

        // Switching to the video tab shows its own list of five rows.
        message.findViewById(R.id.layout_videochat).performClick();
        waitFor(() -> names(message).size() == 5);
        assertEquals("[赵强, 张伟, 赵强, 刘洋, 张伟]", names(message).toString());
    }

    @Test
    public void aRecreatedScreenShowsOneListAndSwitchesTabs() throws Exception {
        loginSeedDoctor();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        waitFor(() -> names(controller.get()).size() == 4);
        // After recreation only one fragment may have a view, so restored fragments must not leave
        // a second list behind.
        MessageActivity message = controller.recreate().get();
        waitFor(() -> names(message).size() >= 4);
        assertEquals(1, lists(message).size());
        assertEquals("[刘洋, 陈静, 刘洋, 张伟]", names(message).toString());
        message.findViewById(R.id.layout_videochat).performClick();
        waitFor(() -> names(message).size() == 5);
        assertEquals("[赵强, 张伟, 赵强, 刘洋, 张伟]", names(message).toString());
    }

    @Test
    public void listsAnsweredAfterTheScreenWasLeftAreDropped() throws Exception {
        loginSeedDoctor();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        // Opening the video tab and then pausing and resuming makes both lists reload; destroying
        // right away means their answers arrive after the screen has gone.
        controller.get().findViewById(R.id.layout_videochat).performClick();
        settle();
        // Back on the screen both lists reload; the doctor leaves before they come.
        controller.pause().resume().pause().stop().destroy();
        settle();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void twoRepliesTappedAtOnceEachCallTheirOwnPatient() throws Exception {
        loginSeedDoctor();
        // O9 (赵强) moved into the slot of O2 (刘洋): both video bookings are due now.
        store.find("orders", "F_Id", "O9").put("F_ReservationTime", store.find("orders", "F_Id", "O2").get("F_ReservationTime"));
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("orderType", "2")).setup().get();
        waitFor(() -> names(message).size() == 5);
        RecyclerView list = lists(message).get(0);
        // Rows 2 and 3 are the two due bookings; each is tapped on tv_reply when that is visible,
        // otherwise on tv_noreply.
        for (int i : new int[] {2, 3}) {
            View reply = list.getChildAt(i).findViewById(R.id.tv_reply);
            (reply.getVisibility() == View.VISIBLE ? reply : list.getChildAt(i).findViewById(R.id.tv_noreply)).performClick();
        }
        settle();
        List<String> orders = new ArrayList<>();
        // Drains every started intent; each must carry userId "h" plus the phone of its own
        // order's patient, so no call reaches the other patient.
        for (Intent call; (call = nextStarted(message)) != null; ) {
            Map<String, String> order = store.find("orders", "F_Id", call.getStringExtra("ORDERID"));
            assertEquals("h" + store.find("patients", "F_Id", order.get("F_PatientID")).get("F_Phone"), call.getStringExtra("userId"));
            orders.add(order.get("F_Id"));
        }
        // The two calls may start in either order, so the ids are sorted before comparing.
        Collections.sort(orders);
        assertEquals("[O2, O9]", orders.toString());
    }
}
