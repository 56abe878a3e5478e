/*
 * Checks the invited-patients screen: the first page, the total, the rows a pull up adds, and a
 * pull up on an empty table. Rows are put straight into the test store before the screen opens, so
 * the server returns them along with the rest.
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
public class MyPatientActivityTest extends AppTest {

    @Test
    public void invitedPatientsPageAndTotalThenPullUpLoadsTheEarlierOnes() throws Exception {
        loginSeedDoctor();
        // Ten invitations for code 880001, dated 2020-01-01 to 2020-01-10, all older than 刘洋's
        // row.
        for (int i = 1; i <= 10; i++) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("F_InvitationCode", "880001");
            row.put("F_ZCUserID", "");
            row.put("F_UserName", "患者" + i);
            row.put("F_UserType", "1");
            row.put("F_CreatorTime", String.format("2020-01-%02d 08:00:00", i));
            store.insert("invitations", "IV", row);
        }
        MyPatientActivity patients = Robolectric.buildActivity(MyPatientActivity.class).setup().get();
        RecyclerView list = patients.findViewById(R.id.listview);
        // The first page holds ten rows, so two of the twelve are left for the next page.
        waitFor(() -> list.getChildCount() == 10);
        assertEquals("12", ((TextView) patients.findViewById(R.id.tv_all_sum)).getText().toString());
        assertEquals("[刘洋, 注册时间:" + java.time.LocalDate.now().minusDays(60) + " 14:05:00]", texts(list.getChildAt(0)).toString());

        // Dragging up by 400 px past the end asks for the next page.
        pull(patients.findViewById(R.id.ptrLayout), -400);
        waitFor(() -> list.getChildCount() == 12);
        // The oldest insert, 患者1, ends up last at index 11, so rows come newest first.
        assertEquals("[患者1, 注册时间:2020-01-01 08:00:00]", texts(list.getChildAt(11)).toString());
        assertEquals("12", ((TextView) patients.findViewById(R.id.tv_all_sum)).getText().toString());
    }

    @Test
    public void pullUpWithNoInvitedPatientsKeepsTheListEmpty() throws Exception {
        loginSeedDoctor();
        store.table("invitations").clear();
        assertEquals(0, rowsAfterPullUp(MyPatientActivity.class)); // the next page ends now, as a refresh does
    }
}
