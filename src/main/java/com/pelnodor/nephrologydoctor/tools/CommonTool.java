package com.pelnodor.nephrologydoctor.tools;

import android.os.CountDownTimer;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The current date and time in the server's formats (date yyyy-MM-dd, time HH:mm, date-time
 * yyyy-MM-dd HH:mm:ss), date arithmetic on them, and a toast that stays up longer.
 */
public class CommonTool {

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static String getNowDateTime() {
        return now("yyyy-MM-dd HH:mm:ss");
    }

    public static String getNowDate() {
        return now("yyyy-MM-dd");
    }

    /** Today in the form fillDateWillZero gives. */
    public static String getNowDate1() {
        return now("yyyy-MM-dd");
    }

    public static String getNowTime() {
        return now("HH:mm:ss");
    }

    public static String getNowTimeNoSS() {
        return now("HH:mm");
    }

    /** Now as digits only, for file names. */
    public static String getNowTimeNoCode() {
        return now("yyyyMMddHHmmss");
    }

    /** A date written as y-M-d or y/M/d, as yyyy-MM-dd: "2024/3/5" gives "2024-03-05". */
    public static String fillDateWillZero(String date) {
        String[] parts = date.split("[-/]");
        return String.format("%s-%02d-%02d", parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    /** The yyyy-MM-dd date num days after date (before it when num is negative). */
    public static String getTimeByAddNum(String date, int num) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            throw new IllegalArgumentException(date, e);
        }
        calendar.add(Calendar.DAY_OF_MONTH, num);
        return format.format(calendar.getTime());
    }

    /** The time of day num minutes after time, in the same HH:mm or HH:mm:ss form. */
    public static String getTimeByAddMinuteNum(String time, int num) {
        SimpleDateFormat format = new SimpleDateFormat(time.length() > 5 ? "HH:mm:ss" : "HH:mm");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            throw new IllegalArgumentException(time, e);
        }
        calendar.add(Calendar.MINUTE, num);
        return format.format(calendar.getTime());
    }

    /** Shows toast for duration ms, showing it again while its own short time runs out. */
    public static void showMyToast(final Toast toast, int duration) {
        toast.show();
        new CountDownTimer(duration, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
                toast.show();
            }

            @Override
            public void onFinish() {
                toast.cancel();
            }
        }.start();
    }
}
