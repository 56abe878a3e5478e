/*
 * Second registration screen for a doctor: it collects name, hospital, department, title, subject
 * direction and employment years, then submits them and opens step 3. initData starts two requests
 * that fill the option lists. Each tap on a field opens a bottom picker dialog built by
 * showPickerDialog. The dialog shares the list buffer and writes the chosen ID and text back into
 * this activity's fields. For hospitals, a search box filters the options through TextWatcher_Enum
 * and can also accept a typed hospital name.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyEditText;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHospitslListAllObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterComObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.Pickers;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.PickerScrollView;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册第二步
 */
public class RegistStep2Activity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_name)
    MyEditText edName;
    @BindView(R.id.ed_hospital)
    MyTextView edHospital;
    @BindView(R.id.ed_department)
    MyTextView edDepartment;
    @BindView(R.id.ed_position)
    MyTextView edPosition;
    @BindView(R.id.ed_subject)
    MyTextView edSubject;
    @BindView(R.id.ed_Year)
    MyTextView edYear;
    @BindView(R.id.layout_next)
    MyTextView layoutNext;
    /**
     * Both are reassigned each time showPickerDialog inflates a new dialog, so the text watcher
     * always works on the most recently opened picker.
     */
    PickerScrollView pickerscrlllview;
    MyEditText edContent;
    /**
     * Holds only the latest dialog; its confirm button dismisses whichever dialog is stored here.
     */
    private Dialog pickerDialog;
    /**
     * Shared backing list for the picker, cleared and refilled per dialog type and again by every
     * hospital search keystroke.
     */
    private List<Pickers> list = new ArrayList<>();
    /**
     * Holds a hospital ID, a typed hospital name (after choosing "其他" and confirming), or the
     * marker "不存在" set by the search when nothing matches.
     */
    private String mHospitalListID;
    private String mDepartmentListID;
    private String mTitleInforListID;
    /**
     * Defaults to an empty string so SubjectID is sent as "" when the subject picker was never
     * opened; the other IDs stay null until their picker runs.
     */
    private String mSubjectDirectionListID = "";
    /**
     * Stores the item code of the chosen year entry, not the displayed name.
     */
    private String EmploymentYears;
    private List<GetHospitslListAllObj.ResponseBean.HospitalBean> mHospitalList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.DepartmentBean> mDepartmentList = new ArrayList<>();
    private List<GetItemsDetailList.ResponseBean> getItemsDetailListList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.SubjectDirectionBean> mSubjectDirectionList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.TitleInforBean> mTitleInforList = new ArrayList<>();
    /**
     * id and name are parallel arrays rebuilt from the year items each time the year picker opens.
     */
    private String[] id;
    private String[] name;

    @Override
    protected int getContentView() {
        return R.layout.act_regist_step2;
    }

    @Override
    protected void initView() {

    }


    @Override
    protected void initData() {
        // Both requests are asynchronous; a picker opened before its response arrives gets an
        // empty list and leaves its field unchanged.
        GetHospitalList();
        GetItemsDetailList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler below to this activity's views.
        ButterKnife.bind(this);
    }


    @Override
    @OnClick({R.id.tv_back, R.id.ed_hospital, R.id.ed_department, R.id.ed_position, R.id.ed_subject, R.id.ed_Year, R.id.layout_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.ed_hospital:
                // The codes "1" to "5" choose which list fills the picker and which field and ID
                // onSelect updates, so the same code must be used in both places.
                showPickerDialog("1");
                break;
            case R.id.ed_department:
                showPickerDialog("2");
                break;
            case R.id.ed_position:
                showPickerDialog("3");
                break;
            case R.id.ed_subject:
                showPickerDialog("4");
                break;
            case R.id.ed_Year:
                showPickerDialog("5");
                break;
            case R.id.layout_next:
                // Fields are checked in on-screen order and only the first empty one is reported.
                // Subject direction is not checked here; it is sent with the request.
                if (RxDataUtils.isNullString(edName.getText().toString())) {
                    RxToast.normal("姓名不能为空");
                } else if (RxDataUtils.isNullString(edHospital.getText().toString())) {
                    RxToast.normal("医院不能为空");
                } else if (RxDataUtils.isNullString(edDepartment.getText().toString())) {
                    RxToast.normal("科室不能为空");
                } else if (RxDataUtils.isNullString(edPosition.getText().toString())) {
                    RxToast.normal("职称不能为空");
                } else if (RxDataUtils.isNullString(edYear.getText().toString())) {
                    RxToast.normal("从业年份不能为空");
                } else {
                    GetUpdateDoctorRInfor();
                }
                break;
        }
    }

    /**
     * Builds the registration map from the stored IDs and the name field, signs it, and moves to
     * step 3 when errCode is 0; otherwise it shows the server message.
     */
    private void GetUpdateDoctorRInfor() {
        Map<String, String> map = new HashMap<>();
        String userid = PreferenceUtils.getPrefString(mContext, "user_id", "");
        map.put("keyID", userid);
        // When the search found no match, the marker is swapped for the hospital field text, so
        // HospitalID carries the typed name.
        if (mHospitalListID.equals("不存在"))
            mHospitalListID = edHospital.getText().toString();
        map.put("HospitalID", mHospitalListID);
        map.put("DepartmentID", mDepartmentListID);
        map.put("TitleID", mTitleInforListID);
        map.put("SubjectID", mSubjectDirectionListID);
        map.put("UserName", edName.getText().toString());
        map.put("EmploymentYears", EmploymentYears);
        // The sign is computed before the "sign" key is added, so it covers only the fields above;
        // a field put after this line would not be signed.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorRInfor(map, new MyCallBack<GetRegisterComObj>(mContext) {
            @Override
            public void onSuccessful(GetRegisterComObj response) {
                if (response.getErrCode() == 0) {
                    Bundle bundle = new Bundle();
                    // Step 3 receives "from" = "0" in its bundle.
                    bundle.putString("from", "0");
                    RxActivityUtils.skipActivity(RegistStep2Activity.this.mContext, RegistStep3Activity.class, bundle);
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Inflates a new picker dialog each call, loads the list for the given type code, preselects
     * the first entry, and shows the dialog at the bottom of the screen.
     */
    private void showPickerDialog(String mtype) {
        View view = getLayoutInflater().inflate(
                R.layout.dialog_rll_choose, null);
        //选择器
        pickerscrlllview = view.findViewById(R.id.pickerscrlllview);
        edContent = view.findViewById(R.id.ed_content);
        Button mButton = view.findViewById(R.id.picker_yes);
        // Only the hospital picker shows the search box and attaches the filtering watcher.
        if (mtype.equals("1")) {
            edContent.setVisibility(View.VISIBLE);
            edContent.addTextChangedListener(new TextWatcher_Enum());
            list.clear();
            for (int i = 0; i < mHospitalList.size(); i++) {
                // Every pass writes entry 0 again, so the net effect preselects the first hospital
                // to match setSelected(0); with hospitals [A, B, 其他], the field shows A and the ID
                // is A's ID. An empty list leaves both untouched.
                edHospital.setText(mHospitalList.get(0).getF_HospitalName());
                mHospitalListID = mHospitalList.get(0).getF_Id();
                list.add(new Pickers(mHospitalList.get(i).getF_HospitalName(), mHospitalList.get(i).getF_Id()));
            }
        } else if (mtype.equals("2")) {
            list.clear();
            for (int i = 0; i < mDepartmentList.size(); i++) {
                mDepartmentListID = mDepartmentList.get(0).getF_Id();
                edDepartment.setText(mDepartmentList.get(0).getF_DepartmentName());
                list.add(new Pickers(mDepartmentList.get(i).getF_DepartmentName(), mDepartmentList.get(i).getF_Id()));
            }
        } else if (mtype.equals("3")) {
            list.clear();
            for (int i = 0; i < mTitleInforList.size(); i++) {
                mTitleInforListID = mTitleInforList.get(0).getF_Id();
                edPosition.setText(mTitleInforList.get(0).getF_TitleName());
                list.add(new Pickers(mTitleInforList.get(i).getF_TitleName(), mTitleInforList.get(i).getF_Id()));
            }
        } else if (mtype.equals("4")) {
            list.clear();
            for (int i = 0; i < mSubjectDirectionList.size(); i++) {
                edSubject.setText(mSubjectDirectionList.get(0).getF_SubjectName());
                mSubjectDirectionListID = mSubjectDirectionList.get(0).getF_Id();
                list.add(new Pickers(mSubjectDirectionList.get(i).getF_SubjectName(), mSubjectDirectionList.get(i).getF_Id()));
            }
        } else {
            list.clear();
            // The year items are first copied into code and name arrays, then turned into pickers
            // the same way, with entry 0 preselected.
            id = new String[getItemsDetailListList.size()];
            name = new String[getItemsDetailListList.size()];
            for (int i = 0; i < getItemsDetailListList.size(); i++) {
                id[i] = getItemsDetailListList.get(i).getF_ItemCode();
                name[i] = getItemsDetailListList.get(i).getF_ItemName();
            }
            for (int i = 0; i < name.length; i++) {
                edYear.setText(name[0]);
                EmploymentYears = id[0];
                list.add(new Pickers(name[i], id[i]));
            }
        }
        // The picker shows the list and starts on index 0, matching the preselection made in the
        // loops above.
        pickerscrlllview.setData(list);
        pickerscrlllview.setSelected(0);
        // Scrolling updates the stored ID and the field text for the active type, so no confirm is
        // needed to record the choice.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                if (mtype.equals("1")) {
                    mHospitalListID = pickers.getShowId();
                    edHospital.setText(pickers.getShowConetnt());
                    // Choosing the synthetic "其他" entry turns the search box into a hospital name
                    // input by changing its hint.
                    if (pickers.getShowConetnt().equals("其他"))
                        edContent.setHint("请输入医院名称");
                    else
                        edContent.setHint("关键字");
                } else if (mtype.equals("2")) {
                    mDepartmentListID = pickers.getShowId();
                    edDepartment.setText(pickers.getShowConetnt());
                } else if (mtype.equals("3")) {
                    mTitleInforListID = pickers.getShowId();
                    edPosition.setText(pickers.getShowConetnt());
                } else if (mtype.equals("4")) {
                    mSubjectDirectionListID = pickers.getShowId();
                    edSubject.setText(pickers.getShowConetnt());
                } else {
                    EmploymentYears = pickers.getShowId();
                    edYear.setText(pickers.getShowConetnt());
                }
            }
        });
        // On confirm, if the hospital field reads "其他", the typed text replaces both the ID and
        // the display, so the request sends a name rather than an ID.
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edHospital.getText().toString().equals("其他")) {
                    mHospitalListID = edContent.getText().toString();
                    edHospital.setText(mHospitalListID);
                    System.out.print(mHospitalListID);
                }
                pickerDialog.dismiss();
            }
        });
        // 创建Dialog并设置样式主题
        pickerDialog = new Dialog(this, R.style.transparentFrameWindowStyles);
        // The view fills the width and wraps its height inside the dialog styled as a transparent
        // frame.
        pickerDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pickerDialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        // 设置显示位置
        wl.x = 0;
        // The vertical offset is set to the display height, with full width and wrapped height,
        // and these attributes are applied before show().
        wl.y = getWindowManager().getDefaultDisplay().getHeight();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 应用窗口属性
        pickerDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    /**
     * Requests the combined option lists with a sign over an empty map. The response groups are
     * read by position: 0 hospitals, 1 departments, 2 subject directions, 3 titles.
     */
    private void GetHospitalList() {
        Map<String, String> map = new HashMap<>();
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetHospitalSynthesis(map, new MyCallBack<GetHospitslListAllObj>(mContext) {
            @Override
            public void onSuccessful(GetHospitslListAllObj response) {
                if (response.getErrCode() == 0) {
                    mHospitalList.addAll(response.getResponse().get(0).getHospital());
                    // A synthetic "其他" entry with an empty ID is appended after the server
                    // hospitals, so it is always the last choice.
                    GetHospitslListAllObj.ResponseBean.HospitalBean hospitalBean = new GetHospitslListAllObj.ResponseBean.HospitalBean();
                    hospitalBean.setF_HospitalName("其他");
                    hospitalBean.setF_Id("");
                    hospitalBean.setF_SortCode("");
                    mHospitalList.add(hospitalBean);
                    mDepartmentList.addAll(response.getResponse().get(1).getDepartment());
                    mSubjectDirectionList.addAll(response.getResponse().get(2).getSubjectDirection());
                    mTitleInforList.addAll(response.getResponse().get(3).getTitleInfor());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Loads the employment-year items for the fixed enCode; their item codes become
     * EmploymentYears.
     */
    private void GetItemsDetailList() {
        Map<String, String> map = new HashMap<>();
        map.put("enCode", "Yscynx");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetItemsDetailList(map, new MyCallBack<GetItemsDetailList>(mContext) {
            @Override
            public void onSuccessful(GetItemsDetailList response) {
                if (response.getErrCode() == 0) {
                    getItemsDetailListList.addAll(response.getResponse());
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Filters the hospital list by substring as the user types in the dialog search box. It keeps
     * the hospital field and ID in step with the first match.
     */
    class TextWatcher_Enum implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

            // Filtering is skipped while the field reads "其他", so typing a free hospital name does
            // not refilter the list.
            if (!edHospital.getText().toString().equals("其他")) {
                list.clear();
                if (edContent.getText() != null && !edHospital.getText().toString().equals("其他")) {

                    String input_info = edContent.getText().toString();
                    for (int i = 0; i < mHospitalList.size(); i++) {
                        // Plain String.contains, so an empty input matches every hospital and
                        // restores the full list; typing "人民" keeps only names containing it.
                        if (mHospitalList.get(i).getF_HospitalName().contains(input_info)) {
                            list.add(new Pickers(mHospitalList.get(i).getF_HospitalName(), mHospitalList.get(i).getF_Id()));
                        }
                    }
                    // On a match, the first result is preselected, and the listener is replaced
                    // with a hospital-only one because the filtered list always belongs to type
                    // "1".
                    if (list.size() > 0) {
                        edHospital.setText(list.get(0).getShowConetnt());
                        mHospitalListID = list.get(0).getShowId();
                        pickerscrlllview.setData(list);
                        pickerscrlllview.setSelected(0);
                        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
                            @Override
                            public void onSelect(Pickers pickers) {
                                mHospitalListID = pickers.getShowId();
                                edHospital.setText(pickers.getShowConetnt());
                            }
                        });
                    } else {
                        // With no match, the ID becomes the marker and the field shows the typed
                        // text; GetUpdateDoctorRInfor later sends that text as HospitalID.
                        mHospitalListID = "不存在";
                        edHospital.setText(edContent.getText().toString());

                    }

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
