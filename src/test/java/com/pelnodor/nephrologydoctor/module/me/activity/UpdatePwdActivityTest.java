/*
 * Walks a password change through its two screens against the test store. The SMS code the store
 * records for a phone is typed into UpdatePwdActivity, and SetNewPwdActivity is then built from
 * the intent that screen started. A second test checks that a code holds only for the number it
 * was sent to.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.tools.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class UpdatePwdActivityTest extends AppTest {

    @Test
    public void anSmsCodeThenANewPasswordChangesItOnTheServer() throws Exception {
        loginSeedDoctor();
        // The phone number travels in the extra named type and prefills the phone field.
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent().putExtra("type", "13800000000")).setup().get();
        assertEquals("13800000000", ((TextView) update.findViewById(R.id.ed_phone)).getText().toString());
        click(update, R.id.tv_get_code);
        waitFor(() -> store.smsCodes.containsKey("13800000000"));
        settle();
        // The code is read back from store.smsCodes, which is keyed by phone number.
        type(update, R.id.ed_code, store.smsCodes.get("13800000000"));
        click(update, R.id.layout_next);
        Intent next = nextStarted(update);
        assertEquals(SetNewPwdActivity.class.getName(), next.getComponent().getClassName());

        SetNewPwdActivity set = Robolectric.buildActivity(SetNewPwdActivity.class, next).setup().get();
        type(set, R.id.ed_pwd, "654321");
        type(set, R.id.ed_pwd_again, "654321");
        click(set, R.id.tv_sure);
        waitFor(set::isFinishing);
        // The store keeps the MD5 of the new password rather than the plain text.
        assertEquals(MD5Util.MD5("654321"), store.table("doctors").get(0).get("F_Password"));
    }

    @Test
    public void aCodeHoldsOnlyForThePhoneItWasSentTo() throws Exception {
        loginSeedDoctor();
        UpdatePwdActivity update = Robolectric.buildActivity(UpdatePwdActivity.class,
                new Intent().putExtra("type", "13800000000")).setup().get();
        click(update, R.id.tv_get_code);
        waitFor(() -> store.smsCodes.containsKey("13800000000"));
        // Changing the phone after the code was sent leaves the typed code belonging to a
        // different number, so the next step is refused.
        type(update, R.id.ed_phone, "13900000000");
        type(update, R.id.ed_code, store.smsCodes.get("13800000000"));
        click(update, R.id.layout_next);
        assertNull(nextStarted(update));
        assertEquals("验证码不一致", toast());
    }
}
