package com.pelnodor.nephrologydoctor.module.medical.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetPatientMedicalRecord2;
import com.pelnodor.nephrologydoctor.module.user.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Middle page of the read-only health record: the "entity" PeopleFile1Activity passes, with its
 * drug allergies and past illnesses named through the two item lists. next hands the same entity
 * on to PeopleFile3Activity.
 */
public class PeopleFile2Activity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_PatientName)
    TextView tv_PatientName;
    @BindView(R.id.tv_DrugAllergyHistory)
    TextView tv_DrugAllergyHistory;
    @BindView(R.id.tv_PastHistory)
    TextView tv_PastHistory;

    GetPatientMedicalRecord2.ResponseBean entity;

    @Override
    protected int getContentView() {
        return R.layout.act_people_file2;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        tv_title.setText("病史概况");
        entity = (GetPatientMedicalRecord2.ResponseBean) getIntent().getExtras().get("entity");
        if (entity != null) {
            tv_PatientName.setText(entity.getF_PatientName() + "  " + ("0".equals(entity.getF_Sex()) ? "男" : "女"));
            GetItemsDetailList("DrugAllergyHistory");
            GetItemsDetailList("PastHistory");
        }
    }

    public void next(View view) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("entity", entity);
        RxActivityUtils.skipActivity(PeopleFile2Activity.this, PeopleFile3Activity.class, mBundle);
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
                    if (code.equals("DrugAllergyHistory")) {
                        tv_DrugAllergyHistory.setText(names(response.getResponse(), entity.getF_DrugAllergyHistory()));
                    }
                    if (code.equals("PastHistory")) {/*疾病史*/
                        tv_PastHistory.setText(names(response.getResponse(), entity.getF_PastHistory()));
                    }
                } else {
                    RxToast.normal(response.getErrMsg());
                }
            }
        });
    }

    /**
     * Names the items whose name or code is one of the "|"-separated entries, as
     * CheckboxItemAdapter ticks them; entries that match no item follow after 其他. For example,
     * items A(a) and B(b) with "a|x|" give "A、其他：x".
     */
    private String names(List<GetItemsDetailList.ResponseBean> items, String select) {
        List<String> rest = new ArrayList<>();
        if (select != null) {
            for (String entry : select.split("\\|")) {
                if (!entry.equals("")) rest.add(entry);
            }
        }
        String names = "";
        for (GetItemsDetailList.ResponseBean item : items) {
            // a single "|" so that both the code and the name are taken out when both are listed
            if (rest.remove(item.getF_ItemCode()) | rest.remove(item.getF_ItemName())) {
                names += (names.equals("") ? "" : "、") + item.getF_ItemName();
            }
        }
        if (rest.size() > 0) {
            names += (names.equals("") ? "" : "、") + "其他：" + TextUtils.join("、", rest);
        }
        return names.equals("") ? "无" : names;
    }
}
