package com.pelnodor.nephrologydoctor.tools;

import android.content.Context;

/**
 * Screen measures and phone-number check.
 */
public class OtherUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A mainland mobile number: 11 digits starting with 1 and 3-9. */
    public static boolean isMobileNO(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }
}
