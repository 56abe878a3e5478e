// Stand-in for the chat UI library (not served by any registry): supplies custom message rows;
// the stand-in's message list shows text rows only.
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
