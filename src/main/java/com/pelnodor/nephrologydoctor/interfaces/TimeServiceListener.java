/*
 * Five void callbacks, of which only onTimeShow receives a time string.
 */
package com.pelnodor.nephrologydoctor.interfaces;

public interface TimeServiceListener {

    void onTimeShow(String time);

    void onTimeComplete();

    void onTimeToTheTime();

    void cannotOpration();

    void updateStartTime();
}
