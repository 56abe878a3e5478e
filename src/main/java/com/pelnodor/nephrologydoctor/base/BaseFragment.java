/*
 * Gives each subclass one fixed order when its view is created: take the context, inflate without
 * attaching to the container, bind the views, run initView and then initData, and return the root
 * for the fragment manager to attach.
 */
package com.pelnodor.nephrologydoctor.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab and list fragments: inflates getContentView(), binds the views, then runs
 * initView and initData.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    private Unbinder baseUnbinder;

    protected abstract int getContentView();

    protected abstract void initView();

    protected abstract void initData();

    protected void onViewClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View root = inflater.inflate(getContentView(), container, false);
        // The unbinder is kept so onDestroyView can release the bound views; initView and initData
        // run after this line, so their view fields are already set.
        baseUnbinder = ButterKnife.bind(this, root);
        initView();
        initData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseUnbinder.unbind();
    }
}
