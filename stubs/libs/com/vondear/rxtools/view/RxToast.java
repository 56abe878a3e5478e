// Stand-in for RxTools' RxToast (not served by any registry): shows a Toast through the
// application context handed over at start-up.
package com.vondear.rxtools.view;

import android.content.Context;
import android.widget.Toast;

public class RxToast {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void normal(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void success(String message) {
        normal(message);
    }

    public static void warning(String message) {
        normal(message);
    }

    public static void error(String message) {
        normal(message);
    }
}
