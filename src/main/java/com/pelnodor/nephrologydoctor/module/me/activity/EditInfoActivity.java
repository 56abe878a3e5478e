/*
 * Edits one field of the doctor's profile, chosen by the "type" extra, which is both the screen
 * title and the key for which update request is sent; the "name" extra fills the text in advance.
 * The clear icon follows whether the text is empty, and confirm refuses empty text before handing
 * off to one of three senders. Each sender posts keyID from the stored user_id with the trimmed
 * text, signs the map, and on errCode 0 toasts and closes; otherwise it toasts the server message
 * and stays open.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetUserInfoObj;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class EditInfoActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ed_info)
    EditText edInfo;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Must be non-null and match one of the three labels initUserInfo checks; any other value
     * makes confirm send nothing.
     */
    private String type;
    GetUserInfoObj mresponse;

    @Override
    protected int getContentView() {
        return R.layout.act_edit_info;
    }

    @Override
    protected void initView() {
        type = getIntent().getStringExtra("type");
        tvTitle.setText(type);
        tvInfoTitle.setText(type);
        edInfo.setText(getIntent().getStringExtra("name"));
        // The watcher is added after the text is set, so the pre-filled text does not trigger it;
        // only later edits change the clear icon.
        edInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon whenever RxDataUtils.isNullString counts the text as empty
                // and shows it otherwise.
                if (RxDataUtils.isNullString(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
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
    @OnClick({R.id.tv_back, R.id.tv_sure, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                edInfo.setText("");
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_sure://确认   执行相应的操作
                // The same emptiness test as the watcher decides whether anything is sent; an
                // empty field only shows a toast naming the field.
                if (RxDataUtils.isNullString(edInfo.getText().toString())) {
                    RxToast.normal(type + "不能为空");
                } else {
                    initUserInfo();
                }
                break;
        }
    }

    private void initUserInfo() {
        // The three labels are the specialty, name and resume fields; each one maps to its own
        // update request.
        if (type.equals("擅长")) {
            getUseGoodAtEditFromNet();
        } else if (type.equals("姓名")) {
            getUserNameEditFromNet();
        } else if (type.equals("履历")) {
            getUseResumeEditFromNet();
        }
    }

    /**
     * 修改姓名
     */
    private void getUserNameEditFromNet() {
        // The map holds keyID and UserName; the sign is computed over these two and then added
        // last.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("UserName", edInfo.getText().toString().trim());

        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorUserName(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {//修改成功,跳转到设置界面
                    RxToast.success(response.getErrMsg());
                    // On success, this returns to SettingActivity, which reloads on resume.
                    finish();
                } else {//修改失败
                    // On failure the screen stays open with the typed text, so the doctor can
                    // retry.
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 修改好的个人信息 擅长
     */
    private void getUseGoodAtEditFromNet() {
        // Same request shape as the name update, but the trimmed text goes under BeGoodAt.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("BeGoodAt", edInfo.getText().toString().trim());

        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorBeGoodAt(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {//修改成功,跳转到设置界面
                    RxToast.success(response.getErrMsg());
                    finish();
                } else {//修改失败
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 修改好的个人信息 履历信息
     */
    private void getUseResumeEditFromNet() {
        // Same request shape again, with the trimmed text under Resume.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("Resume", edInfo.getText().toString().trim());

        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorResume(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    finish();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
}
