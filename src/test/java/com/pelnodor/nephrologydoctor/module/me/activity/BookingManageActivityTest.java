/*
 * Drives the booking screen, which lays out three days at a time, each a column of half-hour slots
 * from 08:00 that the doctor can tick. Tests move between pages, pick a day, tick and untick slots
 * and confirm. They then read doctor D1's saved slots from the test store. openLaterDays leaves
 * the screen on days 3 to 5 with a count of 3, and the later tests count up or down from there.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

/** A tall screen, so that every slot of a day is laid out. */
@Config(qualifiers = "h1500dp")
public class BookingManageActivityTest extends AppTest {

    /**
     * Set by openLaterDays or by a test before shown(), count() or tap() are used.
     */
    private BookingManageActivity booking;
    private RecyclerView days;

    /**
     * ISO date n days from today, in the form tv_date shows; day(0) is today.
     */
    private static String day(int n) {
        return LocalDate.now().plusDays(n).toString();
    }

    /** Opens the screen and moves on to the days 3 to 5 from now. */
    private void openLaterDays() throws Exception {
        loginSeedDoctor();
        booking = Robolectric.buildActivity(BookingManageActivity.class).setup().get();
        days = booking.findViewById(R.id.rcv);
        waitFor(() -> shown().startsWith("[" + day(0) + ","));
        // Nothing lies before today, so the first page hides the previous arrow.
        assertEquals(View.INVISIBLE, booking.findViewById(R.id.iv_previous).getVisibility());
        booking.findViewById(R.id.iv_next).performClick();
        waitFor(() -> shown().equals("[" + day(3) + ", " + day(4) + ", " + day(5) + "]"));
        // The ticked slots: 09:00 on day 3, 08:00 and 08:30 on day 4.
        waitFor(() -> count().equals("3"));
    }

    /**
     * Dates of the laid-out columns as "[d0, d1, d2]"; with no columns yet it returns "]" alone.
     */
    private String shown() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < days.getChildCount(); i++) {
            out.append(i == 0 ? "[" : ", ").append(((TextView) days.getChildAt(i).findViewById(R.id.tv_date)).getText());
        }
        return out.append("]").toString();
    }

    private String count() {
        return ((TextView) booking.findViewById(R.id.tv_num)).getText().toString();
    }

    /** Taps the slot (0 is 08:00, each next one half an hour later) in the column. */
    private void tap(int column, int slot) throws Exception {
        // The column's own RecyclerView of slots; settle() lets the tap's work run before the
        // count is read.
        RecyclerView slots = days.findViewHolderForAdapterPosition(column).itemView.findViewById(R.id.rcv_item);
        slots.findViewHolderForAdapterPosition(slot).itemView.performClick();
        settle();
    }

    private TreeSet<String> slots(String date) {
        // A TreeSet sorts the times, so the result doesn't depend on store order, e.g.
        // "[08:00-08:30, 08:30-09:00]".
        TreeSet<String> out = new TreeSet<>();
        for (Map<String, String> r : store.where("slots", "F_DoctorID", "D1")) {
            if (r.get("F_Date").equals(date)) {
                out.add(r.get("F_TLTimes"));
            }
        }
        return out;
    }

    private void confirm() throws Exception {
        booking.findViewById(R.id.tv_confirm).performClick();
        // The screen finishes once the save is accepted, and only then is the toast checked.
        waitFor(booking::isFinishing);
        assertEquals("设置成功", toast());
    }

    @Test
    public void confirmBeforeTheDaysArriveAsksForATime() throws Exception {
        loginSeedDoctor();
        // The server answers only once the test lets go of its store.
        synchronized (store) {
            booking = Robolectric.buildActivity(BookingManageActivity.class).setup().get();
            // With no days loaded no slot can be ticked, so confirming asks for a time.
            booking.findViewById(R.id.tv_confirm).performClick();
            assertEquals("请选择问诊时间", toast());
        }
    }

    @Test
    public void daysWithoutSlotsAreShownEmpty() throws Exception {
        loginSeedDoctor();
        // With no time templates every day gets an empty slot column, yet three days are still
        // shown.
        store.table("timeTemplates").clear();
        booking = Robolectric.buildActivity(BookingManageActivity.class).setup().get();
        days = booking.findViewById(R.id.rcv);
        waitFor(() -> shown().equals("[" + day(0) + ", " + day(1) + ", " + day(2) + "]"));
        for (int column = 0; column < 3; column++) {
            RecyclerView slots = days.findViewHolderForAdapterPosition(column).itemView.findViewById(R.id.rcv_item);
            assertEquals(0, slots.getAdapter().getItemCount());
        }
    }

    @Test
    public void daysMoveAndPickedSlotsAreSaved() throws Exception {
        openLaterDays();
        booking.findViewById(R.id.iv_previous).performClick();
        waitFor(() -> shown().startsWith("[" + day(0) + ","));
        // Today only the slots still to come are offered.
        String now = java.time.LocalTime.now().toString().substring(0, 5);
        // Counts templates whose start, the HH:mm in the first five characters, is after now.
        // Zero-padded times compare correctly as strings.
        long coming = store.table("timeTemplates").stream().filter(t -> t.get("F_TLTimes").substring(0, 5).compareTo(now) > 0).count();
        RecyclerView today = days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rcv_item);
        assertEquals(coming, today.getAdapter().getItemCount());
        // tv_right opens a date picker; DatePickerDialog months start at 0, hence the minus one.
        booking.findViewById(R.id.tv_right).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        LocalDate pick = LocalDate.now().plusDays(4);
        picker.updateDate(pick.getYear(), pick.getMonthValue() - 1, pick.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A picked day is shown in the middle.
        waitFor(() -> shown().equals("[" + day(3) + ", " + day(4) + ", " + day(5) + "]") && count().equals("3"));

        // Column 2 is day 5, and slots 4 and 5 are 10:00 and 10:30. The count goes from 3 to 5,
        // and tapping slot 5 again unticks it, bringing the count back to 4.
        tap(2, 4);
        tap(2, 5);
        assertEquals("5", count());
        tap(2, 5);
        assertEquals("4", count());
        confirm();
        // Days 3 and 4 keep their seeded slots, and day 5 gets only 10:00-10:30.
        assertEquals("[09:00-09:30]", slots(day(3)).toString());
        assertEquals("[08:00-08:30, 08:30-09:00]", slots(day(4)).toString());
        assertEquals("[10:00-10:30]", slots(day(5)).toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachSlotShownAfterScrollingIsPickedByOneTap() throws Exception {
        openLaterDays();
        // On a short screen, scrolling day 4 down by six rows (50 px each) shows its slots 6 to 13,
        // some of them in the rows that showed its picked 08:00 and 08:30.
        RecyclerView slots = days.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rcv_item);
        slots.scrollBy(0, 300);
        // Eight taps on slots 6 to 13; 3 plus 8 makes 11 only if each tap ticks exactly one new
        // slot.
        for (int slot = 6; slot < 14; slot++) {
            tap(1, slot);
        }
        assertEquals("11", count());
    }

    @Test
    public void aClearedDayKeepsTheOtherDaysTimesOnTheirOwnDays() throws Exception {
        openLaterDays();
        // The screen sends the days in the order of a HashMap of them; the one sent first is
        // cleared, so that a day follows it.
        Map<String, Integer> columns = new HashMap<>();
        columns.put(day(3), 0);
        columns.put(day(4), 1);
        String cleared = columns.keySet().iterator().next();
        String kept = cleared.equals(day(3)) ? day(4) : day(3);
        String keptSlots = slots(kept).toString();
        // The cleared day's ticked slots: day 3 has slot 2 (09:00), day 4 has slots 0 and 1
        // (08:00, 08:30). Tapping them unticks them.
        List<Integer> ticked = columns.get(cleared) == 0 ? java.util.Arrays.asList(2) : java.util.Arrays.asList(0, 1);
        for (int slot : ticked) {
            tap(columns.get(cleared), slot);
        }
        // Unticking lowers the count; e.g. clearing day 4 takes it from 3 to 1.
        assertEquals(String.valueOf(3 - ticked.size()), count());
        confirm();
        assertEquals("[]", slots(cleared).toString());
        // The other day's saved times stay as they were before.
        assertEquals(keptSlots, slots(kept).toString());
    }
}
