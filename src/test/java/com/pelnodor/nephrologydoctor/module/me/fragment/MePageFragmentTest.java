/*
 * Opens the me tab of MainActivity and checks its profile texts. It then checks that each entry
 * starts the expected screen, and that a name changed in the store appears on the tab after
 * leaving settings. openMeTab finds the MePageFragment among the manager's fragments and returns
 * its root view once the profile has loaded.
 */
package com.pelnodor.nephrologydoctor.module.me.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.mainpage.activity.MyConsultActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.FundManageActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.H5WebSitesActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.SettingActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.UserGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MePageFragmentTest extends AppTest {

    /** Opens the 我的 tab of the main screen and waits for the profile. */
    static View openMeTab(MainActivity main) throws Exception {
        // Clicking the tab's radio button is what attaches the fragment, and settle() lets that
        // finish before the fragments are listed.
        main.findViewById(R.id.rb_mine_page).performClick();
        settle();
        View page = null;
        // The fragment is found by type. If no MePageFragment is attached, page stays null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MePageFragment) {
                page = f.getView();
            }
        }
        // Copied into an effectively final local so that the lambda can capture it.
        View me = page;
        waitFor(() -> texts(me).contains("李明"));
        return me;
    }

    @Test
    public void theMeTabShowsTheProfileOpensItsEntriesAndReloadsAfterSettings() throws Exception {
        loginSeedDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMeTab(main);
        assertEquals("[我的, 李明, 北京协和医院, 个人设置, 资金管理, 我的咨询, 使用指南, 关于我们]", texts(me).toString());

        // opened and entries run in parallel: a tap on entries[i] must start opened[i], so their
        // orders must stay matched.
        Class<?>[] opened = {SettingActivity.class, FundManageActivity.class, MyConsultActivity.class,
                UserGuideActivity.class, H5WebSitesActivity.class};
        int[] entries = {R.id.tv_setting, R.id.tv_fund, R.id.tv_consult, R.id.tv_guide, R.id.tv_about};
        Intent settings = null;
        for (int i = 0; i < entries.length; i++) {
            me.findViewById(entries[i]).performClick();
            settle();
            Intent next = nextStarted(main);
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // The settings intent is kept so that screen can later be built from exactly what the
            // tab started.
            if (i == 0) {
                settings = next;
            }
        }

        // A change made on the Settings screen shows on the tab once the user goes back.
        store.table("doctors").get(0).put("F_UserName", "李明华");
        // The row was changed directly in the store, so the tab can only show the new name by
        // loading the profile again.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        // Going back from settings is what the wait below expects to set off the reload.
        setting.findViewById(R.id.iv_back).performClick();
        waitFor(() -> texts(me).contains("李明华"));
    }
}
