/*
 * Shows a patient's health-record details for one order as a form and passes the loaded record on
 * to the next screen. initData hides the ID-number and phone rows, reads the "orderId" extra and
 * calls getShowMessage. That response fills the text fields, the sex buttons and MaritalStatus.
 * Only afterwards is the item list for code "101" requested, which fills the marital-status
 * spinner and selects the record's value, so the two requests always run in that order. next hands
 * the loaded record to PeopleFile2Activity as a serialized extra.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyRadioButton;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientMedicalRecord2;
import com.pelnodor.nephrologydoctor.module.medical.adapter.SpinnerItemAdapter;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.view.ChildClickableLinearLayout;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PeopleFile1Activity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_RealName)
    EditText et_RealName;
    @BindView(R.id.tv_Birthday)
    MyTextView tv_Birthday;
    @BindView(R.id.et_IDNumber)
    EditText et_IDNumber;
    @BindView(R.id.rg_Sex)
    RadioGroup rg_Sex;
    @BindView(R.id.et_PhoneNumber)
    EditText et_PhoneNumber;
    @BindView(R.id.sp_MaritalStatus)
    Spinner sp_MaritalStatus;
    @BindView(R.id.et_EmergencyContact)
    EditText et_EmergencyContact;
    @BindView(R.id.et_ContactNumber)
    EditText et_ContactNumber;
    @BindView(R.id.et_ContactRelationship)
    EditText et_ContactRelationship;

    @BindView(R.id.ll_IDNumber)
    LinearLayout ll_IDNumber;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.rb_man)
    MyRadioButton rb_man;
    @BindView(R.id.rb_woman)
    MyRadioButton rb_woman;

    @BindView(R.id.ll_input_content)
    ChildClickableLinearLayout ll_input_content;

    /**
     * Built in GetItemsDetailList once the item list arrives. Spinner position i maps to item i of
     * responseBeansMaritalStatus.
     */
    SpinnerItemAdapter spinnerItemAdapterMaritalStatus;
    List<GetItemsDetailList.ResponseBean> responseBeansMaritalStatus;


    /***************************变量******************************/
    String MaritalStatus;
    /**
     * Order id read from the intent and sent as "orderID" in the record request.
     */
    String orderID = "";
    /**
     * Record returned by the last successful getShowMessage call; it stays null until that
     * response arrives with a body.
     */
    GetPatientMedicalRecord2.ResponseBean entity;

    @Override
    protected int getContentView() {
        return R.layout.act_people_file1;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tv_title.setText("健康档案");
        ll_input_content.setChildClickable(false);
        // The ID-number and phone rows are hidden, though their fields are still filled when the
        // record loads.
        ll_IDNumber.setVisibility(View.GONE);
        ll_phone.setVisibility(View.GONE);
        orderID = getIntent().getStringExtra("orderId");

        // Only the record request starts here; the spinner request is chained from its success
        // path.
        getShowMessage();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void selectBirthday(View view) {

    }


    /**
     * If the record has not loaded yet, or loaded without a body, entity is null and a null
     * "entity" is passed on.
     */
    public void next(View view) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("entity", entity);
        RxActivityUtils.skipActivity(PeopleFile1Activity.this, PeopleFile2Activity.class, mBundle);

    }

    @OnClick({R.id.tv_back})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches the item list for the given code and fills the matching spinner. Only code "101" is
     * handled; any other code returns successfully with nothing done.
     */
    private void GetItemsDetailList(final String code) {
        Map<String, String> map = new HashMap<>();
        map.put("enCode", code);
        //上传全部参数之后进行加密,得到sign
        String sign = GetSign.getSign(map);
        //将得到的sign放置到map里面
        map.put("sign", sign);

        ApiRequest.GetItemsDetailList(map, new MyCallBack<GetItemsDetailList>(mContext) {
            @Override
            public void onSuccessful(GetItemsDetailList response) {
                if (response.getErrCode() == 0) {
                    // The code is final so this callback can read it and decide which spinner the
                    // items belong to.
                    if (code.equals("101")) {
                        responseBeansMaritalStatus = response.getResponse();
                        spinnerItemAdapterMaritalStatus = new SpinnerItemAdapter(PeopleFile1Activity.this, responseBeansMaritalStatus);
                        sp_MaritalStatus.setAdapter(spinnerItemAdapterMaritalStatus);
                        sp_MaritalStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // Writing the chosen row's item code back keeps MaritalStatus in
                                // step with the user's choice.
                                MaritalStatus = responseBeansMaritalStatus.get(i).getF_ItemCode();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // MaritalStatus still holds the record's value here, so the spinner opens
                        // on the patient's stored status.
                        setSpinnerItemSelectedByValue(sp_MaritalStatus, MaritalStatus);
                    }

                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    public void getShowMessage() {
        Map<String, String> map = new HashMap<>();
        map.put("orderID", orderID);
        //上传全部参数之后进行加密,得到sign
        String sign = GetSign.getSign(map);
        //将得到的sign放置到map里面
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.GetPatientMedicalRecord2(map, new MyCallBack<GetPatientMedicalRecord2>(mContext) {
            @Override
            public void onSuccessful(GetPatientMedicalRecord2 response) {
                // A null response is ignored silently; a non-zero code shows the server's message
                // instead.
                if (response != null && response.getErrCode() == 0 ) {
                    entity = response.getResponse();
                    if (entity != null) {
                        et_RealName.setText(entity.getF_PatientName());
                        if (entity.getF_Birthday() != null && !entity.getF_Birthday().equals("")) {
                            // Only the text before the first space is shown, so a birthday sent as
                            // a date followed by a time keeps just the date. A null or empty value
                            // leaves the field unchanged.
                            tv_Birthday.setText(entity.getF_Birthday().split(" ")[0]);
                        }
                        et_IDNumber.setText(entity.getF_IDNumber());
                        // "0" checks the man button; any other value, or none, checks the woman button.
                        // Both buttons are set explicitly so exactly one of them shows as checked.
                        if ("0".equals(entity.getF_Sex())) {
                            rb_man.setChecked(true);
                            rb_woman.setChecked(false);
                        } else {
                            rb_man.setChecked(false);
                            rb_woman.setChecked(true);
                        }
                        et_PhoneNumber.setText(entity.getF_PhoneNumber());
                        MaritalStatus = entity.getF_MaritalStatus();
                        et_EmergencyContact.setText(entity.getF_EmergencyContact());
                        et_ContactNumber.setText(entity.getF_ContactNumber());
                        et_ContactRelationship.setText(entity.getF_ContactRelationship());
                        // Requested here rather than in initData so MaritalStatus is already set
                        // from the record when the spinner is filled. If the record body is null,
                        // the spinner is never filled.
                        GetItemsDetailList("101");
                    }
                } else if (response !=null) {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
}
