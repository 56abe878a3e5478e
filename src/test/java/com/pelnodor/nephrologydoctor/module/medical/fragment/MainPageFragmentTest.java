/*
 * Checks the home fragment of MainActivity after the seed doctor logs in. It covers the header,
 * the consultation and follower counts, the uncertified state, the waiting-booking badge and its
 * saved count, the reminder dialog for an unfinished phone order, and the certify button that
 * opens registration step 3. The second test turns on isFaceAi and checks the two newest orders,
 * using weekday() to build each order's expected weekday text from its reservation date.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.content.Intent;
import android.view.View;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.RegistStep3Activity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainPageFragmentTest extends AppTest {

    @Test
    public void homeShowsHeaderCountsBadgeReminderAndCertifyOpensStep3() throws Exception {
        loginSeedDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = main.mMainPageFragment.getView();
        // The wait covers both the header and the reminder dialog, so the later checks find both.
        waitFor(() -> texts(page).contains("李明的工作室") && dialog() != null);
        List<String> texts = texts(page);
        // 11 consultations that were not cancelled, 3 followers, 6 waiting bookings.
        assertEquals("11", texts.get(texts.indexOf("咨询量") - 1));
        // Each count is read as the text just before its label in the flattened list.
        assertEquals("3", texts.get(texts.indexOf("关注量") - 1));
        assertTrue(texts.contains("未认证"));
        // Without the isFaceAi preference the order block is hidden. The second test sets it
        // before building the screen.
        assertEquals(View.GONE, page.findViewById(R.id.order_layout).getVisibility());
        waitFor(() -> "6".equals(ExitApplication.badgeViewM.getText().toString()));
        // The badge count is also saved under countMessage.
        assertEquals(6, PreferenceUtils.getPrefInt(main, "countMessage", 0));
        // The phone order O8 was called and not finished.
        assertTrue(texts(dialog().getWindow().getDecorView()).get(0).startsWith("尊敬的医生：您完成本单电话咨询之后"));
        dialog().dismiss();

        page.findViewById(R.id.btn_certify).performClick();
        Intent next = nextStarted(main);
        assertEquals(RegistStep3Activity.class.getName(), next.getComponent().getClassName());
        // The started intent carries from set to 1.
        assertEquals("1", next.getStringExtra("from"));
    }

    @Test
    public void theTwoNewestOrdersNameTheWeekdayOfTheirReservationDate() throws Exception {
        loginSeedDoctor();
        // Set before the activity is built, so the fragment sees it when it first loads.
        PreferenceUtils.setPrefBoolean(RuntimeEnvironment.getApplication(), "isFaceAi", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View orders = main.mMainPageFragment.getView().findViewById(R.id.order_layout);
        // More than two texts means at least one order beyond the heading has been rendered.
        waitFor(() -> texts(orders).size() > 2);
        // Dates come from LocalDate.now(), so the expected text follows the day the test runs.
        String d1 = LocalDate.now().plusDays(1).toString();
        String d2 = LocalDate.now().plusDays(2).toString();
        // O5 and O4 were both booked yesterday, for the day after tomorrow and for tomorrow.
        assertEquals("[待咨询订单, 赵强预约周" + weekday(d2) + "进行咨询, " + d2 + ", 14:00-14:30, "
                + "张伟预约周" + weekday(d1) + "进行咨询, " + d1 + ", 10:00-10:30]", texts(orders).toString());
    }

    private static char weekday(String date) {
        // getDayOfWeek().getValue() runs from 1 for Monday to 7 for Sunday, so subtracting one
        // indexes the seven characters. A Sunday gives index 6, the last one.
        return "一二三四五六日".charAt(LocalDate.parse(date).getDayOfWeek().getValue() - 1);
    }
}
