/*
 * Fills in the second registration step for doctor D2, whose id is set in user_id before the
 * screen is built. open taps a field until its picker has the server's list and returns that
 * dialog. drag moves the wheel by whole rows with three touch events, and pick also confirms the
 * choice. The first test chooses a hospital by search, by scrolling and by free text, picks the
 * other fields and checks the ids stored on D2. The second leaves the subject out and checks that
 * the name is required. The step2 field holds the screen for all helpers.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

public class RegistStep2ActivityTest extends AppTest {
    private RegistStep2Activity step2;

    /** Taps a field until its picker opens with the server's list (its first entry is preset). */
    private Dialog open(int field) throws Exception {
        TextView text = step2.findViewById(field);
        // The field gets text only once its list has loaded, with the first entry preset; until
        // then the dialog is dismissed and the tap retried.
        waitFor(() -> {
            click(step2, field);
            if (text.length() > 0) {
                return true;
            }
            dialog().dismiss();
            return false;
        });
        return dialog();
    }

    /** Drags the wheel up by rows entries and confirms. */
    private static void pick(Dialog dialog, int rows) {
        drag(dialog, rows);
        dialog.findViewById(R.id.picker_yes).performClick();
    }

    private static void drag(Dialog dialog, int rows) {
        View wheel = dialog.findViewById(R.id.pickerscrlllview);
        // One row is 40 dp converted to pixels; at density 1.5 a row is 60 px.
        float row = 40 * wheel.getResources().getDisplayMetrics().density;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, rows}, {MotionEvent.ACTION_UP, rows}}) {
            // The finger goes down at y 500 and moves up by rows times a row height; for 2 rows at
            // density 1 it ends at y 420, and moving up scrolls to later entries.
            MotionEvent event = MotionEvent.obtain(0, 0, e[0], 100, 500 - e[1] * row, 0);
            wheel.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** Waits for the reply to open step 3; returns its intent. */
    private Intent step3() throws Exception {
        Intent[] next = new Intent[1];
        // An array lets the lambda keep the intent it saw, since a local captured by a lambda must
        // be effectively final.
        waitFor(() -> (next[0] = nextStarted(step2)) != null);
        assertEquals(RegistStep3Activity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private String text(int id) {
        return ((TextView) step2.findViewById(id)).getText().toString();
    }

    @Test
    public void theProfileChosenFromTheServersListsIsStoredAndStep3Follows() throws Exception {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", "D2");
        step2 = Robolectric.buildActivity(RegistStep2Activity.class).setup().get();
        type(step2, R.id.ed_name, "赵强");

        Dialog hospital = open(R.id.ed_hospital);
        EditText search = hospital.findViewById(R.id.ed_content);
        // Search text updates the field as it is typed, so "瑞金" already selects the matching full
        // hospital name.
        search.setText("瑞金");
        assertEquals("上海交通大学医学院附属瑞金医院", text(R.id.ed_hospital));
        search.setText("");
        // With the search cleared, 3 rows down from the first entry is 其他.
        drag(hospital, 3);
        assertEquals("其他", text(R.id.ed_hospital));
        // With 其他 chosen, the typed text becomes the hospital and is stored as is in F_HospitalID.
        search.setText("市第一人民医院");
        hospital.findViewById(R.id.picker_yes).performClick();
        assertEquals("市第一人民医院", text(R.id.ed_hospital));

        pick(open(R.id.ed_department), 1);
        pick(open(R.id.ed_position), 0);
        pick(open(R.id.ed_subject), 2);
        pick(open(R.id.ed_Year), 2);
        assertEquals("[泌尿外科, 主任医师, 肾移植, 10-20年]", "[" + text(R.id.ed_department) + ", " + text(R.id.ed_position)
                + ", " + text(R.id.ed_subject) + ", " + text(R.id.ed_Year) + "]");

        click(step2, R.id.layout_next);
        assertEquals("0", step3().getStringExtra("from"));
        Map<String, String> d2 = store.find("doctors", "F_Id", "D2");
        // The chosen rows are stored as server ids: department row 1 gives DP2, position row 0
        // TT1, subject row 2 SB3, and years row 2 the value 3.
        assertEquals("赵强 市第一人民医院 DP2 TT1 SB3 3", d2.get("F_UserName") + " " + d2.get("F_HospitalID") + " "
                + d2.get("F_DepartmentID") + " " + d2.get("F_TitleID") + " " + d2.get("F_SubjectID") + " " + d2.get("F_EmploymentYears"));
    }

    @Test
    public void theSubjectDirectionMayBeLeftOutButTheNameMayNot() throws Exception {
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "user_id", "D2");
        step2 = Robolectric.buildActivity(RegistStep2Activity.class).setup().get();
        // The subject field is left out on purpose.
        for (int field : new int[]{R.id.ed_hospital, R.id.ed_department, R.id.ed_position, R.id.ed_Year}) {
            pick(open(field), 0);
        }
        click(step2, R.id.layout_next);
        // The name is checked on submit even when every picker is filled.
        assertEquals("姓名不能为空", toast());
        type(step2, R.id.ed_name, "赵强");
        click(step2, R.id.layout_next);
        step3();
        Map<String, String> d2 = store.find("doctors", "F_Id", "D2");
        // Hospital row 0 is H1, and F_SubjectID stays empty, hence the trailing space.
        assertEquals("赵强 H1 ", d2.get("F_UserName") + " " + d2.get("F_HospitalID") + " " + d2.get("F_SubjectID"));
    }
}
