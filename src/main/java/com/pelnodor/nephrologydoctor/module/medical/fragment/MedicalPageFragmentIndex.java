/*
 * Hosts two child fragments in one container and switches between them with two header tabs.
 * onCreateView first looks up both children by tag, so children the child manager already holds
 * are reused, and adds the consult child as the default if it is absent. A tab click recolors both
 * headers, shows or lazily adds the chosen child under its tag, and hides the other one. The tags
 * "consult" and "video" must match between the adds and the lookups.
 */
package com.pelnodor.nephrologydoctor.module.medical.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;

public class MedicalPageFragmentIndex extends BaseFragment {


    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.attention_line)
    View attentionLine;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.release_line)
    View releaseLine;
    /**
     * Public fields; the video child stays null until its tab is first selected, unless it was
     * found by tag.
     */
    public MyConsultFragment myConsultFragment;
    public MyConsultVideoFragment myConsultVideoFragment;
    /**
     * Resolved once in initView and zero until initColor runs, so the tab handlers rely on
     * initView having run first.
     */
    private int color7c;
    private int color99;
    private int colorF7;
    private int colorE9;
    @BindView(R.id.layout_attention)
    LinearLayout layoutAttention;
    @BindView(R.id.layout_release)
    LinearLayout layoutRelease;
    @BindView(R.id.tv_back)
    TextView tvBack;

    @Override
  protected int getContentView() {
    return R.layout.frag_medical_pageindex;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  protected void initView() {
        initColor();

  }
    private void initColor() {
        colorF7 = mContext.getResources().getColor(R.color.gray_f7);
        color99 = mContext.getResources().getColor(R.color.gray_99);
        color7c = mContext.getResources().getColor(R.color.green_7c);
        colorE9 = mContext.getResources().getColor(R.color.green_e9);
    }


    @Override
    protected void initData() {

    }

    @Override
    @OnClick({R.id.tv_back, R.id.layout_attention, R.id.layout_release})
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back: // 返回
                // Closes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.layout_attention://就诊的接单
                // Selected tab gets green text on a light green background with its underline
                // shown; the other tab turns gray on light gray with its underline hidden.
                tvAttention.setTextColor(color7c);
                tvAttention.setBackgroundColor(colorE9);
                attentionLine.setVisibility(View.VISIBLE);
                tvRelease.setTextColor(color99);
                tvRelease.setBackgroundColor(colorF7);
                releaseLine.setVisibility(View.GONE);
                // onCreateView always sets this child, so once the view exists this click takes
                // the show branch.
                if (myConsultFragment == null) {
                    myConsultFragment = new MyConsultFragment();
                    getChildFragmentManager().beginTransaction().add(R.id.layout_tie_content, myConsultFragment, "consult").commit();
                } else {
                    showFragment(myConsultFragment);
                }

                // Hiding is skipped when the video child was never created or is already hidden.
                hideFragment(myConsultVideoFragment);

                break;
            case R.id.layout_release://线上的接单
                tvRelease.setTextColor(color7c);
                tvRelease.setBackgroundColor(colorE9);
                releaseLine.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(color99);
                tvAttention.setBackgroundColor(colorF7);
                attentionLine.setVisibility(View.GONE);
                // The first selection adds the video child under the "video" tag; later selections
                // only show it.
                if (myConsultVideoFragment == null) {
                    myConsultVideoFragment = new MyConsultVideoFragment();
                    getChildFragmentManager().beginTransaction().add(R.id.layout_tie_content, myConsultVideoFragment, "video").commit();
                } else {
                    showFragment(myConsultVideoFragment);
                }
                hideFragment(myConsultFragment);

                break;

        }
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            // Unlike the commit used for adds, commitAllowingStateLoss does not throw if the state
            // has already been saved; null fragments are ignored.
            getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }
    protected void hideFragment(Fragment fragment) {
        // Skips the transaction when there is nothing to hide.
        if (fragment != null && !fragment.isHidden()) {
            getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        //设置默认加载的Fragment, unless the tabs kept from before are back with the view
        myConsultFragment = (MyConsultFragment) getChildFragmentManager().findFragmentByTag("consult");
        myConsultVideoFragment = (MyConsultVideoFragment) getChildFragmentManager().findFragmentByTag("video");
        // A new consult child is added only when none was found by tag, so a child the manager
        // already holds is not added to the container a second time.
        if (myConsultFragment == null) {
            myConsultFragment = new MyConsultFragment();
            getChildFragmentManager().beginTransaction().add(R.id.layout_tie_content, myConsultFragment, "consult").commit();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
