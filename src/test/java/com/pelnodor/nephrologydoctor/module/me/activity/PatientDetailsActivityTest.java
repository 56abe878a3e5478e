/*
 * Checks that the patient profile, opened by phone number, shows that patient's details from the
 * test server and opens their records screen with their id.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.content.Intent;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.medical.activity.PatientMedicalShowActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The patient profile a records row opens. */
public class PatientDetailsActivityTest extends AppTest {

    @Test
    public void theProfileShowsThePatientAndOpensTheirOrders() throws Exception {
        loginSeedDoctor();
        // The phone extra alone picks the patient.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientDetailsActivity.class).putExtra("phone", "13900000002");
        PatientDetailsActivity activity = Robolectric.buildActivity(PatientDetailsActivity.class, intent).setup().get();
        // Waits for the name before reading the rest.
        waitFor(() -> texts(activity.findViewById(android.R.id.content)).contains("刘洋"));
        List<String> shown = texts(activity.findViewById(android.R.id.content));
        assertTrue(shown.toString(), shown.contains("女") && shown.contains("上海市浦东新区世纪大道100号"));
        activity.findViewById(R.id.tv_watch_pass).performClick();
        Intent orders = nextStarted(activity);
        assertEquals(PatientMedicalShowActivity.class.getName(), orders.getComponent().getClassName());
        // The records screen gets the id P2, found from the phone number, as "userid".
        assertEquals("P2", orders.getStringExtra("userid"));
    }
}
