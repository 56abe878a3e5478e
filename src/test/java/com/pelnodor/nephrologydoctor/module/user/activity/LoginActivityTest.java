/*
 * Covers the login screen for the seeded phone 13800000000. open builds the screen and takes the
 * permission request it starts, and login types the phone and a password and brings the remember
 * box to the wanted state before pressing login. The tests check what a successful login stores in
 * the preferences and on the doctor row, and the remember-password round trip. They also check
 * that an unticked login leaves no password for the next start, and that a wrong password keeps
 * the user on the screen. Other tests in this package use open as their way into the app.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActivityTest extends AppTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /** Opens the login screen as the guide picture does (its permission request answered). */
    static LoginActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The screen asks for permissions as soon as it starts; taking that intent here keeps it
        // from being returned to later nextStarted calls.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted(login).getAction());
        return login;
    }

    /** Types phone and password, sets the remember box, logs in. */
    private LoginActivity login(String password, boolean tickRemember) throws Exception {
        LoginActivity login = open();
        type(login, R.id.ed_phone, "13800000000");
        type(login, R.id.ed_pwd, password);
        // A click toggles the box, and an earlier remembered login may already have ticked it, so
        // it is clicked only when its state differs from the wanted one.
        if (tickRemember != ((CheckBox) login.findViewById(R.id.cb_remember)).isChecked()) {
            click(login, R.id.cb_remember);
        }
        click(login, R.id.tv_login);
        return login;
    }

    @Test
    public void phoneLoginKeepsTheDoctorInThePreferencesOpensMainAndGoesOnline() throws Exception {
        Map<String, String> d1 = store.find("doctors", "F_Phone", "13800000000");
        LoginActivity login = login("123456", false);
        waitFor(() -> "1".equals(d1.get("F_OnlineState")));
        Intent main = nextStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login writes the doctor's id, phone and invitation code to the preferences,
        // and sets isFaceAi.
        assertEquals("D1", PreferenceUtils.getPrefString(app, "user_id", ""));
        assertEquals("13800000000", PreferenceUtils.getPrefString(app, "phone", ""));
        assertEquals("880001", PreferenceUtils.getPrefString(app, "invitationCode", ""));
        assertTrue(PreferenceUtils.getPrefBoolean(app, "isFaceAi", false));
        // The seeded count of 12 becomes 13 on a successful login; the wrong-password test checks
        // it stays 12.
        assertEquals("13", d1.get("F_LoginNumber"));
        // The newest row in unicasts must belong to D1.
        assertEquals("D1", store.table("unicasts").get(store.table("unicasts").size() - 1).get("F_UserId"));
    }

    @Test
    public void rememberedPasswordFillsTheFieldsOnReturnAndUntickingStopsIt() throws Exception {
        LoginActivity first = login("123456", true);
        // Waits until something has been started, which means the login went through, before
        // reopening the screen.
        waitFor(() -> nextStarted(first) != null);
        LoginActivity back = open();
        assertEquals("123456", ((TextView) back.findViewById(R.id.ed_pwd)).getText().toString());
        assertTrue(((CheckBox) back.findViewById(R.id.cb_remember)).isChecked());

        // Unticking and logging in again must clear the saved password but keep the phone.
        click(back, R.id.cb_remember);
        click(back, R.id.tv_login);
        waitFor(() -> nextStarted(back) != null);
        LoginActivity again = open();
        assertEquals("13800000000", ((TextView) again.findViewById(R.id.ed_phone)).getText().toString());
        assertEquals("", ((TextView) again.findViewById(R.id.ed_pwd)).getText().toString());
        assertFalse(((CheckBox) again.findViewById(R.id.cb_remember)).isChecked());
    }

    @Test
    public void anUntickedLoginLeavesNoPasswordToSignInWithOnTheNextStart() throws Exception {
        LoginActivity first = login("123456", false);
        waitFor(() -> nextStarted(first) != null);
        // The "notFirst" start is the one that could sign in by itself; with no password saved it
        // must start nothing.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("from", "notFirst")).setup().get();
        settle();
        assertEquals("", ((TextView) next.findViewById(R.id.ed_pwd)).getText().toString());
        assertNull(nextStarted(next));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysHere() throws Exception {
        Map<String, String> d1 = store.find("doctors", "F_Phone", "13800000000");
        LoginActivity login = login("654321", false);
        waitFor(() -> "密码错误".equals(toast()));
        assertNull(nextStarted(login));
        // A failed login writes no user_id, so the default "" comes back.
        assertEquals("", PreferenceUtils.getPrefString(app, "user_id", ""));
        assertEquals("12", d1.get("F_LoginNumber"));
    }
}
