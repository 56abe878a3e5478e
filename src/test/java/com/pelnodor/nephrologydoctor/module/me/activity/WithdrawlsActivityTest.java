/*
 * Fills in and submits a withdrawal request, then checks the row it adds to the store's cashes
 * table and the success screen built from the started intent. The real name comes from
 * WithdrawlsNameActivity. Its result is handed back to the form by hand through receiveResult,
 * under the intent the form started.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WithdrawlsActivityTest extends AppTest {

    @Test
    public void aWithdrawalLandsOnTheServerAndShowsItsAmount() throws Exception {
        loginSeedDoctor();
        // The balance passed as money prefills the amount field.
        WithdrawlsActivity form = Robolectric.buildActivity(WithdrawlsActivity.class,
                new Intent().putExtra("money", "200.00")).setup().get();
        assertEquals("200.00", ((TextView) form.findViewById(R.id.ed_money)).getText().toString());
        click(form, R.id.tv_real_name);
        ShadowActivity.IntentForResult ask = shadowOf(form).getNextStartedActivityForResult();
        // 111 is the request code the form uses for the name screen.
        assertEquals(111, ask.requestCode);
        WithdrawlsNameActivity name = Robolectric.buildActivity(WithdrawlsNameActivity.class, ask.intent).setup().get();
        type(name, R.id.ed_name, "李明");
        click(name, R.id.tv_sure);
        assertEquals(Activity.RESULT_OK, shadowOf(name).getResultCode());
        // The name screen's own result intent reaches the form under the original request, which
        // fills the real-name label.
        shadowOf(form).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("李明", ((TextView) form.findViewById(R.id.tv_real_name)).getText().toString());
        type(form, R.id.ed_account, "6222020200007654321");
        type(form, R.id.ed_username, "李明");
        type(form, R.id.ed_openingBank, "中国工商银行");
        type(form, R.id.ed_bankAddress, "北京市东城区支行");
        type(form, R.id.ed_phoneNumber, "13800000000");
        // Typed as 50, the amount is expected back in the store as 50.00.
        type(form, R.id.ed_money, "50");
        click(form, R.id.tv_commit);
        waitFor(form::isFinishing);
        List<Map<String, String>> cashes = store.table("cashes");
        // The store holds one cash row before the submit, so the new request is at index 1.
        assertEquals(2, cashes.size());
        Map<String, String> c = cashes.get(1);
        // The fields are joined with spaces so one comparison checks them all. Mode 3 and state 1
        // are the values this submit is expected to write.
        assertEquals("D1 李明 50.00 3 6222020200007654321 李明 中国工商银行 北京市东城区支行 13800000000 1",
                String.join(" ", c.get("F_DoctorID"), c.get("F_RealName"), c.get("F_AmountOfMoney"), c.get("F_TxMode"),
                        c.get("F_AccountNumber"), c.get("F_AccountUser"), c.get("F_OpeningBank"), c.get("F_BankAddress"),
                        c.get("F_PhoneNumber"), c.get("F_State")));

        WithdrawlsSuccessActivity done = Robolectric.buildActivity(WithdrawlsSuccessActivity.class, nextStarted(form)).setup().get();
        assertEquals("[返回, 提现申请, 提现申请已提交, 提现金额, 50元, 完成]", texts(done.findViewById(android.R.id.content)).toString());
    }
}
