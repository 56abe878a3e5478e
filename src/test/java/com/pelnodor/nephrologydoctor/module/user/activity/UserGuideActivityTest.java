/*
 * Checks that each of the six manual entries on the user guide screen starts the big-image screen,
 * with the guide's own path field passed as the "path" extra.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.content.Intent;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.activity.ShowBigCanBigImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class UserGuideActivityTest extends AppTest {

    @Test
    public void eachManualEntryOpensTheBigImage() throws Exception {
        UserGuideActivity guide = Robolectric.buildActivity(UserGuideActivity.class).setup().get();
        int[] entries = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5, R.id.iv_6};
        Intent big = null;
        for (int entry : entries) {
            click(guide, entry);
            big = nextStarted(guide);
            assertEquals(ShowBigCanBigImageActivity.class.getName(), big.getComponent().getClassName());
            assertEquals(guide.path, big.getStringExtra("path"));
        }
        // The last intent is fed to the big-image screen to show that it can set up from exactly
        // what the guide sends.
        Robolectric.buildActivity(ShowBigCanBigImageActivity.class, big).setup();
    }
}
