/*
 * Callback that receives a named event with an untyped data payload.
 */
package com.pelnodor.nephrologydoctor.interfaces;

public interface IListener {
    void notifyEvent(String name, Object data);
}
