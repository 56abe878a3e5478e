/*
 * Shows the second certification screen from activity_certify_two. Its own init and click hooks
 * add no behaviour.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.view.View;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;

public class CertifyTwoActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_certify_two;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClicked(View v) {

    }
}
