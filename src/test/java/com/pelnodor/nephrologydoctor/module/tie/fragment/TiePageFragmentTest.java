/*
 * Shared helpers and tests for the hall. openHall builds the main screen and switches to the hall
 * tab, and releaseTab taps the release switch and waits until its list is shown; the other hall
 * tests use both. The tests here check that the attention and release lists swap visibility, that
 * MyBar hosts the same hall with a back button, and that recreating MyBar leaves one fragment per
 * page.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TiePageFragmentTest extends AppTest {

    /** The main screen on its 互动大厅 tab (the doctor is signed in). */
    public static ActivityController<MainActivity> openHall() throws Exception {
        // openHall does not sign in, so each caller does that first.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        click(main.get(), R.id.rb_tie_page);
        settle();
        return main;
    }

    /** The 发布 tab of the hall. */
    public static View releaseTab(Activity main) throws Exception {
        click(main, R.id.layout_release);
        // Returns only once the release list is on screen, so callers can read its children
        // straight away.
        waitFor(() -> ((View) main.findViewById(R.id.rcv_release)).isShown());
        return main.findViewById(R.id.rcv_release);
    }

    @Test
    public void tabsSwitchInTheMainTabAndInMyBar() throws Exception {
        loginSeedDoctor();
        Activity main = openHall().get();
        View attention = main.findViewById(R.id.rcv);
        assertTrue(attention.isShown());
        // Inside the main screen the hall has no 返回 button; the MyBar screen below has one.
        assertTrue(viewWithText(main.findViewById(R.id.layout_tie_content).getRootView(), "返回") == null);
        View release = releaseTab(main);
        assertTrue(!attention.isShown());
        click(main, R.id.layout_attention);
        assertTrue(attention.isShown() && !release.isShown());

        // 首页 → 发布 opens the hall in MyBar, with its back button.
        click(main, R.id.rb_home_page);
        click(main, R.id.tv_publish);
        Intent started = nextStarted(main);
        assertEquals(MyBarActivity.class.getName(), started.getComponent().getClassName());
        Activity bar = Robolectric.buildActivity(MyBarActivity.class, started).setup().get();
        settle();
        // MyBar opens on the attention list.
        assertTrue(bar.findViewById(R.id.rcv).isShown());
        click(bar, R.id.layout_release);
        assertTrue(bar.findViewById(R.id.rcv_release).isShown() && !bar.findViewById(R.id.rcv).isShown());
        click(bar, R.id.tv_back);
        assertTrue(bar.isFinishing());
    }

    @Test
    public void aRecreatedHallKeepsOnePageOfEachTab() throws Exception {
        loginSeedDoctor();
        ActivityController<MyBarActivity> bar = Robolectric.buildActivity(MyBarActivity.class).setup();
        settle();
        click(bar.get(), R.id.layout_release);
        settle();
        bar.recreate();
        settle();
        StringBuilder pages = new StringBuilder();
        for (Fragment f : bar.get().getSupportFragmentManager().getFragments()) {
            if (f.getId() != 0) { // a page in a container
                pages.append(f.getClass().getSimpleName()).append(' ');
            }
        }
        // Exactly one fragment per page after recreate: a page restored from saved state plus a
        // freshly added one would appear twice here.
        assertEquals("TiePageFragment AttentionFragment ReleaseFragment ", pages.toString());
        click(bar.get(), R.id.layout_attention);
        // Switching tabs must still work with the restored fragments.
        assertTrue(bar.get().findViewById(R.id.rcv).isShown() && !bar.get().findViewById(R.id.rcv_release).isShown());
    }
}
