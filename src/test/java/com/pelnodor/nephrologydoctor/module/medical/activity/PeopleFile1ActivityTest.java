/*
 * Walks the three read-only health-file pages for order O1, each built from the intent the page
 * before it started. It checks that codes stored in the record show up as their dictionary names.
 * shown collects every visible text of a screen, and next taps the view with a given label and
 * returns the intent that tap started. Tests that alter the seeded record do so before calling
 * first(), so page one loads the changed row.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.user.activity.CounsellingRoomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The patient's health file, three read-only pages, from a counselling-room row. */
public class PeopleFile1ActivityTest extends AppTest {

    private static List<String> shown(Activity activity) {
        return texts(activity.findViewById(android.R.id.content));
    }

    private static Intent next(Activity activity, String label) {
        viewWithText(activity.findViewById(android.R.id.content), label).performClick();
        return nextStarted(activity);
    }

    @Test
    public void theThreePagesShowTheRecordWithItsDictionaryNames() throws Exception {
        loginSeedDoctor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleFile1Activity.class).putExtra("orderId", "O1");
        PeopleFile1Activity first = Robolectric.buildActivity(PeopleFile1Activity.class, intent).setup().get();
        Spinner marital = first.findViewById(R.id.sp_MaritalStatus);
        waitFor(() -> shown(first).contains("已婚"));
        // The spinner must sit on position 1, matching the marital text already shown.
        assertEquals(1, marital.getSelectedItemPosition());
        // The name, birth date and relation must each appear as loaded values.
        assertTrue(shown(first).contains("张伟") && shown(first).contains("1968-03-12") && shown(first).contains("配偶"));

        PeopleFile2Activity second = Robolectric.buildActivity(PeopleFile2Activity.class, next(first, "下一页")).setup().get();
        // The record and its two dictionaries arrive in three replies, in any order.
        waitFor(() -> shown(second).contains("张伟  男") && shown(second).contains("高血压、慢性肾炎")
                && shown(second).contains("青霉素、其他：对海鲜过敏"));

        PeopleFile3Activity third = Robolectric.buildActivity(PeopleFile3Activity.class, next(second, "下一页")).setup().get();
        waitFor(() -> shown(third).contains("父亲有高血压病史") && shown(third).contains("缬沙坦 80mg 每日一次"));
        // The last page's next step leads to the counselling room rather than to a fourth page.
        assertEquals(CounsellingRoomActivity.class.getName(), next(third, "下一步").getComponent().getClassName());
    }

    /**
     * Waits for the patient's name rather than a dictionary text, so it returns once the record
     * itself is shown.
     */
    private PeopleFile1Activity first() throws Exception {
        loginSeedDoctor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PeopleFile1Activity.class).putExtra("orderId", "O1");
        PeopleFile1Activity first = Robolectric.buildActivity(PeopleFile1Activity.class, intent).setup().get();
        waitFor(() -> shown(first).contains("张伟"));
        return first;
    }

    @Test
    public void aRecordWithoutSexStillShows() throws Exception {
        // A null sex must not stop the page from rendering the rest of the record, such as the
        // relation.
        store.find("records", "F_PatientID", "P1").put("F_Sex", null);
        assertTrue(shown(first()).contains("配偶"));
    }

    @Test
    public void aFreeTextPastIllnessTicksNoItemItsWordsContain() throws Exception {
        // The value mixes a code and free text, separated by a bar. The code must tick its
        // dictionary item, and the free words must tick nothing, even though they contain the text
        // of another item.
        store.find("records", "F_PatientID", "P1").put("F_PastHistory", "PH03|妊娠期高血压|");
        PeopleFile3Activity third = Robolectric.buildActivity(PeopleFile3Activity.class, next(first(), "下一页")).setup().get();
        RecyclerView past = third.findViewById(R.id.rcv_PastHistory);
        // Waiting for the unticked item as well as the adapter makes sure the dictionary rows are
        // bound before the boxes are read.
        waitFor(() -> past.getAdapter() != null && viewWithText(past, "高血压") != null);
        assertTrue(((CheckBox) viewWithText(past, "糖尿病")).isChecked());
        assertFalse(((CheckBox) viewWithText(past, "高血压")).isChecked());
    }
}
