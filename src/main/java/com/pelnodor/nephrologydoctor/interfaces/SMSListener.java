package com.pelnodor.nephrologydoctor.interfaces;

/**
 * Callback that receives a phone number as a string.
 */
public interface SMSListener {
    void backEvent(String phone);
}
