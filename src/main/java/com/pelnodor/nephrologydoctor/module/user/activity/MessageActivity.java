/*
 * Shows a two-tab screen that switches between ImageChatFragment and VideoChatFragment inside
 * R.id.container. onCreate picks the first tab from the "orderType" extra: null or "3" shows image
 * chat, while "1" or "2" shows video chat and highlights its tab. Any other value adds no
 * fragment. Tab clicks create a missing fragment lazily with add, otherwise show it, and then hide
 * the other one. onResume calls initMessage(true) on each fragment created so far.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Fragment;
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
import com.pelnodor.nephrologydoctor.module.user.fragment.ImageChatFragment;
import com.pelnodor.nephrologydoctor.module.user.fragment.VideoChatFragment;

public class MessageActivity extends BaseActivity {


    Unbinder unbinder;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.layout_imagechat)
    LinearLayout layoutImageChat;
    @BindView(R.id.layout_videochat)
    LinearLayout layoutVideoChat;
    @BindView(R.id.tv_attention)
    TextView tvAttention;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.attention_line)
    View attentionLine;
    @BindView(R.id.release_line)
    View releaseLine;
    private ImageChatFragment imageChatFragment;
    private VideoChatFragment videoChatFragment;
    /**
     * A selected tab uses 7c text on an e9 background with its underline visible; an unselected
     * tab uses 99 text on an f7 background with its underline gone. onCreate and the click handler
     * both depend on initColor having filled these fields; otherwise they stay 0.
     */
    private int colorF7;
    private int color99;
    private int color7c;
    private int colorE9;

    private String orderType = "";

    @Override
    protected int getContentView() {
        return R.layout.act_message;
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
    protected void onResume() {
        super.onResume();
        // Only fragments that already exist are refreshed; a tab never opened has no fragment yet.
        if (imageChatFragment != null) imageChatFragment.initMessage(true);
        if (videoChatFragment != null) videoChatFragment.initMessage(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The extra overwrites the "" default and may be null, which is why the null check comes
        // first.
        orderType = getIntent().getStringExtra("orderType");
        // replace: after a re-creation the manager already holds the lists it had; the one shown
        // first is put in their place, as on the first start.
        if (orderType == null) {
            imageChatFragment = new ImageChatFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, imageChatFragment).commit();
        } else {
            if (orderType.equals("2") || orderType.equals("1")) {
                tvRelease.setTextColor(color7c);
                tvRelease.setBackgroundColor(colorE9);
                releaseLine.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(color99);
                tvAttention.setBackgroundColor(colorF7);
                attentionLine.setVisibility(View.GONE);

                videoChatFragment = new VideoChatFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, videoChatFragment).commit();

            } else if (orderType.equals("3")) {
                imageChatFragment = new ImageChatFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, imageChatFragment).commit();
            }
        }

    }

    @OnClick({R.id.tv_back, R.id.layout_imagechat, R.id.layout_videochat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.layout_imagechat:
                tvAttention.setTextColor(color7c);
                tvAttention.setBackgroundColor(colorE9);
                attentionLine.setVisibility(View.VISIBLE);
                tvRelease.setTextColor(color99);
                tvRelease.setBackgroundColor(colorF7);
                releaseLine.setVisibility(View.GONE);

                // Example: after a start with orderType null, image chat is shown. Tapping video
                // finds videoChatFragment null, so it adds a new one and hides image chat. Tapping
                // image again finds the fragment, so it shows that one and hides video.
                if (imageChatFragment == null) {
                    imageChatFragment = new ImageChatFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, imageChatFragment).commit();
                } else {
                    showFragment(imageChatFragment);
                }
                hideFragment(videoChatFragment);
                break;
            case R.id.layout_videochat:
                tvRelease.setTextColor(color7c);
                tvRelease.setBackgroundColor(colorE9);
                releaseLine.setVisibility(View.VISIBLE);
                tvAttention.setTextColor(color99);
                tvAttention.setBackgroundColor(colorF7);
                attentionLine.setVisibility(View.GONE);

                if (videoChatFragment == null) {
                    videoChatFragment = new VideoChatFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.container, videoChatFragment).commit();
                } else {
                    showFragment(videoChatFragment);
                }
                hideFragment(imageChatFragment);
                break;
        }
    }

    /**
     * Skipped when the fragment is null or already hidden. commitAllowingStateLoss lets the commit
     * go through even after the state has been saved, at the cost of that change not being kept in
     * the saved state.
     */
    protected void hideFragment(Fragment fragment) {
        if (fragment != null && !fragment.isHidden()) {
            getFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * A null fragment, meaning a tab not yet created, is ignored; the click handler creates it
     * first in that case.
     */
    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            getFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
    }

}
