/*
 * Takes a new password entered twice, validates it in the click handler, then sends its MD5 hash
 * with the stored user id to the password-update request and closes on success.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyTextView;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetRegisterOk;
import com.pelnodor.nephrologydoctor.tools.MD5Util;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxDataUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class SetNewPwdActivity extends BaseActivity {


    @BindView(R.id.ed_pwd)
    EditText edPwd;
    @BindView(R.id.ed_pwd_again)
    EditText edPwdAgain;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_sure)
    MyTextView tvSure;


    @Override
    protected int getContentView() {
        return R.layout.act_set_new_pwd;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding is needed before the fields are read in onViewClicked.
        ButterKnife.bind(this);

    }


    @Override
    @OnClick({R.id.tv_back, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.finish();
                break;
            case R.id.tv_sure:
                String pwd = edPwd.getText().toString();
                String pwdAgain = edPwdAgain.getText().toString();
                // Checks run in order and stop at the first failure: empty password, empty
                // confirmation, mismatch, then length.
                if(RxDataUtils.isNullString(pwd)){
                    RxToast.normal("密码不能为空");
                    return;
                }
                else if(RxDataUtils.isNullString(pwdAgain)){
                    RxToast.normal("确认密码不能为空");
                    return;
                }
                else if(!pwd.equals(pwdAgain)){
                RxToast.normal("密码不一致");
                return;
                }
                else if(pwd.length()<6 || pwd.length()>20){
                    RxToast.normal("密码长度需在6-20位之间");
                    return;
                }else {
                    getUserUpdate();
                }

                break;
        }
    }

    /**
     * 更新密码
     */
    private void getUserUpdate() {

        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        // The password is read from the field again and hashed with MD5Util, so the plain text is
        // never placed in the map.
        map.put("Password", MD5Util.MD5(edPwd.getText().toString()));
        // The sign covers keyID and Password and is computed before it is added to the map.
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateDoctorPassword(map, new MyCallBack<GetRegisterOk>(mContext) {
            @Override
            public void onSuccessful(GetRegisterOk response) {
                // Error code 0 closes the screen; any other code shows the server message and
                // keeps the inputs.
                if (response.getErrCode() == 0) {
                    RxToast.success(response.getErrMsg());
                    SetNewPwdActivity.this.finish();
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }
}
