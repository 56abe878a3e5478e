// Stand-in for jzxiang's pickerview TimePickerDialog (not served by any registry): a bottom
// dialog with a toolbar (取消, title, 确定) and year/month/day wheels kept within the min/max
// time; 确定 reports the chosen day in milliseconds (time of day from the current time) and closes.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private static final long HUNDRED_YEARS = 100L * 365 * 24 * 60 * 60 * 1000;

    private Builder config;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private final Calendar chosen = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        long now = System.currentTimeMillis();
        min.setTimeInMillis(config.minMillseconds != 0 ? config.minMillseconds : now - HUNDRED_YEARS);
        max.setTimeInMillis(config.maxMillseconds != 0 ? config.maxMillseconds : now + HUNDRED_YEARS);
        chosen.setTimeInMillis(config.currentMillseconds != 0 ? config.currentMillseconds : now);
        if (chosen.before(min)) chosen.setTimeInMillis(min.getTimeInMillis());
        if (chosen.after(max)) chosen.setTimeInMillis(max.getTimeInMillis());

        float dp = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout toolbar = new LinearLayout(getActivity());
        toolbar.setBackgroundColor(config.themeColor);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = toolbarText("取消", 0);
        TextView title = toolbarText(config.title, 1);
        title.setGravity(Gravity.CENTER);
        TextView sure = toolbarText("确定", 0);
        toolbar.addView(cancel);
        toolbar.addView(title);
        toolbar.addView(sure);
        root.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * dp));

        LinearLayout wheels = new LinearLayout(getActivity());
        // Only year, month and day wheels are built, whatever Type the builder was given. In the
        // library, types such as ALL also add hour and minute wheels.
        year = wheel(wheels);
        month = wheel(wheels);
        day = wheel(wheels);
        root.addView(wheels);

        NumberPicker.OnValueChangeListener update = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDate(year.getValue(), month.getValue(), day.getValue());
            }
        };
        year.setOnValueChangedListener(update);
        month.setOnValueChangedListener(update);
        day.setOnValueChangedListener(update);
        showDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH) + 1, chosen.get(Calendar.DAY_OF_MONTH));

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.callBack != null) {
                    config.callBack.onDateSet(TimePickerDialog.this, chosen.getTimeInMillis());
                }
                dismiss();
            }
        });
        return root;
    }

    /** Shows y/m/d, limiting each wheel to the min/max time, and stores the choice. */
    private void showDate(int y, int m, int d) {
        int minY = min.get(Calendar.YEAR), minM = min.get(Calendar.MONTH) + 1;
        int maxY = max.get(Calendar.YEAR), maxM = max.get(Calendar.MONTH) + 1;
        m = range(month, y == minY ? minM : 1, y == maxY ? maxM : 12, m, config.monthText);
        chosen.set(y, m - 1, 1);
        int last = chosen.getActualMaximum(Calendar.DAY_OF_MONTH);
        d = range(day, y == minY && m == minM ? min.get(Calendar.DAY_OF_MONTH) : 1,
                y == maxY && m == maxM ? max.get(Calendar.DAY_OF_MONTH) : last, d, config.dayText);
        range(year, minY, maxY, y, config.yearText);
        chosen.set(y, m - 1, d);
    }

    /** Sets the wheel's range and labels, and its value clamped to the range; returns the value. */
    private int range(NumberPicker picker, int lo, int hi, int value, String unit) {
        value = Math.max(lo, Math.min(hi, value));
        if (picker.getMinValue() == lo && picker.getMaxValue() == hi && picker.getDisplayedValues() != null) {
            picker.setValue(value);
            return value;
        }
        String[] labels = new String[hi - lo + 1];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (lo + i) + unit;
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(lo);
        picker.setMaxValue(hi);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        return value;
    }

    private TextView toolbarText(String text, float weight) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextColor(config.toolBarTextColor);
        view.setTextSize(16);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, 0, pad, 0);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(getActivity());
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public static class Builder {

        private Type type = Type.YEAR_MONTH_DAY;
        private long minMillseconds;
        private long maxMillseconds;
        private long currentMillseconds;
        private int toolBarTextColor = Color.WHITE;
        private int themeColor = 0xFFE60012;
        private String title = "";
        private String yearText = "年";
        private String monthText = "月";
        private String dayText = "日";
        private OnDateSetListener callBack;

        /**
         * The type is stored but never read in this stub, so every dialog picks a date only.
         */
        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            currentMillseconds = millseconds;
            return this;
        }

        public Builder setToolBarTextColor(int color) {
            toolBarTextColor = color;
            return this;
        }

        public Builder setThemeColor(int color) {
            themeColor = color;
            return this;
        }

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setYearText(String text) {
            yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dayText = text;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            callBack = listener;
            return this;
        }

        public TimePickerDialog build() {
            TimePickerDialog dialog = new TimePickerDialog();
            dialog.config = this;
            return dialog;
        }
    }
}
