/*
 * Covers saving a consultation memo for order O3 on EditMedicalActivity and showing a saved memo
 * on MemoMessageShowActivity. Each editor test builds the screen with the extras another screen
 * would pass, fills the diagnosis, chooses a visit type in a dialog and saves. It then reads the
 * orders row from the store. A successful save moves F_ReservationState from 3 to 4 and opens the
 * memo view. When the chosen type has been removed, the state stays 3 and a toast is shown.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.content.Intent;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consultation memo and its display. */
public class EditMedicalActivityTest extends AppTest {

    @Test
    public void savingTheMemoFinishesTheOrderAndShowsTheMemo() throws Exception {
        loginSeedDoctor();
        // As the image consultation's end opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMedicalActivity.class)
                .putExtra("fromid", "O3").putExtra("orderType", "3");
        // fromid names the order the memo belongs to, and orderType carries the consultation kind.
        EditMedicalActivity activity = Robolectric.buildActivity(EditMedicalActivity.class, intent).setup().get();
        settle();
        ((TextView) activity.findViewById(R.id.ed_note)).setText("考虑糖尿病肾病，建议复查尿微量白蛋白。");
        activity.findViewById(R.id.tv_order_type).performClick();
        // Confirming without scrolling keeps the dialog's first type, whose text is checked next.
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals("初诊", ((TextView) activity.findViewById(R.id.tv_order_type)).getText().toString());
        settle();
        activity.findViewById(R.id.tv_sure).performClick();
        Map<String, String> order = store.find("orders", "F_Id", "O3");
        // The wait covers the save reply. State 4 is the value a saved memo leaves on the order.
        waitFor(() -> "4".equals(order.get("F_ReservationState")));
        assertEquals("考虑糖尿病肾病，建议复查尿微量白蛋白。", order.get("F_DoctorDiagnosis"));
        // ZX1 is the item id behind the type chosen in the dialog.
        assertEquals("ZX1", order.get("F_VisitType"));
        // A one-slot array lets the lambda keep the intent it found while the condition is
        // retried.
        Intent[] memo = new Intent[1];
        waitFor(() -> (memo[0] = nextStarted(activity)) != null);
        assertEquals(MemoMessageShowActivity.class.getName(), memo[0].getComponent().getClassName());
        assertEquals("O3", memo[0].getStringExtra("id"));
    }

    @Test
    public void aRefusedDiagnosisLeavesTheOrderOpenAndTheScreenUp() throws Exception {
        loginSeedDoctor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMedicalActivity.class)
                .putExtra("fromid", "O3").putExtra("orderType", "3");
        EditMedicalActivity activity = Robolectric.buildActivity(EditMedicalActivity.class, intent).setup().get();
        settle();
        ((TextView) activity.findViewById(R.id.ed_note)).setText("建议复查肾功能。");
        activity.findViewById(R.id.tv_order_type).performClick();
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        // The consultation type chosen is withdrawn before the memo is saved.
        store.table("items").remove(store.find("items", "F_Id", "ZX1"));
        // The item was removed after it was picked, so the save sends a type the store no longer
        // has.
        settle();
        activity.findViewById(R.id.tv_sure).performClick();
        settle();
        // The order keeps state 3 because the save was refused.
        assertEquals("3", store.find("orders", "F_Id", "O3").get("F_ReservationState"));
        assertEquals("问诊类型不正确", toast());
        // No memo view is started, so the editor stays up.
        assertEquals(null, nextStarted(activity));
    }

    @Test
    public void theMemoShowsTheSavedDiagnosisAndItsEditOpensTheSameOrder() throws Exception {
        loginSeedDoctor();
        // O6 already carries a saved diagnosis, so the memo view has text to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemoMessageShowActivity.class).putExtra("id", "O6");
        MemoMessageShowActivity activity = Robolectric.buildActivity(MemoMessageShowActivity.class, intent).setup().get();
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains("初诊"));
        // The expected diagnosis is read from the store, so the test does not repeat its text.
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains(store.find("orders", "F_Id", "O6").get("F_DoctorDiagnosis")));
        viewWithText(activity.findViewById(android.R.id.content), "编辑").performClick();
        Intent edit = nextStarted(activity);
        assertEquals(EditMedicalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("O6", edit.getStringExtra("fromid"));
        // Besides the same order id, the edit intent carries from set to edit.
        assertEquals("edit", edit.getStringExtra("from"));
    }
}
