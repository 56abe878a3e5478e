/*
 * Shows the first certification screen. Its only handled action is the right-hand icon, which
 * opens CertifyTwoActivity through RxActivityUtils.skipActivity. The other lifecycle hooks here
 * are empty.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.view.View;

import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.vondear.rxtools.RxActivityUtils;

public class CertifyOneActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_certify_one;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({ R.id.iv_right})
    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.iv_right:
                RxActivityUtils.skipActivity(this,CertifyTwoActivity.class);
                break;
        }
    }
}
