/*
 * Exercises the forgotten-password flow end to end for the seeded number in PHONE. Each test
 * reaches the reset screen through the login screen's forget link and requests an SMS code. It
 * then submits a code and two password entries through fill, and reads the doctor row from store
 * to see whether F_Password changed. The tests share store's tables and its smsCodes map, which
 * fill waits on before it types the code. The first test also logs back in with the new password
 * to show the change took effect.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.tools.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class FindPwdActivityTest extends AppTest {
    /**
     * Must match a seeded doctor: the tests look this phone up in doctors and call get on the
     * result without a null check.
     */
    private static final String PHONE = "13800000000";

    /** Opens the screen from the login's 忘记密码, asks for a code and types the new password twice. */
    private FindPwdActivity fill(String code, String password, String again) throws Exception {
        LoginActivity login = LoginActivityTest.open();
        click(login, R.id.tv_forget_pwd);
        Intent intent = nextStarted(login);
        assertEquals(FindPwdActivity.class.getName(), intent.getComponent().getClassName());
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
        type(find, R.id.ed_phone, PHONE);
        click(find, R.id.tv_get_code);
        // Both conditions are needed: the code must be recorded and the button disabled, so the
        // request has been answered before the code is read; reading earlier would give null from
        // the map.
        waitFor(() -> store.smsCodes.containsKey(PHONE) && !find.findViewById(R.id.tv_get_code).isEnabled());
        // Passing null means type the code that was actually sent; callers that need a wrong code
        // overwrite the field afterwards.
        type(find, R.id.ed_code, code == null ? store.smsCodes.get(PHONE) : code);
        type(find, R.id.ed_pwd, password);
        type(find, R.id.ed_pwd_sure, again);
        click(find, R.id.layout_next);
        return find;
    }

    @Test
    public void theNewPasswordIsStoredAndLoginWorksWithIt() throws Exception {
        // The assertions below read this same map after the reset, so they rely on it reflecting
        // later writes.
        Map<String, String> d1 = store.find("doctors", "F_Phone", PHONE);
        FindPwdActivity find = fill(null, "654321", "654321");
        waitFor(find::isFinishing);
        assertEquals("密码修改成功", toast());
        // The password is stored as the MD5 of the plain text, not the text itself.
        assertEquals(MD5Util.MD5("654321"), d1.get("F_Password"));

        LoginActivity login = LoginActivityTest.open();
        type(login, R.id.ed_phone, PHONE);
        type(login, R.id.ed_pwd, "654321");
        click(login, R.id.tv_login);
        // F_OnlineState turning "1" marks the login as finished before the started activity is
        // checked.
        waitFor(() -> "1".equals(d1.get("F_OnlineState")));
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void aWrongCodeOrUnequalPasswordsChangeNothing() throws Exception {
        Map<String, String> d1 = store.find("doctors", "F_Phone", PHONE);
        String old = d1.get("F_Password");
        // The confirmation "654322" differs from "654321", so the first submit must be refused
        // with 新密码不一致.
        FindPwdActivity find = fill(null, "654321", "654322");
        assertEquals("新密码不一致", toast());
        type(find, R.id.ed_pwd_sure, "654321");
        // Chooses a code certain to differ from the one sent: 222222 if the real code is 111111,
        // otherwise 111111.
        type(find, R.id.ed_code, store.smsCodes.get(PHONE).equals("111111") ? "222222" : "111111");
        click(find, R.id.layout_next);
        settle();
        assertEquals("验证码不一致", toast());
        // Staying open together with an unchanged F_Password shows the wrong code changed nothing.
        assertFalse(find.isFinishing());
        assertEquals(old, d1.get("F_Password"));
    }

    @Test
    public void theCodeResetsOnlyTheNumberItWasSentTo() throws Exception {
        Map<String, String> d2 = store.find("doctors", "F_Phone", "13800000001");
        String old = d2.get("F_Password");
        // That number has a code of its own too (the stand-in asks for one), which this user has not.
        store.smsCodes.put("13800000001", "000000");
        // The code is valid for PHONE, but the phone field is switched to 13800000001 before
        // submitting, so the code must be checked against the number it was sent to.
        FindPwdActivity find = fill(null, "654321", "654322");
        type(find, R.id.ed_pwd_sure, "654321");
        type(find, R.id.ed_phone, "13800000001");
        click(find, R.id.layout_next);
        settle();
        assertEquals("验证码不一致", toast());
        assertEquals(old, d2.get("F_Password"));
    }
}
