package com.pelnodor.nephrologydoctor.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.pelnodor.nephrologydoctor.module.user.network.response.GetItemsDetailList;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds the views, then runs initView and initData. Keeps
 * the live screens so that logout can close them all.
 */
public abstract class BaseActivity extends FragmentActivity {

    private static final List<Activity> activities = new ArrayList<>();

    protected Activity mContext;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void onViewClicked(View v) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        activities.add(this);
        setContentView(getContentView());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /** Selects the dictionary entry whose item code is value; no entry is selected if none has it. */
    protected void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        SpinnerAdapter adapter = spinner.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            GetItemsDetailList.ResponseBean item = (GetItemsDetailList.ResponseBean) adapter.getItem(i);
            if (item.getF_ItemCode().equals(value)) {
                spinner.setSelection(i, true);
                break;
            }
        }
    }

    /**
     * Finishes every live screen. Safe to call from any thread: the work is posted to the main
     * thread.
     */
    public void removeALLActivity() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : new ArrayList<>(activities)) {
                    activity.finish();
                }
            }
        });
    }
}
