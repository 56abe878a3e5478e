// Stand-in for the chat service's IM SDK client (not served by any registry). There is no chat
// server here: the accounts and the signed-in user live in this app process.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMClient {

    private static final EMClient instance = new EMClient();

    /** Account name to password, filled by ChatClient.createAccount. */
    final Map<String, String> accounts = new HashMap<>();
    volatile String currentUser;
    private final EMCallManager callManager = new EMCallManager();

    public static EMClient getInstance() {
        return instance;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public ChatManager chatManager() {
        return ChatManager.getInstance();
    }

    public EMCallManager callManager() {
        return callManager;
    }

    /**
     * Signs the current user out; their conversations stay for their next sign-in.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }
}
