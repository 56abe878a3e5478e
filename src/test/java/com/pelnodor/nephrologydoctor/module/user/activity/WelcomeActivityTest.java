package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Dialog;

import com.pelnodor.nephrologydoctor.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WelcomeActivityTest extends AppTest {

    @Test
    public void freshInstallShowsThePrivacyDialogAfterTheVersionCheck() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> dialog() != null);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals("[隐私政策, 不同意, 同意]", texts(dialog.getWindow().getDecorView()).toString());
    }
}
