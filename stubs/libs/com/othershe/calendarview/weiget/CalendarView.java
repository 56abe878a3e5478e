// Stand-in for othershe's CalendarView (not served by any registry): pages of month grids from a
// start to an end month ("year.month"); only days inside the enabled range ("year.month.day",
// setDisableStartEndDate) can be picked; one picked day (getSingleDate); turning a page tells the
// OnPagerChangeListener the shown year and month.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;

import java.util.Calendar;

public class CalendarView extends ViewPager {

    private static final String WEEK = "日一二三四五六";

    private int[] startMonth;
    private int[] endMonth;
    private int[] enabledStart;
    private int[] enabledEnd;
    private int[] initMonth;
    private int[] singleDate;
    private OnPagerChangeListener pagerChangeListener;

    public CalendarView(Context context) {
        super(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarView setStartEndDate(String start, String end) {
        startMonth = parse(start);
        endMonth = parse(end);
        return this;
    }

    /** Days before {@code start} or after {@code end} cannot be picked. */
    public CalendarView setDisableStartEndDate(String start, String end) {
        enabledStart = parse(start);
        enabledEnd = parse(end);
        return this;
    }

    public CalendarView setInitDate(String date) {
        initMonth = parse(date);
        return this;
    }

    public CalendarView setSingleDate(String date) {
        singleDate = parse(date);
        return this;
    }

    public void init() {
        final int count = monthIndex(endMonth) + 1;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                MonthView view = new MonthView(getContext(), monthAt(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangeListener != null) {
                    pagerChangeListener.onPagerChanged(monthAt(position));
                }
            }
        });
        if (initMonth != null) {
            setCurrentItem(monthIndex(initMonth), false);
        }
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    /**
     * Only the solar {year, month, day} is filled in here; the library's DateBean also carries the
     * lunar date, holidays and solar term, which stay unset.
     */
    public DateBean getSingleDate() {
        if (singleDate == null) {
            return null;
        }
        DateBean bean = new DateBean();
        bean.setSolar(singleDate[0], singleDate[1], singleDate[2]);
        return bean;
    }

    private static int[] parse(String date) {
        String[] parts = date.split("\\.");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Integer.parseInt(parts[i].trim());
        }
        return values;
    }

    private int monthIndex(int[] date) {
        return (date[0] - startMonth[0]) * 12 + date[1] - startMonth[1];
    }

    private int[] monthAt(int position) {
        int months = startMonth[0] * 12 + startMonth[1] - 1 + position;
        return new int[]{months / 12, months % 12 + 1};
    }

    private static int key(int[] date) {
        return date[0] * 10000 + date[1] * 100 + date[2];
    }

    private boolean enabled(int[] date) {
        return (enabledStart == null || key(date) >= key(enabledStart))
                && (enabledEnd == null || key(date) <= key(enabledEnd));
    }

    /** One month: a row of weekday names over six weeks of days. */
    private class MonthView extends View {

        private final int year;
        private final int month;
        private final int firstColumn;
        private final int days;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MonthView(Context context, int[] yearMonth) {
            super(context);
            year = yearMonth[0];
            month = yearMonth[1];
            Calendar c = Calendar.getInstance();
            c.set(year, month - 1, 1);
            firstColumn = c.get(Calendar.DAY_OF_WEEK) - 1;
            days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float w = getWidth() / 7f;
            float h = getHeight() / 7f;
            float baseline = (h - paint.ascent() - paint.descent()) / 2;
            paint.setColor(Color.GRAY);
            // The weekday row is drawn at the top of every month page here, whereas the library
            // leaves it to a separate WeekView placed above the calendar.
            for (int i = 0; i < 7; i++) {
                canvas.drawText(WEEK.substring(i, i + 1), w * i + w / 2, baseline, paint);
            }
            for (int day = 1; day <= days; day++) {
                int cell = firstColumn + day - 1;
                float x = w * (cell % 7) + w / 2;
                float y = h * (cell / 7 + 1);
                int[] date = {year, month, day};
                if (singleDate != null && key(date) == key(singleDate)) {
                    paint.setColor(0xFF1D9BF0);
                    canvas.drawCircle(x, y + h / 2, Math.min(w, h) / 2 - 2, paint);
                    paint.setColor(Color.WHITE);
                } else {
                    paint.setColor(enabled(date) ? Color.BLACK : 0xFFCCCCCC);
                }
                canvas.drawText(String.valueOf(day), x, y + baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int column = (int) (event.getX() / (getWidth() / 7f));
                int row = (int) (event.getY() / (getHeight() / 7f));
                int day = (row - 1) * 7 + column - firstColumn + 1;
                if (row >= 1 && column < 7 && day >= 1 && day <= days && enabled(new int[]{year, month, day})) {
                    singleDate = new int[]{year, month, day};
                    for (int i = 0; i < CalendarView.this.getChildCount(); i++) {
                        CalendarView.this.getChildAt(i).invalidate();
                    }
                    // A tap only stores the day, redraws the pages and calls performClick; the
                    // library instead reports the picked day to the listener set with
                    // setOnSingleChooseListener, which has no counterpart here.
                    performClick();
                }
            }
            return true;
        }
    }
}
