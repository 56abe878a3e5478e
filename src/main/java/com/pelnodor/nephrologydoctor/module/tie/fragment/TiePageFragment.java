/*
 * Hosts a two-tab page that swaps an attention list and a release list inside
 * R.id.layout_tie_content, plus an optional back button. onCreateView binds the views with
 * ButterKnife and makes sure the attention tab is attached. onViewClicked then restyles the tab
 * headers and shows one child while hiding the other, creating the release child on its first tap.
 * Both children are registered under the tags "attention" and "release", so a recreated view can
 * recover them from the fragment manager. The four colour fields are loaded by initView and shared
 * by both click branches.
 */
package com.pelnodor.nephrologydoctor.module.tie.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseFragment;
import com.pelnodor.nephrologydoctor.module.index.activity.MainActivity;
import com.pelnodor.nephrologydoctor.module.user.activity.ConversationListActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.vondear.rxtools.RxActivityUtils;

public class TiePageFragment extends BaseFragment {
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.layout_attention)
    LinearLayout layoutAttention;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.layout_release)
    LinearLayout layoutRelease;
    @BindView(R.id.release_line)
    View releaseLine;
    @BindView(R.id.attention_line)
    View attentionLine;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the bound view
     * fields are only usable between those two calls.
     */
    Unbinder unbinder;
    /**
     * Kept so tab clicks can show or hide the existing child instead of adding a second one;
     * refreshed from the manager by tag in onCreateView.
     */
    private AttentionFragment attentionFragment;
    private ReleaseFragment releaseFragment;
    /**
     * Stay 0 until initColor runs; 7c text on an e9 background marks the selected tab header, 99
     * text on f7 the unselected one.
     */
    private int colorF7, color99, color7c, colorE9;//状态对应的颜色值

    @Override
    protected int getContentView() {
        return R.layout.frag_tie_page;
    }

    @Override
    protected void initView() {
        initColor();
    }

    @Override
    public void onResume() {
        super.onResume();

        PreferenceUtils.getPrefInt(MainActivity.getInstance(), "countMessage", 0);
    }

    /**
     * Resolves the colour resources through mContext, so mContext must already be set when
     * initView calls this.
     */
    private void initColor() {
        colorF7 = mContext.getResources().getColor(R.color.gray_f7);
        color99 = mContext.getResources().getColor(R.color.gray_99);
        color7c = mContext.getResources().getColor(R.color.green_7c);
        colorE9 = mContext.getResources().getColor(R.color.green_e9);
    }
    @Override
    protected void initData() {
        // The back button shows only when the arguments hold "back" set to true; a missing key
        // reads as false, so arguments of {back:false}, arguments without the key, or no arguments
        // at all all give GONE.
        Bundle bundle=getArguments();
        if (bundle!=null){
            boolean isBack=bundle.getBoolean("back",false);
            tvBack.setVisibility(isBack==true?View.VISIBLE:View.GONE);
        }else {
            tvBack.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * 跳转到消息页面
     *
     * @param view
     */
    public void showMessage(View view) {
        RxActivityUtils.skipActivity(mContext, ConversationListActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // The annotated view fields stay null until this bind runs, so nothing may touch tvBack or
        // the tab views before it.
        unbinder = ButterKnife.bind(this, root);

        // The attention tab is added up front so it is the page shown first. The release tab is
        // only created on its first tap. When this view is created again, the tabs the manager
        // already holds are taken back by their tags instead of being added once more.
        attentionFragment = (AttentionFragment) getFragmentManager().findFragmentByTag("attention");
        releaseFragment = (ReleaseFragment) getFragmentManager().findFragmentByTag("release");
        if (attentionFragment == null) {
            attentionFragment = new AttentionFragment();
            getFragmentManager().beginTransaction()
                    .add(R.id.layout_tie_content, attentionFragment, "attention")
                    .commit();
        }
        return root;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound views, so the fields no longer point at the
        // views of the destroyed layout.
        unbinder.unbind();
    }

    @OnClick({R.id.layout_attention, R.id.layout_release, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_attention://关注
                // Selecting attention: highlight its header and show its underline, then dim the
                // release header and hide its underline.
                tvAttention.setTextColor(color7c);
                tvAttention.setBackgroundColor(colorE9);
                attentionLine.setVisibility(View.VISIBLE);
                tvRelease.setTextColor(color99);
                tvRelease.setBackgroundColor(colorF7);
                releaseLine.setVisibility(View.GONE);

                // Usually non-null because onCreateView attached it; the add branch covers the
                // case where it is still missing.
                if (attentionFragment == null) {
                    attentionFragment = new AttentionFragment();
                    getFragmentManager().beginTransaction()
                            .add(R.id.layout_tie_content, attentionFragment, "attention")
                            .commit();
                } else {
                    // 显示
                    showFragment(attentionFragment);
                }
                // hideFragment ignores a null release tab, which is the case until release has
                // been tapped once.
                hideFragment(releaseFragment);
                break;
            case R.id.layout_release://发布
                tvRelease.setTextColor(color7c);
                tvRelease.setBackgroundColor(colorE9);
                releaseLine.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(color99);
                tvAttention.setBackgroundColor(colorF7);
                attentionLine.setVisibility(View.GONE);

                // The first tap creates and adds the release tab under its tag; later taps only
                // show it, so at most one instance sits in the container.
                if (releaseFragment == null) {
                    releaseFragment = new ReleaseFragment();
                    getFragmentManager().beginTransaction()
                            .add(R.id.layout_tie_content, releaseFragment, "release")
                            .commit();

                } else {
                    // 显示
                    showFragment(releaseFragment);
                }
                // Both tabs share one container, so attention is hidden to leave only the release
                // list visible.
                hideFragment(attentionFragment);
                break;
            case R.id.tv_back:
                // Closes the host activity; reachable only when initData made the back button
                // visible.
                getActivity().finish();
                break;
        }
    }
    // 隐藏Fragment
    protected void hideFragment(Fragment fragment) {
        // Skipping null or already hidden fragments avoids committing an empty transaction;
        // commitAllowingStateLoss lets the change run even after state has been saved, though it
        // is then not restored.
        if (fragment != null && !fragment.isHidden())
            getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }
    // 显示Fragment
    protected void showFragment(Fragment fragment) {
        // Unlike hideFragment there is no isHidden check, so showing an already visible fragment
        // still commits a transaction.
        if (fragment != null)
            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

}
