/*
 * Exercises the order list on PatientMedicalShowActivity for patient P1, the illness-description
 * screen a row opens, the per-row edit button and the date filter. open returns only after the
 * list adapter exists and a settle, so rows are laid out before row() reads them. A third test
 * checks that picking a date after the patient lookup was refused still leaves an empty list.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridLayout;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.tie.activity.ShowBigCanBigImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A patient's orders and an order's illness description; the editor gets the row's order. */
public class PatientMedicalShowActivityTest extends AppTest {

    private PatientMedicalShowActivity open() throws Exception {
        loginSeedDoctor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMedicalShowActivity.class).putExtra("userid", "P1");
        PatientMedicalShowActivity activity = Robolectric.buildActivity(PatientMedicalShowActivity.class, intent).setup().get();
        RecyclerView rcv = activity.findViewById(R.id.rcv);
        // The adapter is set only after the load, so the wait plus settle makes row positions
        // usable.
        waitFor(() -> rcv.getAdapter() != null);
        settle();
        return activity;
    }

    private static View row(PatientMedicalShowActivity activity, int position) {
        // Passes the screen's list to AppTest's row helper.
        return row((RecyclerView) activity.findViewById(R.id.rcv), position);
    }

    @Test
    public void aRowOpensTheOrdersDescriptionWithItsPictures() throws Exception {
        PatientMedicalShowActivity activity = open();
        // Latest booking first: O4 (tomorrow), O1 (today), O7, O12.
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
        // In that order index 1 is O1, so this row shows O1's description.
        assertTrue(texts(row(activity, 1)).contains("病情描述:近一周双下肢水肿，晨起眼睑浮肿，尿中泡沫增多。"));
        // Clicking the row itself, not its edit button, opens the description screen.
        row(activity, 1).performClick();
        Intent show = nextStarted(activity);
        assertEquals("O1", show.getStringExtra("fromid"));

        LeavingMessageShowActivity description = Robolectric.buildActivity(LeavingMessageShowActivity.class, show).setup().get();
        GridLayout pictures = description.findViewById(R.id.gridlayout);
        // Two picture views mean both images of O1 have been added.
        waitFor(() -> pictures.getChildCount() == 2);
        assertTrue(texts(description.findViewById(android.R.id.content)).contains("近一周双下肢水肿，晨起眼睑浮肿，尿中泡沫增多。"));
        pictures.getChildAt(1).performClick();
        Intent big = nextStarted(description);
        assertEquals(ShowBigCanBigImageActivity.class.getName(), big.getComponent().getClassName());
        // The second picture passes its stored path, files/ill2.png, to the full-size viewer.
        assertEquals("files/ill2.png", big.getStringExtra("path"));
    }

    @Test
    public void editOpensTheEditorForTheRowsOrderWithAndWithoutTheDateFilter() throws Exception {
        PatientMedicalShowActivity activity = open();
        // Row 2 in the order O4, O1, O7, O12 is O7.
        row(activity, 2).findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted(activity);
        assertEquals(EditMedicalActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("O7", edit.getStringExtra("fromid"));

        // The date picker opens on today: only today's booking O1 stays.
        activity.findViewById(R.id.tv_search_conten).performClick();
        settle();
        // Confirming without moving the picker keeps today's date.
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        // After filtering, only today's booking is left, so row 0 below must be O1.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
        row(activity, 0).findViewById(R.id.tv_edit).performClick();
        assertEquals("O1", nextStarted(activity).getStringExtra("fromid"));
    }

    @Test
    public void aDatePickedAfterARefusedLoadShowsNoOrders() throws Exception {
        // Removing P1 before login makes the server refuse the order load.
        store.table("patients").remove(store.find("patients", "F_Id", "P1"));
        loginSeedDoctor();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientMedicalShowActivity.class).putExtra("userid", "P1");
        PatientMedicalShowActivity activity = Robolectric.buildActivity(PatientMedicalShowActivity.class, intent).setup().get();
        waitFor(() -> "患者不存在".equals(toast()));
        activity.findViewById(R.id.tv_search_conten).performClick();
        settle();
        viewWithText(dialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        // Even after the refused load the filter leaves an adapter, with zero items.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
    }
}
