// Stand-in for the chat service's customer-service SDK (not served by any registry): the result
// callback of ChatClient's account calls.
package com.hyphenate.helpdesk.callback;

public interface Callback {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
