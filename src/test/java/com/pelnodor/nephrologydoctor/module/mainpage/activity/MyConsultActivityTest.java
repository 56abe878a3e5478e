/*
 * Exercises 我的咨询 opened with no extras. A MedicalPageFragmentIndex in framelayout holds the
 * consult list tab, and it gets a video tab, which can be null until layout_release is clicked.
 * The helpers reach each tab's RecyclerView (rcv) through index(), and orders() reads the order
 * ids from the adapter rather than from the views, so rows that are off screen count too. The
 * tests cover starting a booking, the name filter, the search key, pull-down refresh, leaving
 * while a request is on its way, and recreation.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.adapter.MedicalPageIndexAdapter;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MedicalPageFragmentIndex;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MyConsultFragment;
import com.pelnodor.nephrologydoctor.module.user.activity.CheckHuanxinActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的咨询 (opened from the 我的 tab, no extras), its image (就诊接单) and video (线上接单) tabs. */
public class MyConsultActivityTest extends AppTest {

    /**
     * Set by open() and by each round of the closing test; index() reads the page through it, so
     * it has to point at the live screen.
     */
    private MyConsultActivity activity;

    private MedicalPageFragmentIndex index() {
        return (MedicalPageFragmentIndex) activity.getSupportFragmentManager().findFragmentById(R.id.framelayout);
    }

    private MyConsultActivity open() throws Exception {
        activity = Robolectric.buildActivity(MyConsultActivity.class).setup().get();
        // Waits until the consult tab is resumed and its first rows have arrived, so the tests
        // start from a filled list.
        waitFor(() -> index().myConsultFragment.isResumed() && list(index().myConsultFragment).getAdapter().getItemCount() > 0);
        return activity;
    }

    private static RecyclerView list(Fragment tab) {
        return tab.getView().findViewById(R.id.rcv);
    }

    /** The order ids of the rows shown, in order. */
    private static List<String> orders(Fragment tab) {
        MedicalPageIndexAdapter adapter = (MedicalPageIndexAdapter) list(tab).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The order id of each adapter item, taken in adapter order.
            ids.add(adapter.getItem(i).getF_Id());
        }
        return ids;
    }

    @Test
    public void startOpensTheVideoCallOfABookingInItsSlotAndTheVideoTabListsCurrentBookings() throws Exception {
        loginSeedDoctor();
        open();
        // Booked (预约中) and not over, highest sort code first.
        assertEquals("[O5, O4, O2, O1, O9, O10]", orders(index().myConsultFragment).toString());
        // Position 2 of [O5, O4, O2, …] is O2; row() scrolls it into view so that its button
        // exists, and the gate intent below must then name O2 with a service time of 30.
        row(list(index().myConsultFragment), 2).findViewById(R.id.tv_start).performClick();
        Intent[] gate = new Intent[1];
        // getNextStartedActivity consumes the intent, so the lambda keeps the one it took in the
        // array slot.
        waitFor(() -> (gate[0] = nextStarted(activity)) != null);
        assertEquals(CheckHuanxinActivity.class.getName(), gate[0].getComponent().getClassName());
        assertEquals(5, gate[0].getIntExtra("message_to", 0));
        assertEquals("O2", gate[0].getStringExtra("ORDERID"));
        assertEquals("30", gate[0].getStringExtra("SERVICE_TIME"));
        // The start also marks the order as clicked on the server.
        assertEquals("1", store.find("orders", "F_Id", "O2").get("F_IsClick"));

        // A video booking of yesterday still 预约中 stays off the video tab.
        store.find("orders", "F_Id", "O5").put("F_ReservationDate", store.find("orders", "F_Id", "O7").get("F_ReservationDate"));
        // Before this click, O5 is given O7's reservation date, and the expected video list then
        // has no O5.
        index().getView().findViewById(R.id.layout_release).performClick();
        waitFor(() -> index().myConsultVideoFragment != null && index().myConsultVideoFragment.getView() != null
                && list(index().myConsultVideoFragment).getAdapter().getItemCount() > 0);
        assertEquals("[O2, O1, O9]", orders(index().myConsultVideoFragment).toString());
        // Rows on the video tab show no start button.
        assertEquals(View.GONE, row(list(index().myConsultVideoFragment), 0).findViewById(R.id.tv_start).getVisibility());
    }

    @Test
    public void startActsOnTheRowShownUnderANameFilter() throws Exception {
        loginSeedDoctor();
        open();
        ((TextView) index().myConsultFragment.getView().findViewById(R.id.tv_search_conten)).setText("刘洋");
        // Only text is set here, with no search key; the filter alone moves 刘洋's O2 to position 0,
        // and the start must act on that row rather than on the unfiltered first row, O5.
        settle();
        row(list(index().myConsultFragment), 0).findViewById(R.id.tv_start).performClick();
        Intent[] gate = new Intent[1];
        waitFor(() -> (gate[0] = nextStarted(activity)) != null);
        assertEquals("O2", gate[0].getStringExtra("ORDERID"));
    }

    @Test
    public void theSearchKeyReplacesTheListInBothTabs() throws Exception {
        loginSeedDoctor();
        open();
        TextView search = index().myConsultFragment.getView().findViewById(R.id.tv_search_conten);
        // 赵强 has the top row (O5) and O9.
        search.setText("赵强");
        // The search action replaces the list, leaving only 赵强's two orders in their earlier
        // order.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("[O5, O9]", orders(index().myConsultFragment).toString());

        index().getView().findViewById(R.id.layout_release).performClick();
        waitFor(() -> index().myConsultVideoFragment != null && index().myConsultVideoFragment.getView() != null
                && list(index().myConsultVideoFragment).getAdapter().getItemCount() > 0);
        // The video tab has its own search field, so it is looked up again in that tab's view.
        search = index().myConsultVideoFragment.getView().findViewById(R.id.tv_search_conten);
        search.setText("赵强");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("[O5, O9]", orders(index().myConsultVideoFragment).toString());
    }

    @Test
    public void aPullDownPutsANewBookingOnTopInBothTabs() throws Exception {
        loginSeedDoctor();
        open();
        View page = index().getView();
        page.findViewById(R.id.layout_release).performClick();
        waitFor(() -> index().myConsultVideoFragment != null && index().myConsultVideoFragment.getView() != null
                && list(index().myConsultVideoFragment).getAdapter().getItemCount() > 0);
        List<String> consult = orders(index().myConsultFragment), video = orders(index().myConsultVideoFragment);
        // The copy keeps the seed row as it is; without F_SortCode it is stored as O14, and both
        // expected lists are the old ones with O14 put first.
        Map<String, String> booking = new LinkedHashMap<>(store.find("orders", "F_Id", "O5"));
        booking.remove("F_SortCode");
        booking.put("F_Id", "O14");
        store.insert("orders", "O", booking);
        consult.add(0, "O14");
        video.add(0, "O14");
        // A positive drag pulls down to refresh the video tab; the consult tab is switched back
        // with layout_attention and refreshed the same way.
        pull(index().myConsultVideoFragment.getView().findViewById(R.id.ptrLayout), 400);
        settle();
        assertEquals(video, orders(index().myConsultVideoFragment));
        page.findViewById(R.id.layout_attention).performClick();
        settle();
        pull(index().myConsultFragment.getView().findViewById(R.id.ptrLayout), 400);
        settle();
        assertEquals(consult, orders(index().myConsultFragment));
    }

    @Test
    public void leavingWhileARequestIsOnItsWayClosesTheScreenQuietly() throws Exception {
        loginSeedDoctor();
        // The server answers once the screen is gone: the first list, the video list, a start's call time.
        synchronized (store) {
            // The store's lock is held while the screen is set up and destroyed, so its replies
            // are only handled afterwards, once settle runs; the test has no assertion and passes
            // only if nothing throws.
            Robolectric.buildActivity(MyConsultActivity.class).setup().pause().stop().destroy();
        }
        settle();
        // Two rounds: switching to the video tab, and starting the booking in row 2, each left
        // with its request unanswered.
        for (int button : new int[] {R.id.layout_release, R.id.tv_start}) {
            ActivityController<MyConsultActivity> screen = Robolectric.buildActivity(MyConsultActivity.class).setup();
            activity = screen.get();
            waitFor(() -> list(index().myConsultFragment).getAdapter().getItemCount() > 0);
            synchronized (store) {
                (button == R.id.tv_start ? row(list(index().myConsultFragment), 2) : index().getView()).findViewById(button).performClick();
                // Idling inside the lock hands the click's request on before the screen is
                // destroyed; its reply stays held until the lock is released.
                shadowOf(getMainLooper()).idle();
                screen.pause().stop().destroy();
            }
            // Lets the held replies arrive for the destroyed screen before the next round builds a
            // new one.
            settle();
        }
    }

    @Test
    public void aRecreatedScreenHoldsOneConsultListPerPageAndItsTabsSwitch() throws Exception {
        loginSeedDoctor();
        ActivityController<MyConsultActivity> screen = Robolectric.buildActivity(MyConsultActivity.class).setup();
        settle();
        screen.recreate();
        settle();
        // After recreation, exactly one page fragment must exist, and it must hold exactly one
        // consult list among its child fragments.
        int pages = 0;
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            if (!(page instanceof MedicalPageFragmentIndex)) {
                continue;
            }
            pages++;
            int lists = 0;
            for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                lists += tab instanceof MyConsultFragment ? 1 : 0;
            }
            assertEquals(1, lists);
            // Switching to the video tab must hide the restored page's consult list, which shows
            // the tabs are wired to the page that is on screen.
            page.getView().findViewById(R.id.layout_release).performClick();
            settle();
            assertTrue(((MedicalPageFragmentIndex) page).myConsultFragment.isHidden());
        }
        assertEquals(1, pages);
    }
}
