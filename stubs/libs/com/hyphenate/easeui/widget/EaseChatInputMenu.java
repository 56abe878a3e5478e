// Stand-in for the chat UI library's input menu (not served by any registry): a text field and
// a send button.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.util.DensityUtil;

public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);
    }

    private final EditText editText;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtil.dip2px(context, 8);
        setPadding(pad, pad, pad, pad);
        // This menu has only a text field and a send button. The library's input menu also offers
        // voice input, emoji and an extend menu.
        editText = new EditText(context);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView sendView = new TextView(context);
        sendView.setText("发送");
        sendView.setPadding(pad, pad, pad, pad);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = editText.getText().toString();
                // An empty field sends nothing.
                if (!TextUtils.isEmpty(content)) {
                    editText.setText("");
                    listener.onSendMessage(content);
                }
            }
        });
        addView(sendView);
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }
}
