/*
 * Lists the keys of the chat client's conversation map as plain text rows and opens a chat for the
 * tapped key. The rows are rebuilt in onResume, so a conversation started in a chat shows up on
 * return. The click listener is set once in initView and reads whichever adapter is current.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话列表: the signed-in chat account's conversations; a row opens ChatActivity with that partner.
 */
public class ConversationListActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.lv_conversation)
    ListView lvConversation;

    @Override
    protected int getContentView() {
        return R.layout.act_conversation_list;
    }

    @Override
    protected void initView() {
        lvConversation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item is the conversation key string itself, passed on as the IM number;
                // the cast holds because the adapter is built from a List<String>.
                startActivity(new IntentBuilder(mContext)
                        .setTargetClass(ChatActivity.class)
                        .setServiceIMNumber((String) parent.getItemAtPosition(position))
                        .build());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Copying the key set into an ArrayList gives the adapter an indexable list; rows follow
        // the map's own key order, with no sorting here.
        List<String> partners = new ArrayList<>(ChatClient.getInstance().chatManager().getAllConversations().keySet());
        lvConversation.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, partners));
    }

    @Override
    @OnClick(R.id.tv_back)
    public void onViewClicked(View view) {
        finish();
    }
}
