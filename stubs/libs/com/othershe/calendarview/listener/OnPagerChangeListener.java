// Stand-in for othershe's CalendarView OnPagerChangeListener (not served by any registry):
// told the shown {year, month (1-12)} when the calendar turns to another month.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {

    void onPagerChanged(int[] date);
}
