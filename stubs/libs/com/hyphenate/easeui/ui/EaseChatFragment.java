// Stand-in for the chat UI library's chat fragment, in the customised form the app uses (not
// served by any registry). It shows the conversation with the "userId" argument as a list, sends
// text from its input menu into the chat stand-in, and reports to the host's ChatListener: the
// input menu and the clock view once set up, each send (with whether it is the consultation's
// first), the end button, and long presses on messages.
package com.hyphenate.easeui.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.inter.ChatListener;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.DensityUtil;

public class EaseChatFragment extends Fragment {

    public interface EaseChatFragmentHelper {
        void onSetMessageAttributes(EMMessage message);

        void onEnterToChatDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username);

        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message);

        boolean onExtendMenuItemClick(int itemId, View view);

        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    protected EaseTitleBar titleBar;
    /** 1 single chat, 2 group, 3 chat room (argument "chatType"). */
    protected int chatType;
    private String toChatUsername;
    private EaseChatMessageList messageList;
    private EaseChatInputMenu inputMenu;
    private LinearLayout serviceLayout;
    private TextView timeView;
    private EaseChatFragmentHelper chatFragmentHelper;
    private ChatListener chatListener;
    /** "history" (read-only, no clock), "chat" or "". */
    private String mode = "";
    private boolean isFirst;
    private boolean isStart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        titleBar = new EaseTitleBar(getActivity());
        root.addView(titleBar);
        serviceLayout = new LinearLayout(getActivity());
        int pad = DensityUtil.dip2px(getActivity(), 8);
        serviceLayout.setPadding(pad, pad, pad, pad);
        serviceLayout.setGravity(Gravity.CENTER_VERTICAL);
        timeView = new TextView(getActivity());
        serviceLayout.addView(timeView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView endView = new TextView(getActivity());
        endView.setText("结束咨询");
        endView.setTextColor(Color.RED);
        endView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatListener.endMessage();
            }
        });
        serviceLayout.addView(endView);
        root.addView(serviceLayout);
        messageList = new EaseChatMessageList(getActivity());
        root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        inputMenu = new EaseChatInputMenu(getActivity());
        root.addView(inputMenu);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpView();
    }

    protected void setUpView() {
        Bundle args = getArguments();
        toChatUsername = args.getString("userId");
        // chatType is only stored here. The library's fragment also uses it to handle group and
        // chat-room chats, which this stub does not do.
        chatType = args.getInt("chatType", 1);
        titleBar.setTitle(args.getString("userName", toChatUsername));
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(toChatUsername);
        messageList.init(conversation);
        messageList.refreshSelectLast();
        messageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (chatFragmentHelper != null) {
                    // Only bubble clicks and long presses reach the helper here. This stub has no
                    // avatars or extend menu, so onAvatarClick, onAvatarLongClick and
                    // onExtendMenuItemClick are never called, unlike in the library's fragment.
                    chatFragmentHelper.onMessageBubbleClick((EMMessage) parent.getItemAtPosition(position));
                }
            }
        });
        messageList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                EMMessage message = (EMMessage) parent.getItemAtPosition(position);
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message);
                }
                if (chatListener != null) {
                    chatListener.onMessageBubbleLongClick(message, messageList);
                }
                return true;
            }
        });
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }
        });
        serviceLayout.setVisibility(chatListener == null || mode.equals("history") ? View.GONE : View.VISIBLE);
        if (chatListener != null) {
            chatListener.oprationBottomView(inputMenu);
            chatListener.oprationTime(timeView);
        }
    }

    private void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        ChatClient.getInstance().chatManager().sendMessage(message);
        messageList.refreshSelectLast();
        if (chatListener != null) {
            boolean first = isFirst;
            isFirst = false;
            chatListener.sendMessage(first);
        }
    }

    public void setChatFragmentHelper(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /**
     * @param mode "history" for a read-only record, "chat" for a running consultation, "" for
     *             one that starts with the first message sent
     */
    public void setOnListener(ChatListener chatListener, String mode) {
        this.chatListener = chatListener;
        this.mode = mode;
    }

    /** Whether the next message sent is the consultation's first. */
    public void setIsFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    /** Whether the host still has to start the clock it was handed. */
    public void setStart(boolean isStart) {
        this.isStart = isStart;
    }

    public void onBackPressed() {
        getActivity().finish();
    }
}
