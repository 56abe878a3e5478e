/*
 * Loads one patient's visit orders from the server and lists them, with a date picker that narrows
 * the list to orders booked on the chosen day. initData starts the request using the "userid"
 * extra. On success the full list is kept in responseBeanList and the RecyclerView is built over
 * it. Picking a date filters that kept list and swaps in a fresh adapter over the matches. In both
 * lists an edit tap opens EditMedicalActivity with the tapped order's F_Id as "fromid".
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyEditText;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.medical.adapter.PatientMedicalShowAdapter;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetVisitOrderListByPatIDObj;
import com.pelnodor.nephrologydoctor.tools.BackCall;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.vondear.rxtools.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientMedicalShowActivity extends BaseActivity implements OnDateSetListener {


    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_search_conten)
    MyEditText tvSearchConten;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private PatientMedicalShowAdapter adapter;
    /**
     * Full list from the last successful request. Date filtering reads it but never replaces it,
     * so each new date is matched against every downloaded order, not against the previous filter
     * result.
     */
    private List<GetVisitOrderListByPatIDObj.ResponseBean> responseBeanList = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.act_patientmedical_show;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        GetVisitOrderListByPatID();
    }

    private void GetVisitOrderListByPatID() {
        Map<String, String> map = new HashMap<>();
        // A missing extra puts null under "userid". The sign is computed over the map before
        // "sign" itself is added, so the signature covers only the request parameters.
        String userid = getIntent().getStringExtra("userid");
        map.put("userid", userid);
        //上传全部参数之后进行加密,得到sign
        String sign = GetSign.getSign(map);
        //将得到的sign放置到map里面
        map.put("sign", sign);

        ApiRequest.GetVisitOrderListByPatID(map, new MyCallBack<GetVisitOrderListByPatIDObj>(mContext) {
            @Override
            public void onSuccessful(GetVisitOrderListByPatIDObj response) {
                // Error code 0 means success; any other code shows the server's message and leaves
                // the current list as it was.
                if (response.getErrCode() == 0) {
                    // The list must be stored before initRcv runs, because initRcv builds its
                    // adapter from this field.
                    responseBeanList = response.getResponse();
                    initRcv();
                    adapter = new PatientMedicalShowAdapter(mContext, response.getResponse());


                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    private void initRcv() {
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        rcv.setAdapter(adapter = new PatientMedicalShowAdapter(mContext, responseBeanList));
        // The adapter reports the tapped view id and the row position in obj[0]. That position
        // indexes responseBeanList, the same list this adapter shows.
        adapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                switch (which) {
                    case R.id.tv_edit:
                        startActivity(new Intent(mContext, EditMedicalActivity.class).putExtra("fromid", responseBeanList.get((int) obj[0]).getF_Id()));
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    TimePickerDialog dialogYearMonthDay;

    @OnClick({R.id.tv_back, R.id.tv_search_conten})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;

            case R.id.tv_search_conten:
                // A new year-month-day picker is built on each tap, with this activity as its
                // callback, so onDateSet receives the chosen time in milliseconds.
                dialogYearMonthDay = new TimePickerDialog.Builder()
                        .setType(Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期")
                        .setThemeColor(getResources().getColor(R.color.blue_1f))
                        .setCallBack(this)
                        .build();
                dialogYearMonthDay.show(getSupportFragmentManager(), "YEAR_MONTH_DAY");
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        Date d = new Date(millseconds);
        //小写的mm表示的是分钟
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // The chosen moment is reduced to its day in the device's default time zone, so any time
        // of day on the picked date gives the same "yyyy-MM-dd" string.
        String date = sdf.format(d);
        dialogYearMonthDay.dismiss();
        List<GetVisitOrderListByPatIDObj.ResponseBean> responseBeanListA = new ArrayList<>();
        for (int i = 0; i < responseBeanList.size(); i++) {

            // Matching is exact string equality, so only reservation dates stored in that same
            // "yyyy-MM-dd" form, with nothing after it, count. When nothing matches, the result is
            // an empty list.
            if (responseBeanList.get(i).getF_ReservationDate().equals(date)) {
                responseBeanListA.add(responseBeanList.get(i));
            }
        }
        adapter = new PatientMedicalShowAdapter(mContext, responseBeanListA);
        rcv.setLayoutManager(new LinearLayoutManager(mContext));
        // The RecyclerView gets a new layout manager and an adapter over only the matching orders,
        // replacing whatever list was shown before.
        rcv.setAdapter(adapter = new PatientMedicalShowAdapter(mContext, responseBeanListA));
        adapter.setBackCall(new BackCall() {
            @Override
            public void deal(int which, Object... obj) {
                super.deal(which, obj);
                switch (which) {
                    case R.id.tv_edit:
                        // Positions here index responseBeanListA, the filtered list this adapter
                        // shows, not the full list.
                        startActivity(new Intent(mContext, EditMedicalActivity.class).putExtra("fromid", responseBeanListA.get((int) obj[0]).getF_Id()));
                        break;
                }
            }
        });

    }
}
