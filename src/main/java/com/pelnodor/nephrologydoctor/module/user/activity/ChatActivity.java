/*
 * Hosts the chat fragment in frame_chat: initView copies the service number from the launching
 * intent into the fragment's arguments, and initData does nothing.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.os.Bundle;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

/**
 * 在线客服: the conversation with the service number the IntentBuilder intent names, shown and sent
 * through the chat fragment.
 */
public class ChatActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.act_chat;
    }

    @Override
    protected void initView() {
        // Arguments are set before the transaction so the fragment has userId and userName when it
        // is created; a missing extra puts null under userId.
        Bundle args = new Bundle();
        args.putString("userId", getIntent().getStringExtra(IntentBuilder.EXTRA_SERVICE_IM_NUMBER));
        args.putString("userName", "在线客服");
        EaseChatFragment chatFragment = new EaseChatFragment();
        chatFragment.setArguments(args);
        // commit only schedules the change, so the fragment is attached after initView returns,
        // not during it.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_chat, chatFragment).commit();
    }

    @Override
    protected void initData() {

    }
}
