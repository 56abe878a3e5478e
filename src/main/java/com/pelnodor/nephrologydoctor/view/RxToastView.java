/*
 * Builds the toast in code: a TextView with a rounded GradientDrawable background is set as a
 * custom Toast view, using the context from ExitApplication.getInstance().
 */
package com.pelnodor.nephrologydoctor.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pelnodor.nephrologydoctor.ExitApplication;

/**
 * Builds (does not show) a warning toast: white text on an orange rounded box, long duration.
 */
public class RxToastView {

    public static Toast getWarning(String message) {
        ExitApplication app = ExitApplication.getInstance();
        float density = app.getResources().getDisplayMetrics().density;
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFA900"));
        // Corner radius and padding are given in dp and converted with density; at density 2 that
        // is 16 px corners and 24 px padding.
        background.setCornerRadius(8 * density);
        TextView text = new TextView(app);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        // setTextSize with a single argument is in sp, so the text follows the user's font scale.
        text.setTextSize(15);
        text.setGravity(Gravity.CENTER);
        text.setBackground(background);
        int pad = (int) (12 * density);
        text.setPadding(pad, pad, pad, pad);
        Toast toast = new Toast(app);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        return toast;
    }
}
