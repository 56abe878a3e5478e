/*
 * Checks the points screen: the total in tv_cash and the paged list of point entries, newest
 * first, where a pull up loads the next page. The tall-screen qualifier lets a whole page of rows
 * be laid out as children, so getChildCount counts rows and a pull up starts at the list's end.
 * The second test pulls up with no entries at all.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A tall screen, so that a whole page shows and a pull up starts at its end. */
@Config(qualifiers = "h2000dp")
public class MyCashActivityTest extends AppTest {

    @Test
    public void pointsPageAndTotalThenPullUpLoadsTheOlderEntries() throws Exception {
        loginSeedDoctor();
        // Adds eight one-point entries dated 2020-01-01 to 2020-01-08; the date is built as
        // "2020-01-0" + i, so it is only well formed for i up to 9.
        for (int i = 1; i <= 8; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("F_UserID", "D1");
            row.put("F_IntegralNum", "1");
            row.put("F_IntegralDescription", "每日登录");
            row.put("F_CreatorTime", "2020-01-0" + i + " 08:00:00");
            store.insert("integrals", "IN", row);
        }
        MyCashActivity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
        RecyclerView list = cash.findViewById(R.id.listview);
        // The page holds ten rows here: the newer seed entries first, then these from 01-08 down
        // to 01-04 (row 9); the pull up adds 01-03, 01-02 and 01-01, which makes 13.
        waitFor(() -> list.getChildCount() == 10);
        // 95 seed points and 8 more.
        assertEquals("积分103.00", ((TextView) cash.findViewById(R.id.tv_cash)).getText().toString());
        // The top row's date is built from yesterday by the test clock, and its 20 points stand
        // beside the daily one-point rows.
        assertEquals("[完成视频咨询, " + java.time.LocalDate.now().minusDays(1) + " 15:35:00, 20]", texts(list.getChildAt(0)).toString());
        assertEquals("[每日登录, 2020-01-04 08:00:00, 1]", texts(list.getChildAt(9)).toString());

        // A drag of −400 px pulls up, so the next, older page is added below and the total stays
        // as it was.
        pull(cash.findViewById(R.id.ptrLayout), -400);
        waitFor(() -> list.getChildCount() == 13);
        assertEquals("[每日登录, 2020-01-01 08:00:00, 1]", texts(list.getChildAt(12)).toString());
        assertEquals("积分103.00", ((TextView) cash.findViewById(R.id.tv_cash)).getText().toString());

        // Past the last page: the empty page leaves the rows and the total as they are.
        pull(cash.findViewById(R.id.ptrLayout), -400);
        // settle is used because nothing is expected to change, so there is no condition for
        // waitFor to wait on.
        settle();
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("积分103.00", ((TextView) cash.findViewById(R.id.tv_cash)).getText().toString());
    }

    @Test
    public void pullUpWithNoPointsKeepsTheListEmpty() throws Exception {
        loginSeedDoctor();
        store.table("integrals").clear();
        // rowsAfterPullUp opens the screen, pulls up once the first page is in, and returns the
        // adapter's count, which must stay 0.
        assertEquals(0, rowsAfterPullUp(MyCashActivity.class)); // the next page ends now, as a refresh does
    }
}
