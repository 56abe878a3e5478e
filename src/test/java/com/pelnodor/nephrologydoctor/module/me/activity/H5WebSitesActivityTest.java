/*
 * Checks that the user and privacy agreements open from the login screen and from the first
 * registration step. Each opens as the web page screen with the agreement's title and address.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.activity.LoginActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.RegistStep1Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class H5WebSitesActivityTest extends AppTest {

    /** The agreement page the intent opens: its title and the page it loads. */
    private static String page(Intent intent) {
        // Fails unless the intent targets H5WebSitesActivity, then opens it. Returns its title and
        // the URL its WebView last loaded, joined by a space.
        assertEquals(H5WebSitesActivity.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(H5WebSitesActivity.class, intent).setup().get();
        return ((TextView) page.findViewById(R.id.tv_title)).getText() + " "
                + shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().trim();
    }

    @Test
    public void theTwoAgreementsOpenFromLoginAndFromRegistration() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        nextStarted(login); // the permission request
        // The agreement links are found by their text in the login window.
        viewWithText(login.getWindow().getDecorView(), "《用户协议》").performClick();
        // Each tap's intent is taken before the next tap.
        assertEquals("用户协议 http://web.doctorapp.example/DoctorAgreement.html", page(nextStarted(login)));
        viewWithText(login.getWindow().getDecorView(), "《隐私协议》").performClick();
        assertEquals("隐私协议 http://web.doctorapp.example/Privacy.html", page(nextStarted(login)));

        Activity step1 = Robolectric.buildActivity(RegistStep1Activity.class).setup().get();
        // tv_agree and tv_agree1 open the same two pages from registration.
        click(step1, R.id.tv_agree);
        assertEquals("用户协议 http://web.doctorapp.example/DoctorAgreement.html", page(nextStarted(step1)));
        click(step1, R.id.tv_agree1);
        assertEquals("隐私协议 http://web.doctorapp.example/Privacy.html", page(nextStarted(step1)));
    }
}
