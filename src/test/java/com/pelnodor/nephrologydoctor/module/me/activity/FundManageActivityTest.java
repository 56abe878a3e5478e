/*
 * Checks the fund screen: once the balance loads, details opens the bills screen and withdrawal
 * opens the form with the balance passed in.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class FundManageActivityTest extends AppTest {

    @Test
    public void theBalanceLeadsToTheDetailsAndTheWithdrawalForm() throws Exception {
        loginSeedDoctor();
        FundManageActivity fund = Robolectric.buildActivity(FundManageActivity.class).setup().get();
        // Bills of 300.00 less the 100.00 paid out.
        waitFor(() -> texts(fund.findViewById(android.R.id.content)).contains("200.00"));

        click(fund, R.id.tv_details);
        // Each check takes the intent the tap just started.
        assertEquals(FundDetailActivity.class.getName(), nextStarted(fund).getComponent().getClassName());
        click(fund, R.id.tv_withdrawls);
        Intent withdraw = nextStarted(fund);
        assertEquals(WithdrawlsActivity.class.getName(), withdraw.getComponent().getClassName());
        // The form gets the balance as the "money" extra, in the same text the screen shows.
        assertEquals("200.00", withdraw.getStringExtra("money"));
    }
}
