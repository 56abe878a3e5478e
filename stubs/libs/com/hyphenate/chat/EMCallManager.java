// Stand-in for the chat service's audio/video call manager (not served by any registry). A call
// needs a device and a call server: here a call is only recorded, and none ever connects or
// comes in.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

public class EMCallManager {

    /** The user called, while a call is placed. */
    private String callUsername;

    public String getIncomingCallBroadcastAction() {
        return "com.hyphenate.action.incomingcall";
    }

    public void makeVideoCall(String username) throws HyphenateException {
        if (EMClient.getInstance().getCurrentUser() == null) {
            throw new HyphenateException("You have not logined");
        }
        callUsername = username;
    }

    public void endCall() throws HyphenateException {
        if (callUsername == null) {
            throw new HyphenateException("No active call");
        }
        callUsername = null;
    }

    public void resumeVideoTransfer() throws HyphenateException {
    }

    public void resumeVoiceTransfer() throws HyphenateException {
    }
}
