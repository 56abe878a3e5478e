// Stand-in for othershe's CalendarView DateBean (not served by any registry): one day of the
// calendar as {year, month (1-12), day}.
package com.othershe.calendarview.bean;

public class DateBean {

    private int[] solar;

    public void setSolar(int year, int month, int day) {
        solar = new int[]{year, month, day};
    }

    public int[] getSolar() {
        return solar;
    }
}
