package com.pelnodor.nephrologydoctor.tools;

import com.pelnodor.nephrologydoctor.bean.TimeBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Differences between the server's dates and times, and date labels.
 */
public class TimeTool {

    /** A date-time as yyyy-MM-dd HH:mm[:ss] (also with / between the date parts). */
    private static Date parseDateTime(String s) {
        String text = s.trim().replace('/', '-');
        if (text.length() <= 10) {
            text = text + " 00:00:00";
        } else if (text.split(":").length == 2) {
            text = text + ":00";
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException(s, e);
        }
    }

    /** end - start in seconds; negative while start is still ahead of end. */
    public static long getSecondDateTimeDifference(String start, String end) {
        return (parseDateTime(end).getTime() - parseDateTime(start).getTime()) / 1000;
    }

    /** The span from start to end. */
    public static TimeBean getDateTimeDifference(String start, String end) {
        return new TimeBean(getSecondDateTimeDifference(start, end));
    }

    /** now - time in minutes, for two HH:mm times of one day, as text ("-5" while time is 5 minutes ahead). */
    public static String getTimeDifference(String now, String time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        try {
            long ms = format.parse(now).getTime() - format.parse(time).getTime();
            return String.valueOf(ms / 60000);
        } catch (ParseException e) {
            throw new IllegalArgumentException(now + " " + time, e);
        }
    }

    /** millis as a yyyy-MM-dd date. */
    public static String getTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** The weekday of a date or date-time: "一" for Monday … "日" for Sunday. */
    public static String getDayOfWeek(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDateTime(dateTime));
        return "日一二三四五六".substring(calendar.get(Calendar.DAY_OF_WEEK) - 1, calendar.get(Calendar.DAY_OF_WEEK));
    }
}
