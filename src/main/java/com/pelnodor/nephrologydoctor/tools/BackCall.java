package com.pelnodor.nephrologydoctor.tools;

/**
 * Callback from a list row to its screen: which is the id of the tapped view, obj the row's data
 * (usually its position).
 */
public class BackCall {

    public void deal(int which, Object... obj) {
    }
}
