// Stand-in for the chat service's conversation (not served by any registry): the messages
// exchanged with one partner, in memory, oldest first.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {

    private final List<EMMessage> messages = new ArrayList<>();

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    void appendMessage(EMMessage message) {
        messages.add(message);
    }

    public void removeMessage(String msgId) {
        Iterator<EMMessage> it = messages.iterator();
        while (it.hasNext()) {
            if (it.next().getMsgId().equals(msgId)) {
                it.remove();
            }
        }
    }
}
