/*
 * Lets the doctor browse reservation time slots three days at a time, pick slots and submit them
 * as a booking. GetPaReservationDate is the single fetch path: it runs at start with today's date,
 * after next or previous shift the window by three days, and after a pick in either date picker.
 * Each successful response sets previousTime and TLID, leaves out past days and today's past
 * slots, and rebuilds the horizontal list through initRcv. The adapter keeps a map from date to
 * picked times; its callback refreshes the count in tvNum. The confirm click turns that map into
 * paired date and time lists for GetSetMakeAnAppointment.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.adapter.BookingManageAdapter;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.DateObj;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPaReservationDateObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetSetMakeAnAppointmentObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.tools.TimeTool;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BookingManageActivity extends BaseActivity {

    @BindView(R.id.iv_next)
    ImageView nextIV;
    @BindView(R.id.iv_previous)
    ImageView previousIV;
    /**
     * First date of the window now shown, overwritten by the first day of each successful
     * response; next and previous count from it.
     */
    public String previousTime;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_num)
    TextView tvNum;
    /**
     * Raw days of the latest successful response, kept in full, including days before today that
     * the list leaves out.
     */
    List<GetPaReservationDateObj.ResponseBean> responseBeanList = new ArrayList<>();
    private List<DateObj> dates = new ArrayList<>();
    /**
     * Replaced on every successful fetch; confirm reads only the current adapter's map, so picks
     * held by an earlier adapter are not sent.
     */
    private BookingManageAdapter adapter;
    /**
     * Taken from the first slot of the first day that has slots in the latest response and sent
     * with the booking.
     */
    public String TLID;

    @Override
    protected int getContentView() {
        return R.layout.act_booking_manage;
    }

    @Override
    protected void initView() {
        initDate();

    }

    /**
     * Each call builds a new adapter over the given days and a new callback that recounts picks
     * whenever a slot's layout_content is reported.
     */
    private void initRcv(List<GetPaReservationDateObj.ResponseBean> responseBeanList) {
        rcv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rcv.setAdapter(adapter = new BookingManageAdapter(mContext, responseBeanList));
        adapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                switch (which) {
                    case R.id.layout_content:
                        HashMap<String, List<String>> map = adapter.getMap();
                        Set<String> strings = map.keySet();
                        // The count is the total number of picked times across all dates, e.g. two
                        // dates with 2 and 1 picked slots give 3.
                        int num = 0;
                        for (String s : strings) {
                            num += map.get(s).size();

                            Log.e("", "deal: 3333  " + num);
                        }
                        // Confirm parses this text back with Integer.parseInt, so it must stay a
                        // plain number.
                        tvNum.setText("" + num);
                        break;
                }
            }
        });
    }

    /**
     * Moves the window start three days later, then refetches; the response then sets previousTime
     * again from its first day.
     */
    public void next(View view) {
        previousTime = CommonTool.getTimeByAddNum(previousTime, 3);
        GetPaReservationDate(previousTime);
    }

    /**
     * Moves the window start three days earlier; the previous arrow is hidden once the window
     * starts today.
     */
    public void previous(View view) {
        previousTime = CommonTool.getTimeByAddNum(previousTime, -3);
        GetPaReservationDate(previousTime);
    }

    private void initDate() {
        GetPaReservationDate(CommonTool.getNowDate());
    }

    /**
     * Asks for three days starting at time: a start day D gives enddate D+2, so days D, D+1 and
     * D+2 are covered.
     */
    private void GetPaReservationDate(String time) {
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(this, "user_id", "");
        map.put("userid", userid);
        map.put("startdate", time);
        map.put("enddate", CommonTool.getTimeByAddNum(time, 2));//三天相差2天
        // The sign is computed over userid, startdate and enddate before it is added, so it must
        // be the last entry put in the map.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetPaReservationDate(map, new MyCallBack<GetPaReservationDateObj>(mContext) {
            @Override
            public void onSuccessful(GetPaReservationDateObj response) {
                // On a non-zero error code the list, adapter, TLID and previousTime all stay as
                // they were.
                if (response.getErrCode() == 0) {
                    responseBeanList = response.getResponse();

                    //设置预约功能启用   TLID
                    for (GetPaReservationDateObj.ResponseBean day : responseBeanList) {
                        if (!day.getDatetimelist().isEmpty()) {
                            TLID = day.getDatetimelist().get(0).getF_Id();
                            break;
                        }
                    }

                    // shownDays collects what the list will show; todaySlots gets today's
                    // remaining slots.
                    List<GetPaReservationDateObj.ResponseBean> shownDays = new ArrayList<>();
                    ArrayList<GetPaReservationDateObj.Datetime> todaySlots = new ArrayList<>();
                    for (int i = 0; i < responseBeanList.size(); i++) {
                        GetPaReservationDateObj.ResponseBean responseBean = responseBeanList.get(i);
                        String dateinfor = responseBean.getDateinfor();
                        // Day matching uses String.compareTo, so both strings must share one date
                        // format for text order to match date order.
                        String today = CommonTool.getNowDate();

                        // The first returned day becomes the new window start; the previous arrow
                        // is hidden when that day is today.
                        if (i == 0) {
                            previousTime = dateinfor;
                            if (dateinfor.compareTo(today) == 0) {//第一个是今日
                                previousIV.setVisibility(View.INVISIBLE);
                            } else {
                                previousIV.setVisibility(View.VISIBLE);
                            }
                        }

                        // For today, only slots whose start time passes the TimeTool check are
                        // kept: the start is the text before "-" in F_TLTimes, e.g. "09:00-09:30"
                        // gives "09:00", and the slot stays when getTimeDifference(now, start)
                        // returns text containing "-".
                        if (dateinfor.compareTo(today) == 0) {//今日
                            todaySlots.clear();
                            ArrayList<GetPaReservationDateObj.Datetime> datetimeArrayList = responseBean.getDatetimelist();
                            for (int j = 0; j < datetimeArrayList.size(); j++) {
                                String time = CommonTool.getNowTimeNoSS();
                                if (TimeTool.getTimeDifference(time, datetimeArrayList.get(j).getF_TLTimes().split("-")[0]).contains("-")) {
                                    todaySlots.add(datetimeArrayList.get(j));
                                }
                            }
                            //重新赋值
                            GetPaReservationDateObj.ResponseBean bean = new GetPaReservationDateObj.ResponseBean();
                            bean.setDateday(responseBean.getDateday());
                            bean.setDateinfor(dateinfor);
                            bean.setDatetimelist(todaySlots);
                            shownDays.add(bean);
                        } else if (dateinfor.compareTo(today) > 0) {//超过今日
                            shownDays.add(responseBean);
                        }

                    }

                    initRcv(shownDays);
                }
            }
        });
    }

    /**
     * Sends TLID from the latest fetch with the paired lists; the sign is again added last. On
     * errCode 0 it toasts the server message and closes; any other response leaves the screen and
     * picks in place.
     */
    private void GetSetMakeAnAppointment(String dateLists, String timesList) {
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(this, "user_id", "");
        map.put("userid", userid);
        map.put("TLID", TLID);
        map.put("dateLists", dateLists);
        map.put("timesList", timesList);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetSetMakeAnAppointment(map, new MyCallBack<GetSetMakeAnAppointmentObj>(mContext) {
            @Override
            public void onSuccessful(GetSetMakeAnAppointmentObj response) {
                if (response != null && response.getErrCode() == 0) {//预约成功
                    RxToast.success(response.getErrMsg());
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_confirm, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_confirm:
                // Before the first days arrive there is no adapter, and so nothing picked.
                HashMap<String, List<String>> listHashMap = adapter == null ? new HashMap<String, List<String>>() : adapter.getMap();
                // tvNum must parse as an integer here; a map with date keys but a zero count still
                // gets the warning.
                if (listHashMap.size() > 0 && Integer.parseInt(tvNum.getText().toString()) > 0) {
                    String dateLists = "";
                    String timesList = "";
                    // For picks {A:[t1,t2], B:[t3]} this builds "A|B|" and "t1;t2|t3|", trimmed
                    // below to "A|B" and "t1;t2|t3". HashMap key order is unspecified, but each
                    // date and its times are added in the same pass, so positions match.
                    for (String key : listHashMap.keySet()) {
                        dateLists += key + "|";
                        List<String> times = listHashMap.get(key);
                        String time = "";
                        for (int i = 0; i < times.size(); i++) {
                            time += times.get(i) + ";";
                        }
                        // Strips the trailing ";". Every date gets its "|" entry, empty for a
                        // date whose slots were all unticked, so the two lists stay paired.
                        if (time.length() > 0) {
                            time = time.substring(0, time.length() - 1);
                        }
                        timesList += time + "|";

                    }
                    // Drops the trailing "|" left after the last date, and likewise for the times
                    // below.
                    if (dateLists.length() > 0) {
                        dateLists = dateLists.substring(0, dateLists.length() - 1);
                    }

                    if (timesList.length() > 0) {
                        timesList = timesList.substring(0, timesList.length() - 1);
                    }

                    GetSetMakeAnAppointment(dateLists, timesList);
                } else {
                    // Warns that a consultation time must be chosen.
                    RxToast.warning("请选择问诊时间");
                }

                break;
            case R.id.tv_right:
                // Opens the limited date dialog; showTimePickerView is the other picker that uses
                // the same shift rule.
                showDatePickerDialog();
                break;
        }
    }

    //跳出日期界面，选择日期
    private void showDatePickerDialog() {
        // A picked day other than today is moved back one day before fetching, so the three-day
        // window runs from the day before to the day after and the picked day sits in the middle;
        // picking today fetches from today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.MyDatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String time = TimeTool.getTime(calendar.getTimeInMillis());
                if (TimeTool.getTime(System.currentTimeMillis()).compareTo(time) == 0) {
                } else {//不是今天 向前移动一天
                    time = CommonTool.getTimeByAddNum(time, -1);
                }
                GetPaReservationDate(time);
            }
        }, year, month, dayOfMonth);

        // calendar still holds now, read above for the initial day, so adding 30 days gives the
        // latest day the dialog allows.
        calendar.add(Calendar.DAY_OF_MONTH, +30);
        DatePicker datePicker = datePickerDialog.getDatePicker();
        datePicker.setMinDate(System.currentTimeMillis());
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Built on first show and then reused, so its minimum and current times stay as they were at
     * that first build.
     */
    private TimePickerDialog mTimePickerView;

    public void showTimePickerView() {
        if (mTimePickerView == null) {
            // The long cast on the first factor keeps the whole product in long arithmetic: 100 ×
            // 365 × 24 × 60 × 60 × 1000 = 3,153,600,000,000 ms, counting no leap days, far beyond
            // the int range.
            long hundredYear = (long) 100 * 365 * 24 * 60 * 60 * 1000L;
            mTimePickerView = new TimePickerDialog.Builder()
                    .setType(Type.YEAR_MONTH_DAY)
                    .setMinMillseconds(System.currentTimeMillis())
                    .setCurrentMillseconds(System.currentTimeMillis())
                    .setMaxMillseconds(System.currentTimeMillis() + hundredYear)
                    .setToolBarTextColor(Color.BLACK)
                    .setThemeColor(Color.GRAY)
                    .setTitleStringId("请选择时间")
                    .setYearText("年")
                    .setMonthText("月")
                    .setDayText("日")
                    .setCallBack(new OnDateSetListener() {
                        @Override
                        public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                            String time = TimeTool.getTime(millseconds);
                            if (TimeTool.getTime(System.currentTimeMillis()).compareTo(time) == 0) {
                            } else {//不是今天 向前移动一天
                                time = CommonTool.getTimeByAddNum(time, -1);
                            }
                            GetPaReservationDate(time);
                        }
                    })
                    .build();
        }
        // mContext must be a FragmentActivity, since the dialog is shown through its support
        // fragment manager.
        mTimePickerView.show(((FragmentActivity) mContext).getSupportFragmentManager(), "timepicker");
    }


}
