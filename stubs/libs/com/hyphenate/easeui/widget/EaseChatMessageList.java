// Stand-in for the chat UI library's message list (not served by any registry): one text row per
// message of a conversation, one's own on the right.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DensityUtil;

import java.util.List;

public class EaseChatMessageList extends ListView {

    private List<EMMessage> messages;
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages == null ? 0 : messages.size();
        }

        @Override
        public EMMessage getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) convertView;
            if (row == null) {
                row = new TextView(parent.getContext());
                int pad = DensityUtil.dip2px(parent.getContext(), 10);
                row.setPadding(pad, pad, pad, pad);
            }
            EMMessage message = getItem(position);
            // Every message body is cast to a text body here, so only text rows are shown. The
            // library's list also draws rows for image, voice and other message types.
            row.setText(((EMTextMessageBody) message.getBody()).getMessage());
            row.setGravity(message.direct() == EMMessage.Direct.SEND ? Gravity.END : Gravity.START);
            return row;
        }
    };

    public EaseChatMessageList(Context context) {
        super(context);
        setAdapter(adapter);
    }

    /**
     * Shows this conversation's messages.
     */
    public void init(Conversation conversation) {
        messages = conversation.getAllMessages();
        refresh();
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    public void refreshSelectLast() {
        refresh();
        setSelection(adapter.getCount() - 1);
    }
}
