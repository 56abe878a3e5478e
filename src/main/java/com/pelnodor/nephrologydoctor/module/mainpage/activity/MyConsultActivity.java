/*
 * Hosts MedicalPageFragmentIndex in the frame layout of activity_my_consult, the layout
 * MyBarActivity also uses. It handles the back button and a shortcut to MessageActivity.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.view.View;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MedicalPageFragmentIndex;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;

public class MyConsultActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_my_consult;
    }

    @Override
    protected void initView() {
        // After a recreation the manager has already restored the consult page.
        if (getSupportFragmentManager().findFragmentById(R.id.framelayout) != null) return;
        MedicalPageFragmentIndex medicalPageFragmentIndex=new MedicalPageFragmentIndex();
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout,medicalPageFragmentIndex).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                finish();
                break;
        }
    }

    /**
     * The stored message count is read with MainActivity.getInstance() as context, so that
     * instance must exist. The count is written again through this activity, and then
     * MessageActivity opens.
     */
    public void showMessage(View view) {
        int count= PreferenceUtils.getPrefInt(MainActivity.getInstance(),"countMessage",0);

        PreferenceUtils.setPrefInt(MyConsultActivity.this,"countMessage",count);
        RxActivityUtils.skipActivity(MyConsultActivity.this, MessageActivity.class);
    }
}
