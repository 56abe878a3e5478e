// Stand-in for the chat service's message (not served by any registry): a text message with its
// sender, receiver, id, time and direction.
package com.hyphenate.chat;

import java.util.concurrent.atomic.AtomicLong;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private static final AtomicLong nextId = new AtomicLong(System.currentTimeMillis());

    private final String msgId;
    private final String from;
    private final String to;
    private final long msgTime;
    private final Direct direct;
    private final EMMessageBody body;

    private EMMessage(String from, String to, Direct direct, EMMessageBody body) {
        this.msgId = String.valueOf(nextId.incrementAndGet());
        this.from = from;
        this.to = to;
        this.msgTime = System.currentTimeMillis();
        this.direct = direct;
        this.body = body;
    }

    /**
     * A text message from the signed-in user to the given user.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, Direct.SEND,
                new EMTextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Direct direct() {
        return direct;
    }

    public EMMessageBody getBody() {
        return body;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
