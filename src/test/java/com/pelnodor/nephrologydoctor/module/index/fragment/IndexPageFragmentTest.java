/*
 * Hosts the day-picking page in a bare activity and taps its next-day button six times; the date
 * shown must stop at today plus five days.
 */
package com.pelnodor.nephrologydoctor.module.index.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class IndexPageFragmentTest extends AppTest {

    @Test
    public void nextDayGoesAtMostFiveDaysAhead() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IndexPageFragment()).commitNow();
        Thread.sleep(20); // the page has been shown a moment before the taps
        // Six taps against a limit of five, so the sixth tap must leave the date unchanged; click
        // idles after each tap so the debounce lets every tap through.
        for (int i = 0; i < 6; i++) {
            click(host, R.id.tv_next);
        }
        // The expected date is taken from the same clock the fragment reads, in the yyyy-MM-dd
        // form the field shows, so it matches unless the test runs across midnight.
        Calendar fifth = Calendar.getInstance();
        fifth.add(Calendar.DATE, 5);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(fifth.getTime()),
                ((TextView) host.findViewById(R.id.tv_date)).getText().toString());
    }
}
