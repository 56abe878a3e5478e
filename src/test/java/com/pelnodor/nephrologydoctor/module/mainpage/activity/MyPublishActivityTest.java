/*
 * Checks that the publish screen shows one tab list at a time in its framelayout, each tab
 * fragment carrying its type in the "type" argument. This holds both on a fresh screen and on one
 * rebuilt by recreate().
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.support.v4.app.Fragment;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class MyPublishActivityTest extends AppTest {

    /** The "type" of each shown tab fragment. */
    private static String shown(MyPublishActivity a) {
        List<String> out = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Only fragments in the tab container that are not hidden count, so a tab that was
            // added but hidden doesn't show.
            if (f.getId() == R.id.framelayout && !f.isHidden()) {
                out.add(f.getArguments().getString("type"));
            }
        }
        return out.toString();
    }

    @Test
    public void eachTabShowsOnlyItsOwnList() throws Exception {
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        assertEquals("[笔记]", shown(a));
        click(a, R.id.rb_topic);
        assertEquals("[文章]", shown(a));
        click(a, R.id.rb_training);
        assertEquals("[培训]", shown(a));
        click(a, R.id.rb_note);
        assertEquals("[笔记]", shown(a));
    }

    @Test
    public void aRecreatedScreenShowsOneTabAndSwitches() throws Exception {
        // After recreate() the restored fragments and any new ones share the manager; the list
        // must still name just the note tab.
        MyPublishActivity a = Robolectric.buildActivity(MyPublishActivity.class).setup().recreate().get();
        assertEquals("[笔记]", shown(a));
        click(a, R.id.rb_topic);
        assertEquals("[文章]", shown(a));
    }
}
