/*
 * Checks the fund details screen's two tabs, consultation bills and rewards, against the seeded
 * bills, then the withdrawal records screen it opens. The second test leaves while the rewards
 * request is still unanswered.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.view.View;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.activity.PresentationDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FundDetailActivityTest extends AppTest {

    @Test
    public void theTwoTabsListTheBillsAndTheRecordsListTheWithdrawals() throws Exception {
        loginSeedDoctor();
        FundDetailActivity detail = Robolectric.buildActivity(FundDetailActivity.class).setup().get();
        View container = detail.findViewById(R.id.container);
        waitFor(() -> texts(container).contains("刘洋"));
        String consult = texts(container).toString();
        assertTrue(consult, consult.startsWith("[张伟, 视频预约, "));
        // The consult tab holds the bills of 40.00 and 30.00 and no invitation reward.
        assertTrue(consult, consult.contains("+40.00元") && consult.contains("+30.00元") && !consult.contains("邀请医生奖励"));

        // layout_videochat switches to the rewards tab, which must drop the consult rows.
        click(detail, R.id.layout_videochat);
        waitFor(() -> texts(container).contains("优质服务奖励"));
        String reward = texts(container).toString();
        assertTrue(reward, reward.startsWith("[平台, 优质服务奖励, ") && reward.contains("+100.00元") && !reward.contains("张伟"));

        click(detail, R.id.tv_details);
        PresentationDetailsActivity records = Robolectric.buildActivity(PresentationDetailsActivity.class,
                nextStarted(detail)).setup().get();
        View list = records.findViewById(R.id.rcv);
        waitFor(() -> texts(list).size() > 0);
        // Five texts make one record: method, amount, number, time and status.
        assertEquals(5, texts(list).size());
        assertTrue(texts(list).toString(), texts(list).toString().matches(
                "\\[银行卡, 100.00元, 提现单号:TX202400000001, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d, 已打款\\]"));
    }

    @Test
    public void leavingBeforeTheRewardsArriveIsQuiet() throws Exception {
        loginSeedDoctor();
        org.robolectric.android.controller.ActivityController<FundDetailActivity> screen = Robolectric.buildActivity(FundDetailActivity.class).setup();
        settle();
        // The server answers only once the test lets go of its store.
        synchronized (store) {
            click(screen.get(), R.id.layout_videochat);
            // The screen is destroyed while its rewards request is held back by the lock.
            screen.pause().stop().destroy();
        }
        // Once the lock is released the answer reaches a destroyed screen; the test passes if
        // nothing throws.
        settle();
    }
}
