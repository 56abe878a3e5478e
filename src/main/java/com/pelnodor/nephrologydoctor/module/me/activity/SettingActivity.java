/*
 * Shows and edits the signed-in doctor's profile, and handles logout. Each onResume reloads the
 * profile, the hospital, department and title lists, and the list of employment-year options. The
 * hospital, department, title, years and sex rows open a bottom picker, and confirming it posts
 * the chosen id to that field's own update request; the name, good-at and resume rows open
 * EditInfoActivity. The avatar row runs a camera capture or a gallery pick, then a 1:1 crop
 * written to a file, then a Base64 upload, and the returned URL is saved as the head portrait
 * before the profile is reloaded. Each request fills a map, signs it with GetSign and only then
 * adds the sign.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.customview.MyCheckBox;
import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetDeleteUnicastByUserId;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUpdateImage;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetHospitslListAllObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.module.user.network.response.Pickers;
import com.pelnodor.nephrologydoctor.tools.BitmapTools;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.PickerScrollView;
import com.hyphenate.chat.EMClient;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Screen state is split between the bound views, the option lists filled by the network callbacks,
 * and the ids held while a picker is open. The pickers read the option lists, so a picker opened
 * before its list request has returned shows no entries.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Each show method builds a new Dialog and overwrites its field. The button listeners and
     * onRequestPermissionsResult dismiss whichever dialog the field holds at that moment.
     * sexDialog is never assigned here.
     */
    private Dialog photoDialog, sexDialog, pickerDialog;
    /**
     * Request codes for startActivityForResult. Camera and gallery results each start a crop under
     * REQUEST_CROP, and only the crop result uploads an image.
     */
    private static final int REQUEST_CAMERA = 100;
    private static final int REQUEST_GALLERY = 101;
    private static final int REQUEST_CROP = 102;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.iv_userIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_sex)
    TextView tvUserSex;

    @BindView(R.id.tv_user_hospital)
    TextView tvUserHospital;
    @BindView(R.id.tv_user_department)
    TextView tvUserDepartment;
    @BindView(R.id.tv_user_title)
    TextView tvUserTitle;

    @BindView(R.id.tv_user_years)
    TextView tvUserYears;
    @BindView(R.id.tv_user_good)
    TextView tvUserGood;
    @BindView(R.id.tv_user_Resume)
    TextView tvUserResume;
    @BindView(R.id.tv_update_pass)
    TextView tvUpdatePass;
    /**
     * Scratch arrays for picker types 4 and 5. Each opening of those pickers replaces them, and
     * they hold parallel id and label entries at the same index.
     */
    private String[] id;
    private String[] name;
    private Uri imageUri;

    /**
     * File URI where the crop activity writes its result. cropGallery and cropCamera set it before
     * starting the crop, and the REQUEST_CROP branch opens it. It is saved in the instance state
     * so the result can still be read if this screen is recreated meanwhile.
     */
    private Uri mCutUri;
    /**
     * Entries handed to the picker view. The same list object is cleared and refilled on every
     * showPickerDialog call.
     */
    private List<Pickers> list = new ArrayList<>();

    /**
     * Ids picked but not yet sent. A picker sets its id to the first entry when it opens and to
     * the chosen entry on each onSelect, and the confirm button sends whatever value is held then.
     */
    private String mSexID, mHospitalListID, mDepartmentListID, mTitleInforListID, EmploymentYears;

    /**
     * Filled only by GetHospitalList. Each successful reply clears and refills all three lists, so
     * repeated onResume calls do not add duplicates.
     */
    private List<GetHospitslListAllObj.ResponseBean.HospitalBean> mHospitalList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.DepartmentBean> mDepartmentList = new ArrayList<>();
    private List<GetHospitslListAllObj.ResponseBean.TitleInforBean> mTitleInforList = new ArrayList<>();

    /**
     * Employment-year options, replaced by each successful GetItemsDetailList reply. Picker type 4
     * reads F_ItemCode as the id and F_ItemName as the label.
     */
    private List<GetItemsDetailList.ResponseBean> getItemsDetailListList = new ArrayList<>();


    @Override
    protected int getContentView() {
        return R.layout.act_setting;
    }

    @Override
    protected void initView() {

    }


    /**
     * Set only after a successful profile load with a non-null body. photo() and the
     * update-password click read it: until GetUserInfo has returned, the photos wait and the
     * password screen opens with an empty phone number.
     */
    GetUserInfoObj mresponse;

    public void photo(View view) {
        // Returns silently until the profile has loaded. The two strings are passed to
        // PhotoActivity as they are, under the keys "img" and "imgTitle".
        if (mresponse == null) return;
        String F_ImgWrapList = mresponse.getResponse().getF_ImgWrapList();
        String F_ImgTitleList = mresponse.getResponse().getF_ImgTitleList();
        Bundle bundle = new Bundle();
        bundle.putString("img", F_ImgWrapList);
        bundle.putString("imgTitle", F_ImgTitleList);
        RxActivityUtils.skipActivity(mContext, PhotoActivity.class, bundle);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // All three requests run on every resume, so values edited in EditInfoActivity or changed
        // here show again when the screen comes back. They are independent and can return in any
        // order.
        GetUserInfo();
        GetHospitalList();
        GetItemsDetailList();
    }

    private void GetUserInfo() {
        Map<String, String> map = new HashMap<>();
        // The user id comes from preferences, and an empty string is sent if none is stored. The
        // sign is computed before "sign" is added, so it covers keyID only.
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoctorInfor(map, new MyCallBack<GetUserInfoObj>(mContext) {
            @Override
            public void onSuccessful(GetUserInfoObj response) {
                // errCode 0 means success; any other code shows the server message and leaves the
                // views and mresponse unchanged. A success with a null body also changes nothing.
                if (response.getErrCode() == 0) {
                    if (response.getResponse() != null) {
                        mresponse = response;
                        // The avatar is loaded only when a path is present, by appending it to the
                        // fixed base URL. If loading fails, the img13 placeholder is shown
                        // instead.
                        if (response.getResponse().getF_HeadPortrait() != null) {
                            Glide.with(mContext)
                                    .load("http://web.doctor-app.example/" + response.getResponse().getF_HeadPortrait())
                                    .error(R.mipmap.img13)
                                    .into(ivUserIcon);
                        }
                        tvUserName.setText(response.getResponse().getF_UserName());
                        String f_sex = response.getResponse().getF_Sex();
                        // "0" shows 男 and any other non-empty value shows 女, the same ids the sex
                        // picker uses. A null or empty value leaves the previous text in place.
                        if (f_sex != null && !f_sex.equals("")) {
                            if (response.getResponse().getF_Sex().equals("0")) {
                                tvUserSex.setText("男");
                            } else {
                                tvUserSex.setText("女");
                            }
                        }

                        tvUserHospital.setText(response.getResponse().getF_HospitalName());
                        tvUserDepartment.setText(response.getResponse().getF_DepartmentName());
                        tvUserTitle.setText(response.getResponse().getF_TitleName());
                        tvUserYears.setText(response.getResponse().getF_EmploymentYears());
                        tvUserGood.setText(response.getResponse().getF_BeGoodAt());
                        tvUserResume.setText(response.getResponse().getF_Resume());
                    }
                } else
                    RxToast.normal(response.getErrMsg());

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding comes after super.onCreate so that the @BindView fields resolve against the
        // layout set up there.
        ButterKnife.bind(this);
        // A crop started before the system recreated this screen returns to the new one.
        if (savedInstanceState != null) {
            mCutUri = savedInstanceState.getParcelable("cutUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; the value may be null if no crop has been started.
        outState.putParcelable("cutUri", mCutUri);
    }

    private void GetHospitalList() {
        Map<String, String> map = new HashMap<>();
        // The map is empty here, so the sign is computed over no parameters and is the only value
        // sent.
        String sign = GetSign.getSign(map);
        map.put("sign" ,sign);
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetHospitalSynthesis(map, new MyCallBack<GetHospitslListAllObj>(mContext) {
            @Override
            public void onSuccessful(GetHospitslListAllObj response) {
                if (response.getErrCode() == 0) {
                    // Entries 0, 1 and 3 hold hospitals, departments and titles
                    mHospitalList.clear();
                    mDepartmentList.clear();
                    mTitleInforList.clear();
                    // The reply is used by fixed index: entries 0, 1 and 3 are read and entry 2 is
                    // ignored. If the reply has fewer than four entries, get(3) throws.
                    mHospitalList.addAll(response.getResponse().get(0).getHospital());
                    mDepartmentList.addAll(response.getResponse().get(1).getDepartment());
                    mTitleInforList.addAll(response.getResponse().get(3).getTitleInfor());
                } else
                    RxToast.normal(response.getErrMsg());

            }
        });
    }

    private void GetItemsDetailList() {
        Map<String, String> map = new HashMap<>();
        // A fixed code selects which item list the server returns. The sign covers it, so it must
        // be in the map before getSign runs.
        map.put("enCode" ,"Yscynx");
        String sign = GetSign.getSign(map);
        map.put("sign" ,sign);
        com.pelnodor.nephrologydoctor.module.user.network.ApiRequest.GetItemsDetailList(map, new MyCallBack<GetItemsDetailList>(mContext) {
            @Override
            public void onSuccessful(GetItemsDetailList response) {
                if (response.getErrCode() == 0) {
                    getItemsDetailListList.clear();
                    getItemsDetailListList.addAll(response.getResponse());
                } else
                    RxToast.normal(response.getErrMsg());

            }
        });
    }

    /**
     * Runs only after the online-state update has succeeded. Its callback does the local sign-out
     * whatever errCode the reply carries: a new thread logs out of the chat client, clears
     * user_id, sets isLogin to "false", sets isFirstInput to true and then calls
     * removeALLActivity.
     */
    private void GetDeleteUnicastByUserId() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDeleteUnicastByUserId(map, new MyCallBack<GetDeleteUnicastByUserId>(mContext) {
            @Override
            public void onSuccessful(GetDeleteUnicastByUserId response) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        EMClient.getInstance().logout(true);
                        PreferenceUtils.setPrefString(mContext, "user_id", "");
                        PreferenceUtils.setPrefString(mContext, "isLogin", "false");
                        PreferenceUtils.setPrefBoolean(mContext, "isFirstInput", true);
                        removeALLActivity();
                    }
                }).start();
            }
        });
    }

    /**
     * First step of exit-login. Only errCode 0 continues to GetDeleteUnicastByUserId; any other
     * code shows an error toast, and the user stays signed in with every local flag unchanged.
     */
    private void GetUpdateOnlineState(String onlineState) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("onlineState", onlineState);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest.GetUpdateOnlineState(map, new MyCallBack<GetUpdateOnlineState>(mContext) {
            @Override
            public void onSuccessful(GetUpdateOnlineState response) {
                if (response.getErrCode() == 0) {
                    GetDeleteUnicastByUserId();
                } else
                    RxToast.error(response.getErrMsg());
            }
        });
    }

    @Override
    @OnClick({R.id.tv_exit_login, R.id.iv_back, R.id.rl_photo, R.id.tv_user_name, R.id.tv_user_sex, R.id.tv_user_hospital, R.id.tv_user_department,
            R.id.tv_user_title, R.id.tv_user_years, R.id.tv_user_good, R.id.tv_user_Resume, R.id.tv_update_pass})
    public void onViewClicked(View view) {
        // One bundle is shared by all cases; only the branches that start another screen fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.iv_back:
                // Ask listeners to refresh before closing
                Intent intent = new Intent("android.intent.action.CART_BROADCAST");
                intent.putExtra("data", "refresh");
                // The same intent goes both to local receivers and as a system-wide broadcast, so
                // a listener registered either way receives "refresh".
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                sendBroadcast(intent);
                finish();
                break;
            case R.id.tv_exit_login:
                // The value passed is sent to the server unchanged as onlineState.
                GetUpdateOnlineState("2");
                break;
            case R.id.tv_update_pass:
                // The phone number travels under the key "type", the same key the edit rows use
                // for their label.
                bundle.putString("type", mresponse == null ? "" : mresponse.getResponse().getF_Phone());
                RxActivityUtils.skipActivity(mContext, UpdatePwdActivity.class, bundle);
                break;
            case R.id.rl_photo:
                showPhotoDialog();
                break;
            case R.id.tv_user_name:
                // EditInfoActivity receives a fixed label in "type" and the field's current text
                // in "name". The edited value appears here when onResume reloads the profile.
                bundle.putString("type", "姓名");
                bundle.putString("name", tvUserName.getText().toString());
                RxActivityUtils.skipActivity(mContext, EditInfoActivity.class, bundle);
                break;
            case R.id.tv_user_good:
                bundle.putString("type", "擅长");
                bundle.putString("name", tvUserGood.getText().toString());
                RxActivityUtils.skipActivity(mContext, EditInfoActivity.class, bundle);
                break;
            case R.id.tv_user_Resume:
                bundle.putString("type", "履历");
                bundle.putString("name", tvUserResume.getText().toString());
                RxActivityUtils.skipActivity(mContext, EditInfoActivity.class, bundle);
                break;
            case R.id.tv_user_hospital:
                // Type codes "1" to "5" stand for hospital, department, title, years and sex. The
                // same code is tested in three places in showPickerDialog: when filling the list,
                // in onSelect and on confirm. A new type must be added to all three, otherwise it
                // falls into the sex branches.
                showPickerDialog("1");
                break;
            case R.id.tv_user_department:
                showPickerDialog("2");
                break;
            case R.id.tv_user_title:
                showPickerDialog("3");
                break;
            case R.id.tv_user_years:
                showPickerDialog("4");
                break;
            case R.id.tv_user_sex:
                showPickerDialog("5");
                break;
        }
    }

    /**
     * Builds a bottom picker for one field. Opening it fills the shared list, shows the first
     * entry in the field and holds its id. Scrolling updates the text and id at once. Only the
     * confirm button sends the id to the server, so dismissing the dialog leaves changed text that
     * was never saved.
     */
    private void showPickerDialog(String mtype) {
        View view = getLayoutInflater().inflate(R.layout.dialog_rll_choose, null);
        PickerScrollView pickerscrlllview = view.findViewById(R.id.pickerscrlllview);
        Button mButton = view.findViewById(R.id.picker_yes);
        if (mtype.equals("1")) {
            list.clear();
            for (int i = 0; i < mHospitalList.size(); i++) {
                // Each pass writes element 0 again, so after the loop the field shows the first
                // hospital and its id is held, in line with setSelected(0). With an empty list
                // nothing is written, and the previous id is kept, or stays null.
                tvUserHospital.setText(mHospitalList.get(0).getF_HospitalName());
                mHospitalListID = mHospitalList.get(0).getF_Id();
                list.add(new Pickers(mHospitalList.get(i).getF_HospitalName(), mHospitalList.get(i).getF_Id()));
            }
        } else if (mtype.equals("2")) {
            list.clear();
            for (int i = 0; i < mDepartmentList.size(); i++) {
                mDepartmentListID = mDepartmentList.get(0).getF_Id();
                tvUserDepartment.setText(mDepartmentList.get(0).getF_DepartmentName());
                list.add(new Pickers(mDepartmentList.get(i).getF_DepartmentName(), mDepartmentList.get(i).getF_Id()));
            }
        } else if (mtype.equals("3")) {
            list.clear();
            for (int i = 0; i < mTitleInforList.size(); i++) {
                mTitleInforListID = mTitleInforList.get(0).getF_Id();
                tvUserTitle.setText(mTitleInforList.get(0).getF_TitleName());
                list.add(new Pickers(mTitleInforList.get(i).getF_TitleName(), mTitleInforList.get(i).getF_Id()));
            }
        } else if (mtype.equals("4")) {
            list.clear();
            // The arrays are sized to the reply. For example, 5 year options give indices 0 to 4
            // in both id and name.
            id = new String[getItemsDetailListList.size()];
            name = new String[getItemsDetailListList.size()];

            for (int i = 0; i < getItemsDetailListList.size(); i++) {
                id[i] = getItemsDetailListList.get(i).getF_ItemCode();
                name[i] = getItemsDetailListList.get(i).getF_ItemName();
            }

            for (int i = 0; i < name.length; i++) {
                // As with the other types, this leaves the first option shown and its code held
                // before the user scrolls.
                tvUserYears.setText(name[0]);
                EmploymentYears = id[0];
                list.add(new Pickers(name[i], id[i]));
            }
        } else {
            list.clear();
            // Fixed ids "0" and "1" match the values GetUserInfo maps to the two labels.
            id = new String[]{"0", "1"};
            name = new String[]{"男", "女"};

            for (int i = 0; i < name.length; i++) {
                mSexID = id[0];
                tvUserSex.setText(name[0]);
                list.add(new Pickers(name[i], id[i]));
            }
        }
        pickerscrlllview.setData(list);
        // Selecting index 0 matches the first-entry defaults written above, so confirming without
        // scrolling sends the first entry's id.
        pickerscrlllview.setSelected(0);
        // mtype is captured by the listeners, so each dialog keeps the type it was opened with,
        // even after a later call replaces pickerDialog.
        pickerscrlllview.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(Pickers pickers) {
                if (mtype.equals("1")) {
                    mHospitalListID = pickers.getShowId();
                    tvUserHospital.setText(pickers.getShowConetnt());
                } else if (mtype.equals("2")) {
                    mDepartmentListID = pickers.getShowId();
                    tvUserDepartment.setText(pickers.getShowConetnt());
                } else if (mtype.equals("3")) {
                    mTitleInforListID = pickers.getShowId();
                    tvUserTitle.setText(pickers.getShowConetnt());
                }else if (mtype.equals("4")) {
                    EmploymentYears = pickers.getShowId();
                    tvUserYears.setText(pickers.getShowConetnt());
                } else {
                    mSexID = pickers.getShowId();
                    tvUserSex.setText(pickers.getShowConetnt());
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pickerDialog is assigned below, before show(), so it is set by the time the
                // button can be clicked. Each call builds a new dialog and overwrites the field.
                pickerDialog.dismiss();
                // Sends the held id to the update request for this type. Each success only shows a
                // toast; the field text already shows the choice, because onSelect set it.
                if (mtype.equals("1")) {
                    initHospital(mHospitalListID);
                } else if (mtype.equals("2")) {
                    initDepartment(mDepartmentListID);
                } else if (mtype.equals("3")) {
                    initDoctorTitle(mTitleInforListID);
                }else if (mtype.equals("4")) {
                    GetUpdateDoctorEmploymentYears(EmploymentYears);
                } else
                    initSex(mSexID);
            }
        });
        pickerDialog = new Dialog(this, R.style.transparentFrameWindowStyles);
        pickerDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = pickerDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset equals the display height and the width matches the parent, which pushes
        // the dialog toward the bottom edge as a full-width sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(wl);
        // Tapping outside dismisses the sheet without sending anything.
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    private void initSex(String mSex) {
        // Each single-field update below follows the same pattern: keyID plus one value are signed
        // and posted, and the toast shows the server message for either outcome.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("Sex", mSex);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorSex(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    private void initHospital(String mHospital) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("HospitalID", mHospital);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorHospital(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    private void initDepartment(String mDepartment) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("DepartmentID", mDepartment);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorDepartment(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    private void initDoctorTitle(String mDoctorTitle) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("TitleID", mDoctorTitle);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorTitle(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    private void GetUpdateDoctorEmploymentYears(String mYears) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("EmploymentYears", mYears);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorEmploymentYears(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    /**
     * Builds the bottom sheet for changing the avatar. Each button checks its permissions first:
     * when they are missing it only requests them and leaves the sheet open, and
     * onRequestPermissionsResult finishes the action once they are granted.
     */
    private void showPhotoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_photo_choose, null);
        MyCheckBox btnPic = view.findViewById(R.id.btn_pic);
        MyCheckBox btnCamera = view.findViewById(R.id.btn_camera);
        MyTextView btnCancel = view.findViewById(R.id.btn_cancel);
        btnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_pic requires the camera and both storage permissions and uses request code
                // 1. When all three are already granted, it dismisses the sheet and starts
                // camera().
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    photoDialog.dismiss();
                    camera();
                }
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_camera requires only write-storage and uses request code 2. When that is
                // granted, it dismisses the sheet and starts gallery().
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    photoDialog.dismiss();
                    gallery();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoDialog.dismiss();
            }
        });
        photoDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        photoDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = photoDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        photoDialog.onWindowAttributesChanged(wl);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.show();
    }

    private void gallery() {
        // An empty output_image.jpg is created in the storage root and its URI is put in the
        // intent. The picked image itself comes back as data.getData(), and that is what
        // cropGallery uses.
        File outputImage = new File(Environment.getExternalStorageDirectory(), "output_image.jpg");
        imageUri = Uri.fromFile(outputImage);
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_GALLERY);
    }

    private void camera() {
        // The capture file sits in the external cache as output.png. cropCamera rebuilds the same
        // path, so both names must stay the same.
        File outputfile = new File(getExternalCacheDir(), "output.png");
        try {
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Uri imageuri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageuri = FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider", outputfile);
        } else {
            imageuri = Uri.fromFile(outputfile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, and no crop or upload follows.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The capture intent returns no image in data, so cropCamera reopens the file
                    // that camera() wrote.
                    cropCamera();
                    break;
                case REQUEST_GALLERY:
                    if (data != null) {
                        cropGallery(data.getData());
                    } else {
                        Toast.makeText(this, "打开图库失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case REQUEST_CROP:
                    // try-with-resources closes the stream after decoding. The image comes from
                    // mCutUri and not from the intent, because the crop writes to a file.
                    try (InputStream in = getContentResolver().openInputStream(mCutUri)) {
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        ivUserIcon.setImageBitmap(bitmap);
                        postUserPhotoEditToNet(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void postUserPhotoEditToNet(Bitmap photo) {
        String file = BitmapTools.getBitmapStrBase64(photo);
        // nextInt(10000) gives 0 to 9999, so the upload name is, for example, "4821image.png". The
        // prefix lowers the chance that two uploads share a name.
        int rndint = new Random().nextInt(10000);
        Map<String, String> map = new HashMap<>();
        map.put("Base64Str", file);
        map.put("saveName", rndint + "image.png");
        map.put("type", "1");
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.UploadImg(map, new MyCallBack<GetUpdateImage>(mContext) {
            @Override
            public void onSuccessful(GetUpdateImage response) {
                if (response.getErrCode() == 0) {
                    // Only the URL returned by the server is saved to the profile, through a
                    // second request.
                    UploadImg(response.getResponse().getImgUrl());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });

    }

    private void UploadImg(String mUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("HeadPortrait", mUrl);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdatPHeadPortrait(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    // Reloads the profile so the avatar is loaded again from the newly saved URL.
                    GetUserInfo();
                    RxToast.success(response.getErrMsg());
                } else
                    RxToast.normal(response.getErrMsg());
            }
        });
    }

    /**
     * Starts the crop for a gallery image, writing into cutcamera.png in the storage root. Any old
     * file there is deleted first, so a stale crop is never read back.
     */
    private void cropGallery(Uri uri) {
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (cutfile.exists()) {
                cutfile.delete();
            }
            cutfile.createNewFile();
            Log.d("", "CutForPhoto: " + cutfile);

            Uri outputUri = Uri.fromFile(cutfile);
            // Set before the crop starts, because the REQUEST_CROP branch reads the image from
            // this URI.
            mCutUri = outputUri;
            Log.d("", "mCameraUri: " + mCutUri);

            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // The crop is requested at 1:1 and 200 by 200 pixels, scaled, as JPEG, with face
            // detection off.
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            // No bitmap is returned in the intent; the result goes only to the EXTRA_OUTPUT file.
            intent.putExtra("return-data", false);
            if (uri != null) {
                intent.setDataAndType(uri, "image/*");
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void cropCamera() {
        // Rebuilds the location camera() wrote to: external cache plus "output.png".
        String path = getExternalCacheDir().getPath();
        try {
            String name = "output.png";
            File cutfile = new File(Environment.getExternalStorageDirectory().getPath(), "cutcamera.png");
            if (cutfile.exists()) {
                cutfile.delete();
            }
            cutfile.createNewFile();
            Intent intent = new Intent("com.android.camera.action.CROP");
            File camerafile = new File(path, name);
            Uri imageUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The crop app can read the FileProvider URI only through this read grant. Below
                // API 24 a plain file URI is used and no grant is added.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                imageUri = FileProvider.getUriForFile(this, "com.pelnodor.nephrologydoctor.fileProvider", camerafile);
            } else {
                imageUri = Uri.fromFile(camerafile);
            }
            Uri outputUri = Uri.fromFile(cutfile);
            // The same cutcamera.png target as cropGallery, so both flows end in the same
            // REQUEST_CROP read.
            mCutUri = outputUri;
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            if (imageUri != null) {
                intent.setDataAndType(imageUri, "image/*");
            }
            if (outputUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            }
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            startActivityForResult(intent, REQUEST_CROP);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is checked, which for code 1 is CAMERA and for code 2 is
        // write-storage. Codes 1 and 2 finish the action a sheet button started; other codes go to
        // the superclass.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    camera();
                    photoDialog.dismiss();
                }
                break;
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    gallery();
                    photoDialog.dismiss();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press broadcasts the same "refresh" intent as iv_back and closes the
        // screen. Key repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            Intent intent = new Intent("android.intent.action.CART_BROADCAST");
            intent.putExtra("data", "refresh");
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
            sendBroadcast(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
