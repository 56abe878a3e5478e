package com.pelnodor.nephrologydoctor.interfaces;

/**
 * Callback that receives the verification code read from an incoming SMS.
 */
public interface SMSListener {
    void backEvent(String code);
}
