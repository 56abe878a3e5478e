/*
 * Hosts TiePageFragment in the frame layout, with the argument "back" set to true, and handles the
 * back button and a shortcut to MessageActivity.
 */
package com.pelnodor.nephrologydoctor.module.mainpage.activity;

import android.os.Bundle;
import android.view.View;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.tie.fragment.TiePageFragment;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;

public class MyBarActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.activity_my_consult;
    }

    @Override
    protected void initView() {
        // After a recreation the manager has already restored the hall page.
        if (getSupportFragmentManager().findFragmentById(R.id.framelayout) != null) return;
        TiePageFragment tiePageFragment=new TiePageFragment();
        Bundle bundle=new Bundle();
        // The fragment reads this "back" flag; what it changes is decided inside TiePageFragment.
        bundle.putBoolean("back",true);
        tiePageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.framelayout,tiePageFragment).commit();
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
     * Takes a View, so it can serve as a click handler. It copies the stored message count and
     * then opens MessageActivity.
     */
    public void showMessage(View view) {
        // The count is read with MainActivity.getInstance() as context, so that static instance
        // must exist when this runs.
        int count= PreferenceUtils.getPrefInt(MainActivity.getInstance(),"countMessage",0);

        PreferenceUtils.setPrefInt(MyBarActivity.this,"countMessage",count);
        RxActivityUtils.skipActivity(MyBarActivity.this, MessageActivity.class);
    }
}
