/*
 * Checks the edit screen opened from Settings. Each save writes the field to the test store and
 * returns to the same Settings screen, which then shows the new text. A save the server refuses
 * keeps the edit screen open and leaves the stored text unchanged.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EditInfoActivityTest extends AppTest {

    /**
     * Kept across edit() calls, so every field is edited from one Settings screen.
     */
    private ActivityController<SettingActivity> settings;

    /** Opens Settings and taps a text field; returns the edit screen it opens. */
    private EditInfoActivity edit(int field) throws Exception {
        // Only the first call logs in and waits for the doctor's name to load.
        if (settings == null) {
            loginSeedDoctor();
            settings = Robolectric.buildActivity(SettingActivity.class).setup();
            waitFor(() -> texts(settings.get().findViewById(android.R.id.content)).contains("李明"));
        }
        click(settings.get(), field);
        Intent next = nextStarted(settings.get());
        assertEquals(EditInfoActivity.class.getName(), next.getComponent().getClassName());
        // Settings is paused and stopped as if covered by the edit screen; the test restarts it
        // after each save.
        settings.pause().stop();
        return Robolectric.buildActivity(EditInfoActivity.class, next).setup().get();
    }

    @Test
    public void eachSaveReturnsToTheSameSettingsScreenShowingTheNewText() throws Exception {
        int[] fields = {R.id.tv_user_name, R.id.tv_user_good, R.id.tv_user_Resume};
        String[] columns = {"F_UserName", "F_BeGoodAt", "F_Resume"};
        String[] typed = {"李明远", "糖尿病肾病", "2000年起在肾内科工作。"};
        Map<String, String> d1 = null;
        for (int i = 0; i < fields.length; i++) {
            EditInfoActivity edit = edit(fields[i]);
            // The store's row map. The check after saving reads this same map, so it expects the
            // row to be changed in place.
            d1 = store.table("doctors").get(0);
            // The edit box opens holding the stored value.
            assertEquals(d1.get(columns[i]), ((TextView) edit.findViewById(R.id.ed_info)).getText().toString());
            type(edit, R.id.ed_info, typed[i]);
            click(edit, R.id.tv_sure);
            waitFor(edit::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals(typed[i], d1.get(columns[i]));
            // Back on the Settings screen that opened it: no second one is stacked on top.
            assertNull(nextStarted(edit));
            settings.start().resume();
            String shown = typed[i];
            waitFor(() -> texts(settings.get().findViewById(android.R.id.content)).contains(shown));
        }
    }

    @Test
    public void aResumeTheServerRefusesStaysOnTheEditScreen() throws Exception {
        EditInfoActivity edit = edit(R.id.tv_user_Resume);
        // The account was removed on the server meanwhile.
        Map<String, String> d1 = store.table("doctors").remove(0);
        type(edit, R.id.ed_info, "2000年起在肾内科工作。");
        click(edit, R.id.tv_sure);
        waitFor(() -> "医生不存在".equals(toast()));
        // settle() gives a late finish or a late start the time to happen before the checks.
        settle();
        assertFalse(edit.isFinishing());
        assertNull(nextStarted(edit));
        assertTrue(d1.get("F_Resume").startsWith("1998年"));
    }
}
