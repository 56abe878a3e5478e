package com.pelnodor.nephrologydoctor.bean;

/**
 * A time span: whole days, the hours left over within the last day, and the whole span in
 * seconds.
 */
public class TimeBean {

    private long day;
    private long hour;
    private long second;

    public TimeBean(long totalSeconds) {
        second = totalSeconds;
        day = totalSeconds / 86400;
        hour = totalSeconds % 86400 / 3600;
    }

    public long getDay() {
        return day;
    }

    public long getHour() {
        return hour;
    }

    public long getSecond() {
        return second;
    }
}
