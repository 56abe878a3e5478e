// Stand-in for the chat service's message body (not served by any registry).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
