// Stand-in for RxTools' RxUtils (not served by any registry): the count-down on a
// "send code" button.
package com.vondear.rxtools;

import android.os.CountDownTimer;
import android.widget.TextView;

public class RxUtils {

    /**
     * Counts the remaining seconds down on the view, which cannot be clicked meanwhile, then
     * shows {@code hint} and makes it clickable again.
     */
    public static void countDown(final TextView textView, long waitTime, long interval, final String hint) {
        textView.setEnabled(false);
        new CountDownTimer(waitTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("剩余 " + (millisUntilFinished / 1000) + " 秒");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText(hint);
            }
        }.start();
    }
}
