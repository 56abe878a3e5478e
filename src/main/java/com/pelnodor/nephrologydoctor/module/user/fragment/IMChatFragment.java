/*
 * Customizes the EaseUI chat screen by acting as its own EaseChatFragmentHelper. setUpView
 * registers the helper, runs the base setup, then colors the title bar and makes its left button
 * finish the host activity. The helper callbacks keep the defaults: no custom chat rows, and
 * bubble and extend-menu clicks reported as not handled. A long press on a bubble only prints the
 * message to standard output.
 */
package com.pelnodor.nephrologydoctor.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnodor.nephrologydoctor.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EasyUtils;

public class IMChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setUpView() {
        // The helper is registered before super.setUpView, so it is already in place while the
        // base setup runs.
        setChatFragmentHelper(this);
        super.setUpView();
        // Done after super.setUpView so these settings are applied last.
        titleBar.setBackgroundColor(getResources().getColor(R.color.blue_58));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EasyUtils.isSingleActivity(getActivity())) {
                }
                getActivity().finish();
            }
        });
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return null;
    }

    @Override
    public void onEnterToChatDetails() {
        if (chatType == 3) {
        }
    }

    @Override
    public void onAvatarClick(String username) {
    }

    @Override
    public void onAvatarLongClick(String username) {
    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // 消息框点击事件，demo这里不做覆盖，如需覆盖，return true
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {
        System.out.print(message);
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        return false;
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
    }
}
