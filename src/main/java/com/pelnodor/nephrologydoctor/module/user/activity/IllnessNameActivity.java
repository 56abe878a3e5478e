/*
 * Hosts a chat-based consultation screen. It embeds a chat fragment, acts as that fragment's
 * listener and, during a live consultation, runs a countdown through a TimeService whose ticks are
 * written into a time view the fragment hands over. The "state" intent extra picks the mode. Null
 * or "history" hides the input bar and creates no timer; any other value arms the timer. When the
 * countdown completes or the user ends the service, a signed online-state request is posted, and
 * on success this screen is replaced by the memo editor for the order. Long-pressing a message
 * bubble offers recall, and messages the other side recalls are removed locally.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.customview.MyCheckBox;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.interfaces.TimeServiceListener;
import com.pelnodor.nephrologydoctor.module.medical.activity.EditMedicalActivity;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateStartZXTime;
import com.pelnodor.nephrologydoctor.module.user.fragment.IMChatFragment;
import com.pelnodor.nephrologydoctor.service.TimeService;
import com.pelnodor.nephrologydoctor.tools.CommonTool;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.pelnodor.nephrologydoctor.view.RxToastView;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.inter.ChatListener;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.widget.Anticlockwise;
import com.hyphenate.util.EasyUtils;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IllnessNameActivity extends BaseActivity implements ChatListener, TimeServiceListener {

    private EaseChatFragment chatFragment;
    /**
     * Taken from the "userId" extra; onNewIntent compares against it to decide whether this
     * instance can be reused.
     */
    String toChatUsername;
    Anticlockwise chronometer;
    /**
     * Null or "history" means read-only history mode, which is checked in initView,
     * oprationBottomView and oprationTime.
     */
    String state = "";
    String serviceTime;
    /**
     * Forwarded as "fromid" to the memo editor once the consultation closes.
     */
    String orderId;
    /**
     * Record key sent with the consultation start time in GetUpdateStartZXTime.
     */
    String keyId;
    /**
     * Static handle set in onCreate and cleared in onDestroy, so it refers to the most recently
     * created instance or null.
     */
    public static IllnessNameActivity activityInstance;
    /**
     * 计时服务
     */
    public TimeService mService;
    TimeServiceListener timeServiceListener;
    /**
     * 是否是第一次倒计时要执行消息发送操作
     * 标识
     */
    public boolean needStart = false;
    /**
     * 标识定时器是否在运行
     */
    public boolean isRunning = false;
    public boolean isFirst = true;
    /**
     * Assigned only by oprationTime in live mode; onTimeShow and cannotOpration dereference it, so
     * they depend on oprationTime having run first.
     */
    TextView textView;

    @Override
    protected int getContentView() {
        return R.layout.act_illness_chat;
    }

    @Override
    protected void initView() {
        state = getIntent().getStringExtra("state");
        orderId = getIntent().getStringExtra("orderId");
        keyId = getIntent().getStringExtra("keyId");
        String strisStart = getIntent().getStringExtra("isStart");
        chatFragment = new IMChatFragment();

        //传入参数
        if (state == null || state.equals("history")) {
            // History mode leaves needStart false and mService null, so no timer exists on this
            // path.
            chatFragment.setOnListener(this, "history");
        } else {
            // In live mode the "isStart" extra must be present, because it is compared directly
            // without a null check.
            if (strisStart.equals("yes")) {
                needStart = true;
                chatFragment.setOnListener(this, "chat");
                chatFragment.setIsFirst(false);
            } else {
                needStart = false;
                chatFragment.setOnListener(this, "");
                chatFragment.setIsFirst(true);
            }
            timeServiceListener = this;
            serviceTime = getIntent().getStringExtra("serviceTime");
            // The service is configured from the raw "serviceTime" extra. It is given "02:00", the
            // same two-minute figure the warning in onTimeToTheTime reports.
            mService = new TimeService();
            mService.initTimer(serviceTime);
            mService.setTimeServiceListener(timeServiceListener);
            mService.updateTime("02:00");
        }
        // Runs in both modes, so in history mode the fragment is always told not to start.
        chatFragment.setStart(needStart);
        toChatUsername = getIntent().getExtras().getString("userId");
        // Every extra, including "userId", is forwarded to the fragment as its arguments before
        // the fragment is added to frame_imchat.
        chatFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(R.id.frame_imchat, chatFragment).commit();
    }


    /**
     * The sign is computed over keyID and onlineState before "sign" is inserted, so the signature
     * never covers itself. keyID comes from the stored "user_id", defaulting to "". On errCode 0
     * this activity finishes and opens EditMedicalActivity with orderType "3"; any other code only
     * shows the server's message.
     */
    private void GetUpdateOnlineState(String onlineState) {
        Map<String, String> map = new HashMap<>();
        map.put("keyID", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        map.put("onlineState", onlineState);
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateOnlineState(map, new MyCallBack<GetUpdateOnlineState>(mContext) {
            @Override
            public void onSuccessful(GetUpdateOnlineState response) {
                if (response.getErrCode() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromid", orderId);
                    bundle.putString("orderType", "3");
                    RxActivityUtils.skipActivityAndFinish(IllnessNameActivity.this, EditMedicalActivity.class,bundle );
                } else {
                    RxToast.error(response.getErrMsg());
                }
            }
        });

    }


    @Override
    protected void initData() {
    }

    @Override
    protected void onViewClicked(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE shrinks the layout when the keyboard opens, so the chat list and input bar
        // stay visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        activityInstance = this;
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    /**
     * A different or missing "userId" makes equals return false, so this instance finishes and the
     * intent is restarted to get a fresh chat. The same user keeps the current screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        if (toChatUsername.equals(username)) {
            super.onNewIntent(intent);
        } else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back event first. The activity finishes here only when it is the
        // sole activity in its task, and super.onBackPressed is not called.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            finish();
        }
    }

    /**
     * 查看历史记录时隐藏输入栏
     */
    @Override
    public void oprationBottomView(EaseChatInputMenu view) {
        if (state == null || state.equals("history")) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 聊天长点击
     */
    @Override
    public void onMessageBubbleLongClick(EMMessage message, EaseChatMessageList messageList) {
        showRecallDialog(message, messageList);

    }

    /**
     * 监听对方撤回了一条消息
     */
    @Override
    public void onMessageRecalled(List<EMMessage> messages, EaseChatMessageList messageList) {
        // The conversation is looked up by the sender of the first message, so the list must be
        // non-empty and all its messages must share that sender. For example, three recalled
        // messages remove three ids and show "对方撤回了3条消息".
        ChatClient.getInstance().getChat();
        Conversation conversation = ChatManager.getInstance().getConversation(messages.get(0).getFrom());
        for (int i = 0; i < messages.size(); i++) {
            EMMessage message = messages.get(i);
            String msgId = message.getMsgId();
            conversation.removeMessage(msgId);
        }
        RxToast.warning("对方撤回了" + messages.size() + "条消息");
        messageList.refreshSelectLast();
    }


    @Override
    public void sendMessage(boolean isFirst) {
        // When isFirst is false nothing happens. When true, the server gets the start time, the
        // countdown starts, and the fragment is told not to trigger a start again.
        if (isFirst) {
            GetUpdateStartZXTime(keyId);
            mService.timerStart();
            isRunning = true;
            chatFragment.setStart(false);
        }
    }

    @Override
    public void endMessage() {
        showEndDialog();
    }

    /**
     * 开始咨询
     */
    private void GetUpdateStartZXTime(String keyId) {
        // The start time is the current device time from CommonTool. Only a non-zero errCode is
        // surfaced, as an error toast.
        Map<String, String> map = new HashMap<>();
        map.put("keyID", keyId);
        map.put("StartZXTime", CommonTool.getNowDateTime());
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        ApiRequest.GetUpdateStartZXTime(map, new MyCallBack<GetUpdateStartZXTime>(mContext) {
            @Override
            public void onSuccessful(GetUpdateStartZXTime response) {
                if (response.getErrCode() != 0) {
                    RxToast.error(response.getErrMsg());
                }
            }
        });
    }

    /**
     * 定时器上面的监听，会传进来一个显示时间的控件
     */
    @Override
    public void oprationTime(TextView textView) {
        // In history mode the view is ignored. In live mode with isStart "yes", the timer starts
        // as soon as the view arrives, and needStart is cleared so a later call cannot start it
        // twice.
        if (state != null && !state.equals("history")) {
            this.textView = textView;
            if (needStart) {
                mService.timerStart();
                needStart = false;
                chatFragment.setStart(false);
            }
        }
    }


    @Override
    public void onTimeComplete() {
        showDialog();
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * The timer is cancelled first so no further ticks or completions arrive while the dialog is
     * up. Both buttons do the same thing: they dismiss the dialog and post online state "1", which
     * leads to the memo editor on success.
     */
    public void showDialog() {
        if (mService != null) {
            mService.timerCancel();
        }
        RxDialog dialog = new RxDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        iv_logo.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                GetUpdateOnlineState("1");
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                GetUpdateOnlineState("1");
            }
        });
        tv_title.setText("咨询已结束，请填写咨询备忘");
        dialog.setContentView(view);
        // Skipping show while finishing keeps a dialog from being attached to an activity that is
        // going away.
        if (!isFinishing()) dialog.show();
    }

    /**
     * Unlike showDialog, the timer keeps running while this dialog is open. "继续" only dismisses
     * it, and "结束服务" cancels the timer before posting online state "1".
     */
    public void showEndDialog() {
        RxDialog dialog = new RxDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_sure_false, null);
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_sure = view.findViewById(R.id.tv_sure);
        TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        iv_logo.setVisibility(View.GONE);
        tv_cancle.setTextColor(getResources().getColor(R.color.gray_33));
        tv_sure.setTextColor(getResources().getColor(R.color.blue_1d));
        tv_cancle.setText("继续");
        tv_sure.setText("结束服务");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (mService != null) {
                    mService.timerCancel();
                }
                GetUpdateOnlineState("1");
            }
        });
        tv_title.setText("咨询未结束，是否继续？");
        dialog.setContentView(view);
        if (!isFinishing()) dialog.show();
    }

    @Override
    public void onTimeToTheTime() {
        // The warning toast stays up for 7000 ms.
        CommonTool.showMyToast(RxToastView.getWarning("您的本次咨询还剩余2分钟！"), 7000);
    }

    @Override
    public void onTimeShow(String time) {
        textView.setText(time);
    }

    @Override
    public void cannotOpration() {
        // The time view is hidden, a warning is shown and the screen closes.
        textView.setVisibility(View.GONE);
        RxToast.warning("您有咨询正在进行中，请先完成进行的咨询");
        finish();
    }

    @Override
    public void updateStartTime() {

    }

    /**
     * 撤回消息选择框
     */
    private void showRecallDialog(EMMessage message, EaseChatMessageList messageList) {
        // A bottom-anchored dialog for recalling one message.
        final Dialog recallDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View view = getLayoutInflater().inflate(R.layout.dialog_message_recall, null);
        MyCheckBox btn_sure = view.findViewById(R.id.btn_sure);
        MyCheckBox btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // After the server recall succeeds, the local copy is removed from the
                    // conversation keyed by the recipient and the list is refreshed.
                    EMClient.getInstance().chatManager().recallMessage(message);
                    ChatClient.getInstance().getChat();
                    Conversation conversation = ChatManager.getInstance().getConversation(message.getTo());
                    String msgId = message.getMsgId();
                    conversation.removeMessage(msgId);
                    messageList.refreshSelectLast();
                    RxToast.warning("消息已撤回");
                } catch (HyphenateException e) {
                    // The exception text "Message is invalid" selects the
                    // cannot-recall-other's-message toast. Any other failure is reported as the
                    // two-minute recall limit. The dialog is dismissed in both cases.
                    if (e.getMessage().equals("Message is invalid")) {
                        RxToast.warning("无法撤回对方消息");
                    } else {
                        RxToast.warning("发送时间超过2分钟，无法撤回");
                    }
                    e.printStackTrace();
                }
                recallDialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recallDialog.dismiss();
            }
        });
        recallDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = recallDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // y is set to the display height and the width matches the parent, so the dialog sits
        // along the bottom edge with the main_menu_animstyle animation. Touching outside it
        // cancels it.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recallDialog.onWindowAttributesChanged(wl);
        recallDialog.setCanceledOnTouchOutside(true);
        recallDialog.show();
    }

}
