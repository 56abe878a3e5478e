/*
 * Reuses MyPatientActivity's list, paging and callback, but sets its own title and routes getList
 * to getInvitationDocList.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.pelnodor.nephrologydoctor.R;

public class MyInvitationDocActivity extends MyPatientActivity {
    @BindView(R.id.title)
    TextView title;


    @Override
    protected void initView() {
        super.initView();
        title.setText("我邀请的专家");
    }

    @Override
    protected void getList(String endtime) {
        mInviteController.getInvitationDocList(state, endtime, this);
    }
}
