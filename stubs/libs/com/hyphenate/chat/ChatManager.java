// Stand-in for the chat service's chat manager (not served by any registry). Each signed-in
// user's conversations are kept in memory, keyed by the partner's user name; sending appends to
// the partner's conversation. No server carries messages to anyone.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

public class ChatManager {

    private static final ChatManager instance = new ChatManager();
    /** Signed-in user name to that user's conversations. */
    private final Map<String, Map<String, Conversation>> stores = new HashMap<>();

    public static ChatManager getInstance() {
        return instance;
    }

    /**
     * The signed-in user's conversations, keyed by partner.
     */
    public synchronized Map<String, Conversation> getAllConversations() {
        String user = String.valueOf(EMClient.getInstance().getCurrentUser());
        Map<String, Conversation> conversations = stores.get(user);
        if (conversations == null) {
            conversations = new HashMap<>();
            stores.put(user, conversations);
        }
        return conversations;
    }

    /**
     * The conversation with this partner, created empty on first use.
     */
    public synchronized Conversation getConversation(String username) {
        Map<String, Conversation> conversations = getAllConversations();
        Conversation conversation = conversations.get(username);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(username, conversation);
        }
        return conversation;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
    }

    /**
     * Checks that the message may be recalled: one's own, sent less than 2 minutes ago. The
     * partner would be told; removing the local copy is left to the caller.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        if (message.direct() != EMMessage.Direct.SEND) {
            throw new HyphenateException("Message is invalid");
        }
        if (System.currentTimeMillis() - message.getMsgTime() > 2 * 60 * 1000) {
            throw new HyphenateException("The message has exceeded the recall time limit");
        }
    }
}
