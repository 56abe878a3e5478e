// Stand-in for the chat UI library's chat fragment (not served by any registry): the host's
// listener of the consultation chat, set by EaseChatFragment.setOnListener.
package com.hyphenate.easeui.inter;

import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.util.List;

public interface ChatListener {

    /** Hands over the input menu once the chat is set up. */
    void oprationBottomView(EaseChatInputMenu view);

    void onMessageBubbleLongClick(EMMessage message, EaseChatMessageList messageList);

    /** The partner recalled these messages. */
    void onMessageRecalled(List<EMMessage> messages, EaseChatMessageList messageList);

    /** A message was sent; isFirst is true for the first one of the consultation. */
    void sendMessage(boolean isFirst);

    /** The user pressed the end button. */
    void endMessage();

    /** Hands over the view that shows the remaining time. */
    void oprationTime(TextView textView);
}
