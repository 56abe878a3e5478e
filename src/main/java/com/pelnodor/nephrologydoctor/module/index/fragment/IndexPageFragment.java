/*
 * Shows a swipeable pager of fifteen item views and a date label that the user moves one day at a
 * time or picks from a calendar dialog. The field calendar and the text of tvDate are shared
 * state: the next and previous buttons and the dialog's confirm button each change both together.
 * Forward steps stop five days after today, and backward steps stop once calendar is no longer
 * later than the current moment. The dialog reads the label to preselect its day, so the label
 * must stay in yyyy-MM-dd form.
 */
package com.pelnodor.nephrologydoctor.module.index.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.module.index.adapter.IndexPagerAdapter;
import com.pelnodor.nephrologydoctor.tools.OtherUtils;
import com.pelnodor.nephrologydoctor.view.ClipViewPager;
import com.pelnodor.nephrologydoctor.view.ScalePageTransformer;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.weiget.CalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class IndexPageFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.view_pager)
    ClipViewPager viewPager;
    @BindView(R.id.iv_date)
    ImageView ivDate;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.page_container)
    RelativeLayout pageContainer;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_pre)
    TextView tvPre;

    /**
     * Month and day are zero-padded, so two formatted texts compare as their dates do.
     * showCalendarDialog splits this same text on '-'.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private Calendar calendar;

    @Override
    protected int getContentView() {
        return R.layout.frag_index_page;
    }

    @Override
    protected void initView() {
        // calendar keeps the current time of day as well as the date. The forward bound in
        // onViewClicked compares days; the backward one compares full millisecond values.
        calendar = Calendar.getInstance();
        tvDate.setText(format.format(calendar.getTime()));
        initViewPager();
    }

    private void initViewPager() {
        // Touches anywhere on the container are passed on to the narrower pager, so a swipe
        // outside its bounds still moves it.
        pageContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return viewPager.dispatchTouchEvent(event);
            }
        });
        List<View> views = new ArrayList<>();

        // Fifteen item views are inflated without a parent; the pager gets its layout from the
        // params set below.
        for (int i = 0; i < 15; i++) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_index_pager, null);
            views.add(v);
        }

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewPager.getLayoutParams();
        // The width is screen width / 4.5 * 3, which is two thirds of the screen, for example 1080
        // px gives 720 px. The height of 400 dp is converted to pixels.
        params.width = (int) (OtherUtils.getScreenWidth(mContext) / 4.5F * 3);
        params.height = OtherUtils.dip2px(mContext, 400F);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        viewPager.setLayoutParams(params);
        // min(15, 5) = 5 pages are kept on each side of the current one.
        viewPager.setOffscreenPageLimit(Math.min(views.size(), 5));
        viewPager.setPageTransformer(true, new ScalePageTransformer());
        viewPager.setAdapter(new IndexPagerAdapter(views));
        // For fifteen views the start position is 15 * 1000 + 1 = 15001. ViewPager clamps this to
        // its count minus one, so the adapter must report more items than that to start there.
        viewPager.setCurrentItem(views.size()*1000 + 1);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound view fields are released once the view is gone, and the binding is made again
        // on the next onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_next, R.id.tv_pre,R.id.iv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_next:
                //只能往后滚动5天
                Calendar lastDay = Calendar.getInstance();
                // The upper bound is today plus five days, and a forward step is allowed only while
                // calendar's day is still before it, so there are at most five one-day steps from
                // today (yyyy-MM-dd texts compare as their dates do).
                lastDay.add(Calendar.DATE, 5);
                if (format.format(calendar.getTime()).compareTo(format.format(lastDay.getTime())) < 0) {
                    calendar.add(Calendar.DATE, 1);
                    tvDate.setText(format.format(calendar.getTime()));
                }
                break;
            case R.id.tv_pre:
                // For example, at 10:00 today, one step forward sets calendar to tomorrow at
                // 10:00. One step back gives today at 10:00, which is earlier than now, so a
                // further step back is refused.
                if (calendar.getTimeInMillis() > Calendar.getInstance().getTimeInMillis()) {
                    calendar.add(Calendar.DATE, -1);
                    tvDate.setText(format.format(calendar.getTime()));
                }
                break;
            case R.id.iv_date:
                showCalendarDialog();
                break;
        }
    }

    private void showCalendarDialog() {
        final Dialog dlg = new Dialog(mContext, R.style.loading_dialog);
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_calendar, null);
        CalendarView calendarView = v.findViewById(R.id.calendar);
        //只能选择一个月以内的日期
        Calendar calendarStart = Calendar.getInstance();
        // start and end are "year.month" texts with a 1-based month, covering this month and the
        // next. Adding one month to December rolls the year, so end becomes January of the next
        // year.
        String start = calendarStart.get(Calendar.YEAR) + "." + (calendarStart.get(Calendar.MONTH) + 1);
        calendarStart.add(Calendar.MONTH, 1);
        String end = calendarStart.get(Calendar.YEAR) + "." + (calendarStart.get(Calendar.MONTH) + 1);
        //设置禁用的日期
        Calendar disableStart = Calendar.getInstance();
        // The disabled range runs from today to six days ahead. It is written as "year.month.day"
        // without zero padding.
        String disS = disableStart.get(Calendar.YEAR) + "." + (disableStart.get(Calendar.MONTH) + 1) + "." + disableStart.get(Calendar.DAY_OF_MONTH);
        disableStart.add(Calendar.DATE, 6);
        String disE = disableStart.get(Calendar.YEAR) + "." + (disableStart.get(Calendar.MONTH) + 1) + "." + disableStart.get(Calendar.DAY_OF_MONTH);
        //初始化当前日期时间
        Calendar currCalendar = Calendar.getInstance();
        // The label yields three parts: year, month and day. Zero-padded parts such as "05" are
        // passed to setSingleDate as they are.
        String[] singleDates = tvDate.getText().toString().split("-");
        calendarView.setStartEndDate(start, end)
                .setDisableStartEndDate(disS, disE)
                .setInitDate(currCalendar.get(Calendar.YEAR) + "." + (currCalendar.get(Calendar.MONTH) + 1))
                .setSingleDate(singleDates[0] + "." + singleDates[1] + "." + singleDates[2])
                .init();
        final TextView tvTitle = v.findViewById(R.id.title);
        // The title starts at the current year and month. The pager listener replaces it with
        // ints[0] as the year and ints[1] as the month.
        tvTitle.setText(currCalendar.get(Calendar.YEAR) + "年" + (currCalendar.get(Calendar.MONTH) + 1) + "月");
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] ints) {
                tvTitle.setText(ints[0] + "年" + ints[1] + "月");
            }
        });

        v.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getSolar gives year, month and day. A month or day below 10 is padded, for
                // example 3 becomes "03", which rebuilds the yyyy-MM-dd label.
                DateBean singleDate = calendarView.getSingleDate();
                int[] ints = singleDate.getSolar();
                String month;
                if (ints[1] < 10)
                    month = "0" + ints[1];
                else
                    month = "" + ints[1];
                String day = ints[2]<10?"0"+ints[2]:""+ints[2];
                tvDate.setText(ints[0] + "-" + month + "-" + day);
                // Calendar months are 0-based, hence ints[1] - 1. set(year, month, day) keeps
                // calendar's time of day, which the later bound checks still compare.
                calendar.set(ints[0], ints[1] - 1, ints[2]);
                dlg.dismiss();
            }
        });

        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        //获取dialog窗口
        Window w = dlg.getWindow();
        // Padding is cleared and the window wraps its content, centred on screen.
        w.getDecorView().setPadding(0, 0, 0, 0);
        w.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(v);
        dlg.setCancelable(false);
        dlg.show();
    }
}
