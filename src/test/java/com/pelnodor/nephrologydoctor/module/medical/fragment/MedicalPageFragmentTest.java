/*
 * Drives the records tab of the main screen with the seed doctor signed in. After switching tabs
 * it polls the fragment manager until a MedicalPageFragment has a view and its list has an
 * adapter. It then checks the unfiltered count, a name filter, and the two screens a row can
 * start.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.me.activity.PatientDetailsActivity;
import com.pelnodor.nephrologydoctor.module.medical.activity.PatientMedicalShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 咨询记录 tab lists the doctor's patients. */
public class MedicalPageFragmentTest extends AppTest {

    @Test
    public void theRecordsTabListsThePatientsFiltersAndOpensOne() throws Exception {
        loginSeedDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_records_page).performClick();
        // A one-element array lets the waitFor lambda hand the found fragment back out, because a
        // lambda can only capture effectively final locals.
        Fragment[] tab = new Fragment[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof MedicalPageFragment && f.getView() != null) {
                    tab[0] = f;
                }
            }
            // The wait also covers the adapter, so the count assertion below never reads a list
            // that has no adapter yet.
            return tab[0] != null && ((RecyclerView) tab[0].getView().findViewById(R.id.rcv)).getAdapter() != null;
        });
        RecyclerView rcv = tab[0].getView().findViewById(R.id.rcv);
        // The unfiltered list holds four patients; typing 刘 below must narrow it to the single row
        // for 刘洋.
        assertEquals(4, rcv.getAdapter().getItemCount());
        ((TextView) tab[0].getView().findViewById(R.id.tv_search_conten)).setText("刘");
        settle();
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertTrue(texts(row(rcv, 0)).contains("刘洋"));
        // Drains every intent the main screen has already queued, so the next nextStarted returns
        // the one the row click makes and not an earlier start.
        while (nextStarted(main) != null) {
            // the home page's own starts
        }
        row(rcv, 0).performClick();
        Intent details = nextStarted(main);
        assertEquals(PatientDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("13900000002", details.getStringExtra("phone"));
        // The whole row opens the patient details keyed by phone, while the row's tv_watch button
        // starts another screen carrying the patient's user id P2.
        row(rcv, 0).findViewById(R.id.tv_watch).performClick();
        assertEquals("P2", nextStarted(main).getStringExtra("userid"));
    }
}
