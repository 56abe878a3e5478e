/*
 * Displays a saved doctor diagnosis and its consultation type name for the record whose id arrives
 * in the "id" extra. It also offers a route to edit that record. The record is fetched in initView
 * and again on every onResume, so returning from EditMedicalActivity shows the updated text. Both
 * the back arrow and the hardware back key jump to MainActivity and close this screen.
 */
package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.view.KeyEvent;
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
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetDoctorDiagnosis;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

//查看诊后预约备忘
public class MemoMessageShowActivity extends BaseActivity {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.ed_category)
    MyEditText ed_category;
    @BindView(R.id.ed_note)
    MyEditText edNote;
    /**
     * Set from the "id" extra in initView; the same value is sent as keyID and forwarded to the
     * editor as "fromid".
     */
    String id="";
    @Override
    protected int getContentView() {
        return R.layout.act_memomessage_show;
    }

    @Override
    protected void initView() {
        id = getIntent().getStringExtra("id");
          GetDoctorDiagnosis(id);
    }
    //跳转至编辑界面
    public void edit(View view){
        Bundle bundle = new Bundle();
        bundle.putString("fromid",id);
        bundle.putString("from","edit");
        RxActivityUtils.skipActivity(MemoMessageShowActivity.this, EditMedicalActivity.class,bundle);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches whenever the screen comes back to the foreground, so text saved by the editor
        // replaces what was shown before.
        GetDoctorDiagnosis(id);
    }

    private void GetDoctorDiagnosis(String id) {
        Map<String, String> map = new HashMap<>();
        // The signature is computed over keyID alone, before "sign" is added to the map.
        map.put("keyID", id);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetDoctorDiagnosis(map, new MyCallBack<GetDoctorDiagnosis>(mContext) {
            @Override
            public void onSuccessful(GetDoctorDiagnosis response) {
                if (response.getErrCode() == 0) {
                    // Only the first result is shown; an empty list leaves both fields unchanged.
                    if (response.getResponse().size() > 0) {
                        edNote.setText(response.getResponse().get(0).getF_DoctorDiagnosis());
                        ed_category.setText(response.getResponse().get(0).getVisitTypeName());
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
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

    @OnClick({R.id.tv_back})
    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                RxActivityUtils.skipActivityAndFinish(mContext, MainActivity.class);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and goes to MainActivity, the same target as the back arrow,
        // instead of returning to the editor.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RxActivityUtils.skipActivityAndFinish(mContext, MainActivity.class);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
