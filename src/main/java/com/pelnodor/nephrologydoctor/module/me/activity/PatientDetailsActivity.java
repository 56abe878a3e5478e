/*
 * Shows one patient's profile, looked up by the phone number passed in the launching intent.
 * initData sends a signed request, and the success callback fills the avatar, name, sex, age,
 * address and count views and keeps the response in mresponse. The click handler reads mresponse
 * to open that patient's medical records, so the records button does nothing until a lookup has
 * succeeded.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientObj;
import com.pelnodor.nephrologydoctor.module.medical.activity.PatientMedicalShowActivity;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHospitslListAllObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.Pickers;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PatientDetailsActivity extends BaseActivity {


    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 0x66;
    private Dialog photoDialog;
    private Dialog sexDialog;
    private Dialog doctorDialog;
    private Uri imageUri;
    private Uri mCutUri;

    private List<Pickers> list = new ArrayList<>();
    private String[] name;
    private String[] id;
    private String mSexID;

    private String mHospitalListID;//医院列表ID
    private String mDepartmentListID;
    private String mSubjectDirectionListID;
    private String mTitleInforListID;

    private List<GetHospitslListAllObj.ResponseBean.HospitalBean> mHospitalList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.DepartmentBean> mDepartmentList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.SubjectDirectionBean> mSubjectDirectionList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.TitleInforBean> mTitleInforList = new ArrayList<>();
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.iv_userIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;
    @BindView(R.id.tv_user_address)
    TextView tvUserAddress;
    @BindView(R.id.tv_watch_pass)
    TextView tvWatchPass;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    /**
     * Stays null until a lookup returns error code 0, so click handling can tell whether the
     * patient id is available.
     */
    GetPatientObj mresponse;

    @Override
    protected int getContentView() {
        return R.layout.act_patientdetails;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // The lookup runs only here, once per initData call; the screen shows layout defaults
        // until the callback arrives.
        GetPatientInforByPhone();
    }

    /**
     * 根据手机号获取病人信息
     */
    private void GetPatientInforByPhone() {

        Map<String, String> map = new HashMap<>();
        // The phone number comes from the "phone" intent extra and is sent under the key
        // "phonenumber".
        map.put("phonenumber", getIntent().getStringExtra("phone"));
        // The signature is computed over the map before "sign" is added, so the sign is not part
        // of its own input; adding fields after this line would leave them unsigned.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetPatientInforByPhone(map, new MyCallBack<GetPatientObj>(mContext) {
            @Override
            public void onSuccessful(GetPatientObj response) {
                // Error code 0 means success; any other code only shows the server's message and
                // leaves the views and mresponse unchanged.
                if (response.getErrCode()==0){
                    mresponse = response;
                    GetPatientObj.ResponseBean entity = mresponse.getResponse();
                    // The relative head portrait path is appended to a fixed server prefix; if
                    // loading fails the placeholder image is shown instead.
                    Glide.with(mContext)
                            .load("http://app-server.example/" + entity.getF_HeadPortrait())
                            .error(R.mipmap.img13) //图片加载失败时的显示图片
                            .into(ivUserIcon);
                    tvUserName.setText(entity.getF_UserName());
                    // A value of "0" is shown as male and every other value as female.
                    if (entity.getF_Sex().equals("0")) {
                        tvUserSex.setText("男");
                    } else {
                        tvUserSex.setText("女");
                    }
                    tvUserAge.setText(entity.getF_Age());
                    tvUserAddress.setText(entity.getF_Address());
                    tvUserCount.setText(entity.getF_LoginNumber());
                }else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding fills the annotated view fields and connects onViewClicked, so views are only
        // usable after this call.
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_watch_pass})
    public void onViewClicked(View view) {
        // A new bundle is built for every click, but only the records branch puts anything in it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_watch_pass:
                // 病人信息尚未加载完成
                if (mresponse == null) {
                    break;
                }
                // The patient's id is passed under the key "userid", which the records screen
                // reads to know which patient to show.
                bundle.putString("userid", mresponse.getResponse().getF_Id());
                RxActivityUtils.skipActivity(mContext, PatientMedicalShowActivity.class, bundle);
                break;
        }
    }


}
