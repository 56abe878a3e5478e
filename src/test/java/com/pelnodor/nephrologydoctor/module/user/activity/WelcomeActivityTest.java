/*
 * Drives the launch screen along its first-run and later-run paths: a version check, then either
 * an update dialog or the privacy dialog, then two guide pictures leading to login. What a test
 * does on one launch, such as accepting or rejecting the policy, carries over to the next launch.
 * Several tests therefore build the screen a second time to see what a later launch shows. Version
 * data comes from the store's versions row for platform 2, edited before the screen is built, and
 * touches go straight to the activity through the touch helper.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ContentHandler;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeActivityTest extends AppTest {
    /**
     * Body text of the update dialog, checked as one exact list entry and later only as a
     * contained text.
     */
    private static final String UPDATE = "为了确保正常使用【看上医医生端】，请点击【确定】自动更新";

    static {
        // Android's URLConnection.getContent() returns the stream for any content type (the guide
        // pictures are read so); the JVM's turns images into AWT image sources.
        try {
            // A JVM accepts a content handler factory only once and throws an Error on any later
            // call, so whichever factory got in first serves every later test class.
            URLConnection.setContentHandlerFactory(type -> new ContentHandler() {
                @Override
                public Object getContent(URLConnection connection) throws IOException {
                    return connection.getInputStream();
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier sandbox.
        }
    }

    @Test
    public void freshInstallShowsThePrivacyDialogAfterTheVersionCheck() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> dialog() != null);
        Dialog dialog = dialog();
        assertTrue(dialog.isShowing());
        // The dialog's texts in order are its title, the reject button and the accept button.
        assertEquals("[隐私政策, 不同意, 同意]", texts(dialog.getWindow().getDecorView()).toString());
    }

    @Test
    public void acceptingShowsTheTwoGuidePicturesTheSecondOpensLoginAndLaterLaunchesGoStraightThere() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> dialog() != null);
        // tv_sure is the accept button; the two guide pictures are expected in the flipper only
        // after it.
        dialog().findViewById(R.id.tv_sure).performClick();
        ViewFlipper flipper = welcome.findViewById(R.id.viewFlipper);
        waitFor(() -> flipper.getChildCount() == 2);
        // A non-null drawable on the second child shows the picture stream was read and decoded.
        assertNotNull(((ImageView) flipper.getChildAt(1)).getDrawable());

        // Swipe right to left to the second picture, then tap it.
        touch(welcome, MotionEvent.ACTION_DOWN, 600, 0);
        touch(welcome, MotionEvent.ACTION_MOVE, 350, 10);
        touch(welcome, MotionEvent.ACTION_UP, 100, 20);
        assertEquals(1, flipper.getDisplayedChild());
        // Down and up at the same x, 40 ms apart, form a tap rather than a swipe; on the second
        // picture it must start login and finish the welcome screen.
        touch(welcome, MotionEvent.ACTION_DOWN, 300, 1000);
        touch(welcome, MotionEvent.ACTION_UP, 300, 1040);
        assertEquals(LoginActivity.class.getName(), nextStarted(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // After acceptance a new launch skips the dialog and pictures and starts login at once,
        // with "notFirst" in the "from" extra.
        WelcomeActivity later = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent login = nextStarted(later);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("notFirst", login.getStringExtra("from"));
    }

    @Test
    public void aRejectedPolicyIsAskedAgainOnTheNextLaunch() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitFor(() -> dialog() != null);
        Dialog first = dialog();
        // tv_cancle is the reject button, and rejecting closes the screen.
        first.findViewById(R.id.tv_cancle).performClick();
        assertTrue(welcome.isFinishing());

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waiting for a dialog other than the first one makes sure the new launch raised its own
        // dialog.
        waitFor(() -> dialog() != first);
        assertEquals("[隐私政策, 不同意, 同意]", texts(dialog().getWindow().getDecorView()).toString());
        // Nothing is started while the policy is still unanswered.
        assertNull(nextStarted(again));
    }

    @Test
    public void anOlderVersionShowsTheUpdateDialogOnEveryLaunch() throws Exception {
        Map<String, String> version = store.find("versions", "F_Platform", "2");
        // Server version 9.0 is above the installed one, so with ISTencent set to "1" the check
        // must demand an update.
        version.put("VersionNumber", "9.0");
        version.put("ISTencent", "1");
        ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> dialog() != null);
        Dialog update = dialog();
        // The update dialog holds the version notes after a leading space, the fixed update text
        // and a single confirm button.
        assertEquals(Arrays.asList(" " + version.get("VersionSpecification"), UPDATE, "确定"),
                texts(update.getWindow().getDecorView()));
        // The first screen is torn down so that the dialog seen next can only come from the second
        // launch.
        first.pause().stop().destroy();

        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> dialog() != update);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains(UPDATE));
    }

    @Test
    public void aNewerInstalledVersionWithATwoDigitPartIsNotAskedToUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Installed 1.10 against server 1.9: the test expects the second parts compared as
        // numbers, 10 above 9, so the privacy dialog shows instead of the update one. Compared as
        // text, or as the decimal 1.1, the installed version would rank below 1.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10";
        Map<String, String> version = store.find("versions", "F_Platform", "2");
        version.put("VersionNumber", "1.9");
        version.put("ISTencent", "1");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> dialog() != null);
        assertEquals("[隐私政策, 不同意, 同意]", texts(dialog().getWindow().getDecorView()).toString());
    }

    private static void touch(Activity activity, int action, float x, long time) {
        // downTime is 0 for every event and y is always 300, so only x and the event time vary;
        // the event is recycled once dispatched because obtain takes it from a shared pool.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, 300, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }
}
