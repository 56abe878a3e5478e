/*
 * Shows two tabs over one shared container: a consultation fragment and a reward fragment. Each
 * fragment is added the first time its tab is chosen and is later shown or hidden. The tab headers
 * swap between green active colors and grey inactive colors. initView loads the four colors that
 * the clicks use, and initData adds the consultation fragment, so the first tab's content is there
 * from the start.
 */
package com.pelnodor.nephrologydoctor.module.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetBillInforByDocID;
import com.pelnodor.nephrologydoctor.module.user.activity.PresentationDetailsActivity;
import com.pelnodor.nephrologydoctor.module.user.fragment.ConsultationFragment;
import com.pelnodor.nephrologydoctor.module.user.fragment.RewardFragment;
import com.vondear.rxtools.RxActivityUtils;

import java.util.List;

public class FundDetailActivity extends BaseActivity {

    /**
     * Set in initData, so it is normally present; rewardFragment stays null until the second tab
     * is first picked.
     */
    private ConsultationFragment consultationFragment;
    private RewardFragment rewardFragment;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.attention_line)
    View attentionLine;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.release_line)
    View releaseLine;
    @BindView(R.id.layout_imagechat)
    LinearLayout layoutImageChat;
    @BindView(R.id.layout_videochat)
    LinearLayout layoutVideoChat;

    private List<GetBillInforByDocID.ResponseBean> responseBeanList;

    Unbinder unbinder;
    /**
     * Resolved once in initColor: color7c text on colorE9 marks the active tab, color99 text on
     * colorF7 the inactive one.
     */
    private int colorF7;
    private int color99;
    private int color7c;
    private int colorE9;

    @Override
    protected int getContentView() {
        return R.layout.act_fund_detail;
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
        consultationFragment = new ConsultationFragment();
        // Only the consultation fragment is added here; the reward fragment is added on the first
        // click of its tab.
        getSupportFragmentManager().beginTransaction().add(R.id.container, consultationFragment).commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.tv_back, R.id.tv_details, R.id.layout_imagechat, R.id.layout_videochat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_details:
                RxActivityUtils.skipActivity(this, PresentationDetailsActivity.class);
                break;
            case R.id.layout_imagechat:
                // Makes the consultation tab active and the reward tab inactive by swapping text
                // color, background and underline.
                tvAttention.setTextColor(color7c);
                tvAttention.setBackgroundColor(colorE9);
                attentionLine.setVisibility(View.VISIBLE);

                tvRelease.setTextColor(color99);
                tvRelease.setBackgroundColor(colorF7);
                releaseLine.setVisibility(View.GONE);
                // Added on first use and only shown afterwards, so each fragment instance keeps
                // its state while the user switches between tabs.
                if (consultationFragment == null) {
                    consultationFragment = new ConsultationFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, consultationFragment).commit();
                }else{
                    showFragment(consultationFragment);
                }

                // Hiding the other tab's fragment after this one is shown or added leaves one
                // visible in the shared container.
                hideFragment(rewardFragment);
                break;
            case R.id.layout_videochat:
                tvRelease.setTextColor(color7c);
                tvRelease.setBackgroundColor(colorE9);
                releaseLine.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(color99);
                tvAttention.setBackgroundColor(colorF7);
                attentionLine.setVisibility(View.GONE);
                // Mirrors the consultation branch for the reward tab, then hides the consultation
                // fragment.
                if (rewardFragment == null) {
                    rewardFragment = new RewardFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, rewardFragment).commit();
                } else {
                    showFragment(rewardFragment);
                }

                hideFragment(consultationFragment);
                break;
        }
    }
}
