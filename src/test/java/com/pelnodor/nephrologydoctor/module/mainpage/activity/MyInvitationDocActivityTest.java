/*
 * Checks, with the seeded doctor logged in, that the invited-experts screen fills its list from
 * the test server. It waits for one row, then reads the title, the total and that row's texts.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MyInvitationDocActivityTest extends AppTest {

    @Test
    public void invitedExpertsAndTotal() throws Exception {
        loginSeedDoctor();
        MyInvitationDocActivity experts = Robolectric.buildActivity(MyInvitationDocActivity.class).setup().get();
        RecyclerView list = experts.findViewById(R.id.listview);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("我邀请的专家", ((TextView) experts.findViewById(R.id.title)).getText().toString());
        assertEquals("1", ((TextView) experts.findViewById(R.id.tv_all_sum)).getText().toString());
        // The expected time is worked out from the day the test runs: 30 days back, at 10:00.
        assertEquals("[王芳, 注册时间:" + java.time.LocalDate.now().minusDays(30) + " 10:00:00]", texts(list.getChildAt(0)).toString());
    }
}
