package com.pelnodor.nephrologydoctor.utils;

import android.util.Log;

/**
 * Error log; a missing message is logged as "null".
 */
public class MyLogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
