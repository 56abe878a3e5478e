/*
 * Drives the main tab screen for the signed-in seed doctor. shown() lists the fragments in
 * layout_main_content that are not hidden, and the tests use it to require exactly one visible tab
 * page after every switch, including after the activity is recreated. The first test also covers
 * the order badge, the messages shortcut and the two-press back exit. It then checks what the exit
 * changed on the server, namely the online state and the unicast rows, and in the preferences.
 */
package com.pelnodor.nephrologydoctor.module.index.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.me.fragment.MePageFragment;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MainPageFragment;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MedicalPageFragment;
import com.pelnodor.nephrologydoctor.module.tie.fragment.TiePageFragment;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {

    /** The simple names of the shown tab fragments. */
    private static List<String> shown(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Fragments in other containers are ignored, and hidden ones are tab pages that are
            // still held but switched away from.
            if (f.getId() == R.id.layout_main_content && !f.isHidden()) {
                out.add(f.getClass().getSimpleName());
            }
        }
        return out;
    }

    @Test
    public void tabsBadgeMessagesAndDoubleBackLogsOut() throws Exception {
        loginSeedDoctor();
        // A login leaves the doctor online with a push unicast.
        store.find("doctors", "F_Id", "D1").put("F_OnlineState", "1");
        // The doctor is set online and given a unicast row here so that the end of the test can
        // see the state move to 2 and the row disappear.
        store.insert("unicasts", "U", new HashMap<>(Collections.singletonMap("F_UserId", "D1")));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Six booked orders from today on are still waiting.
        waitFor(() -> "6".equals(ExitApplication.badgeViewM.getText().toString()));
        // badgeViewM is a static on ExitApplication, so the wait above reads it without going
        // through the activity.
        assertEquals(View.VISIBLE, ExitApplication.badgeViewM.getVisibility());
        assertEquals("[" + MainPageFragment.class.getSimpleName() + "]", shown(main).toString());

        // The two arrays are paired by index, and the loop ends on the home tab, which leaves the
        // screen where it started.
        int[] tabs = {R.id.rb_records_page, R.id.rb_tie_page, R.id.rb_mine_page, R.id.rb_home_page};
        Class<?>[] fragments = {MedicalPageFragment.class, TiePageFragment.class, MePageFragment.class, MainPageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            assertEquals("[" + fragments[i].getSimpleName() + "]", shown(main).toString());
        }

        main.findViewById(R.id.rb_records_page).performClick();
        settle();
        main.findViewById(R.id.avatar).performClick();
        assertEquals(MessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        // The preference is read right after the click, with no wait, so the screen must already
        // have stored the count when it asks for the messages screen.
        assertEquals(5, PreferenceUtils.getPrefInt(main, "countMessage", 0));
        main.findViewById(R.id.rb_home_page).performClick();
        settle();

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly; the first press only shows the toast, and the second
        // press, made before any time passes, finishes the screen and logs out.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", toast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // waitFor runs the looper until the screen finishes and then drains the logout's calls, so
        // the store checks below see their final state.
        waitFor(main::isFinishing);
        assertEquals("2", store.find("doctors", "F_Id", "D1").get("F_OnlineState"));
        assertTrue(store.where("unicasts", "F_UserId", "D1").isEmpty());
        // The default "x" tells a value cleared to "" apart from a key that is missing.
        assertEquals("", PreferenceUtils.getPrefString(main, "user_id", "x"));
        assertEquals("false", PreferenceUtils.getPrefString(main, "isLogin", ""));
    }

    @Test
    public void aRecreatedScreenShowsOneTabAndSwitches() throws Exception {
        loginSeedDoctor();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.rb_tie_page);
        settle();
        // recreate goes through saving and restoring instance state, so the fragments the manager
        // kept come back as well as whatever the new activity adds.
        main.recreate();
        settle();
        assertEquals("[" + MainPageFragment.class.getSimpleName() + "]", shown(main.get()).toString());
        click(main.get(), R.id.rb_tie_page);
        settle();
        assertEquals("[" + TiePageFragment.class.getSimpleName() + "]", shown(main.get()).toString());
    }
}
