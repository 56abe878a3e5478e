package com.pelnodor.nephrologydoctor.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pelnodor.nephrologydoctor.interfaces.TimeServiceListener;

/**
 * Countdown of one consultation, ticking once a second on the main thread. The listener gets the
 * remaining time as "mm:ss" each tick (onTimeShow), the warning when the mark set by updateTime is
 * reached (onTimeToTheTime) and the end at zero (onTimeComplete). Only one consultation counts down
 * at a time: starting a second one while the first one's screen is open reports cannotOpration;
 * a start reports updateStartTime.
 */
public class TimeService {

    /** The countdown running now, if any. */
    private static TimeService running;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeServiceListener listener;
    private long remaining;
    private String warnAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            show();
            if (remaining <= 0) {
                timerCancel();
                listener.onTimeComplete();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** serviceTime: the seconds left, as text. */
    public void initTimer(String serviceTime) {
        remaining = Long.parseLong(serviceTime);
    }

    public void setTimeServiceListener(TimeServiceListener listener) {
        this.listener = listener;
    }

    /** The "mm:ss" at which the listener is warned that time is running out. */
    public void updateTime(String time) {
        warnAt = time;
    }

    public void timerStart() {
        if (running != null && running != this) {
            // A countdown whose screen has been closed no longer holds the place.
            Object owner = running.listener;
            if (owner instanceof Activity && (((Activity) owner).isFinishing() || ((Activity) owner).isDestroyed())) {
                running.timerCancel();
            } else {
                listener.cannotOpration();
                return;
            }
        }
        if (running == this) {
            return;
        }
        running = this;
        listener.updateStartTime();
        show();
        if (remaining <= 0) {
            timerCancel();
            listener.onTimeComplete();
        } else {
            handler.postDelayed(tick, 1000);
        }
    }

    public void timerCancel() {
        handler.removeCallbacks(tick);
        if (running == this) {
            running = null;
        }
    }

    private void show() {
        long left = Math.max(remaining, 0);
        String text = String.format("%02d:%02d", left / 60, left % 60);
        listener.onTimeShow(text);
        if (text.equals(warnAt)) {
            listener.onTimeToTheTime();
        }
    }
}
