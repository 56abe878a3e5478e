// Stand-in for the chat service's customer-service SDK client (not served by any registry).
// Accounts and sign-in are kept in this app process (see EMClient); callbacks run at once on the
// calling thread, with the SDK's error codes.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();

    public static ChatClient getInstance() {
        return instance;
    }

    public void createAccount(String username, String password, Callback callback) {
        EMClient client = EMClient.getInstance();
        if (username == null || !username.matches("[A-Za-z0-9_.-]+")) {
            callback.onError(205, "illegal user name");
        } else if (client.accounts.containsKey(username)) {
            callback.onError(203, "user already exist");
        } else {
            client.accounts.put(username, password);
            callback.onSuccess();
        }
    }

    public void login(String username, String password, Callback callback) {
        EMClient client = EMClient.getInstance();
        String stored = client.accounts.get(username);
        if (stored == null) {
            callback.onError(204, "user not found");
        } else if (!stored.equals(password)) {
            callback.onError(202, "invalid password");
        } else {
            client.currentUser = username;
            callback.onSuccess();
        }
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().currentUser != null;
    }

    public void logout(boolean unbindToken, Callback callback) {
        EMClient.getInstance().logout(unbindToken);
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return ChatManager.getInstance();
    }

    public ChatManager getChat() {
        return ChatManager.getInstance();
    }
}
