/*
 * Main screen with a bottom radio group of four tabs, each showing one fragment inside
 * layout_main_content that is created the first time its tab is chosen. onCreate begins a fragment
 * transaction and registers CallReceiver for the chat SDK's incoming-call broadcast. On the first
 * onResume that transaction adds the home fragment, and later resumes only refresh it.
 * selectButton tracks the current tab, and both tab clicks and the back key compare its label to
 * decide whether to switch. A second back press within two seconds on the home tab sets the online
 * state to 2, deletes the user's unicast data, then logs out of the chat SDK, resets the login
 * preferences and calls removeALLActivity.
 */
package com.pelnodor.nephrologydoctor.module.index.activity;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.customview.MyRadioButton;
import com.pelnodor.nephrologydoctor.ExitApplication;
import com.pelnodor.nephrologydoctor.GetSign;
import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.base.BaseActivity;
import com.pelnodor.nephrologydoctor.base.MyCallBack;
import com.pelnodor.nephrologydoctor.module.me.fragment.MePageFragment;
import com.pelnodor.nephrologydoctor.module.me.network.response.GetDeleteUnicastByUserId;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MainPageFragment;
import com.pelnodor.nephrologydoctor.module.medical.fragment.MedicalPageFragment;
import com.pelnodor.nephrologydoctor.module.tie.fragment.TiePageFragment;
import com.pelnodor.nephrologydoctor.module.tie.network.ApiRequest;
import com.pelnodor.nephrologydoctor.module.tie.network.response.GetUpdateOnlineState;
import com.pelnodor.nephrologydoctor.module.user.activity.MessageActivity;
import com.pelnodor.nephrologydoctor.receiver.CallReceiver;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.EMClient;
import com.vondear.rxtools.RxActivityUtils;
import com.vondear.rxtools.view.RxToast;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity {

    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.rb_home_page)
    MyRadioButton rbHomePage;
    @BindView(R.id.rb_records_page)
    MyRadioButton rbRecordsPage;
    @BindView(R.id.rb_tie_page)
    public MyRadioButton rbTiePage;
    @BindView(R.id.rb_mine_page)
    MyRadioButton rbMinePage;
    /**
     * Public so that refresh and outside callers can reach the home fragment, which stays null
     * until the first onResume.
     */
    public MainPageFragment mMainPageFragment;
    @BindView(R.id.status_bar)
    View statusBar;
    @BindView(R.id.layout_main_content)
    FrameLayout layoutMainContent;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;

    /**
     * Tab currently selected; its label text, not its identity, decides whether a click or a back
     * press changes anything. It is first set in onResume.
     */
    private MyRadioButton selectButton;
    /**
     * These three are created the first time their tab is chosen and reused after that;
     * onViewClicked can still pass them to hideFragment while they are null.
     */
    private MedicalPageFragment mMedicalPageFragment;
    private TiePageFragment mTiePageFragment;
    private MePageFragment mMePageFragment;
    /**
     * Begun in onCreate and committed by the first onResume to add the home fragment; a
     * transaction can be committed only once, so later adds begin a new one.
     */
    FragmentTransaction fragmentTransaction;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    CallReceiver callReceiver;

    /**
     * Scratch holder for the selected tab's label; every read is preceded by a fresh assignment,
     * so the initial value is never used.
     */
    String content = "我的预约";

    @Override
    protected int getContentView() {
        return R.layout.act_main;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(callReceiver);
        super.onDestroy();
    }

    @Override
    @OnClick({R.id.rb_home_page, R.id.rb_mine_page, R.id.rb_records_page, R.id.rb_tie_page})
    public void onViewClicked(View view) {
        // Each case does nothing when its own tab is already selected, judged by comparing
        // selectButton's label with that tab's label literal. Otherwise it unchecks the other
        // three buttons, adds the fragment on its first visit or shows it on later visits, and
        // hides the other three fragments.
        switch (view.getId()) {
            case R.id.rb_home_page:
                content = selectButton.getText().toString();
                if (!content.equals("首页")) {
                    selectButton = rbHomePage;
                    rbRecordsPage.setChecked(false);
                    rbTiePage.setChecked(false);
                    rbMinePage.setChecked(false);
                    if (mMainPageFragment == null) {
                        mMainPageFragment = new MainPageFragment();
                        getSupportFragmentManager().beginTransaction().
                                add(R.id.layout_main_content, mMainPageFragment).commit();
                    } else {
                        // When no unread count is stored under countMessage, the badge held by
                        // ExitApplication is hidden; a positive count leaves the badge as it is.
                        // The other tabs repeat this check.
                        int count = PreferenceUtils.getPrefInt(mContext, "countMessage", 0);
                        if (count == 0) {
                            ExitApplication.badgeViewM.setVisibility(View.GONE);
                        }
                        // Only the home tab refreshes its fragment when it is shown again.
                        mMainPageFragment.refresh();
                        showFragment(mMainPageFragment);
                    }
                    hideFragment(mMedicalPageFragment);
                    hideFragment(mTiePageFragment);
                    hideFragment(mMePageFragment);
                }
                break;
            case R.id.rb_records_page:
                content = selectButton.getText().toString();
                if (!content.equals("咨询记录")) {
                    rbHomePage.setChecked(false);
                    rbTiePage.setChecked(false);
                    rbMinePage.setChecked(false);
                    selectButton = rbRecordsPage;
                    if (mMedicalPageFragment == null) {
                        mMedicalPageFragment = new MedicalPageFragment();
                        getSupportFragmentManager().beginTransaction().
                                add(R.id.layout_main_content, mMedicalPageFragment).commit();
                    } else {
                        showFragment(mMedicalPageFragment);
                        int count = PreferenceUtils.getPrefInt(mContext, "countMessage", 0);
                        if (count == 0) {
                            ExitApplication.badgeViewM.setVisibility(View.GONE);
                        }
                    }
                    hideFragment(mMainPageFragment);
                    hideFragment(mTiePageFragment);
                    hideFragment(mMePageFragment);
                }
                break;
            case R.id.rb_tie_page:
                content = selectButton.getText().toString();
                if (!content.equals("互动大厅")) {
                    rbHomePage.setChecked(false);
                    rbRecordsPage.setChecked(false);
                    rbMinePage.setChecked(false);
                    selectButton = rbTiePage;
                    if (mTiePageFragment == null) {
                        mTiePageFragment = new TiePageFragment();
                        getSupportFragmentManager().beginTransaction().
                                add(R.id.layout_main_content, mTiePageFragment).commit();
                    } else {
                        int count = PreferenceUtils.getPrefInt(mContext, "countMessage", 0);
                        if (count == 0) {
                            ExitApplication.badgeViewM.setVisibility(View.GONE);
                        }
                        showFragment(mTiePageFragment);
                    }
                    hideFragment(mMainPageFragment);
                    hideFragment(mMedicalPageFragment);
                    hideFragment(mMePageFragment);
                }
                break;
            case R.id.rb_mine_page:
                content = selectButton.getText().toString();
                if (!content.equals("我的")) {
                    rbHomePage.setChecked(false);
                    rbRecordsPage.setChecked(false);
                    rbTiePage.setChecked(false);
                    selectButton = rbMinePage;
                    if (mMePageFragment == null) {
                        mMePageFragment = new MePageFragment();
                        getSupportFragmentManager().beginTransaction().
                                add(R.id.layout_main_content, mMePageFragment).commit();
                    } else {
                        int count = PreferenceUtils.getPrefInt(mContext, "countMessage", 0);
                        if (count == 0) {
                            ExitApplication.badgeViewM.setVisibility(View.GONE);
                        }
                        showFragment(mMePageFragment);
                    }
                    hideFragment(mMainPageFragment);
                    hideFragment(mMedicalPageFragment);
                    hideFragment(mTiePageFragment);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lowers the stored unread count by one without going below zero, so 3 becomes 2 and 0 stays
     * 0, then opens MessageActivity.
     */
    public void showMessage(View view) {
        int count = PreferenceUtils.getPrefInt(getInstance(), "countMessage", 0);
        if (count > 0) count--;
        PreferenceUtils.setPrefInt(getInstance(), "countMessage", count);
        RxActivityUtils.skipActivity(mContext, MessageActivity.class);
    }

    /**
     * Set in onCreate to the most recently created instance and never cleared here, so getInstance
     * returns null before any onCreate.
     */
    public static MainActivity instance;

    public static Activity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments are not restored after a recreation: onResume adds the home fragment
        // and selects the home tab again, as on a first start.
        super.onCreate(null);
        instance = this;
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Must bind the views before onResume touches rbHomePage and before any click handler
        // runs.
        ButterKnife.bind(this);
        // Listens for the chat SDK's incoming-call broadcast action.
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        callReceiver = new CallReceiver();
        registerReceiver(callReceiver, callFilter);
    }

    /**
     * Requires the home fragment, which exists only after the first onResume.
     */
    public void refresh() {
        mMainPageFragment.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume of this instance finds no home fragment; every later resume just
        // refreshes it.
        if (mMainPageFragment != null) {
            mMainPageFragment.refresh();
        } else {
            selectButton = rbHomePage;
            rbHomePage.setChecked(true);
            mMainPageFragment = new MainPageFragment();
            // commitNow adds the fragment synchronously, using the single transaction begun in
            // onCreate.
            fragmentTransaction.add(R.id.layout_main_content, mMainPageFragment).commitNow();
            // Records the user as logged in once the home screen first appears.
            PreferenceUtils.setPrefString(mContext, "isLogin", "true");
        }
    }

    //退出程序的时间
    private long firstTime = 0;

    /**
     * The back key is always consumed and true is returned, while other keys go to the superclass.
     * On the home tab, two presses within 2000 ms exit. For example, a first press at t=10000
     * (firstTime starts at 0, so the gap is large) shows the toast and stores 10000. A press at
     * 11500 gives 1500 < 2000 and calls GetUpdateOnlineState("2"), while a press at 12500 shows
     * the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            content = selectButton.getText().toString();
            if (content.equals("首页")) {
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime < 2000) {
                    GetUpdateOnlineState("2");
                } else {
                    RxToast.normal("再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                }
            } else {
                // From any other tab, back returns to home instead of exiting, checking home and
                // hiding the other fragments that exist.
                selectButton = rbHomePage;
                rbHomePage.setChecked(true);
                rbRecordsPage.setChecked(false);
                rbTiePage.setChecked(false);
                rbMinePage.setChecked(false);
                if (mMainPageFragment == null) {
                    mMainPageFragment = new MainPageFragment();
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.layout_main_content, mMainPageFragment).commit();
                } else
                    showFragment(mMainPageFragment);
                if (mMedicalPageFragment != null) hideFragment(mMedicalPageFragment);
                if (mTiePageFragment != null) hideFragment(mTiePageFragment);
                if (mMePageFragment != null) hideFragment(mMePageFragment);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * Sends the stored user id (empty if none) and the online state, signed by GetSign over those
     * two entries. The sign entry is added afterwards, so it is not part of its own input. Only
     * errCode 0 moves on to GetDeleteUnicastByUserId; any other code shows errMsg as an error
     * toast.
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
                    GetDeleteUnicastByUserId();
                } else
                    RxToast.error(response.getErrMsg());
            }
        });
    }

    /**
     * Second step of exiting, reached only after the online-state update returns errCode 0, signed
     * the same way over the UserId entry.
     */
    private void GetDeleteUnicastByUserId() {
        Map<String, String> map = new HashMap<>();
        map.put("UserId", PreferenceUtils.getPrefString(mContext, "user_id", ""));
        String sign = GetSign.getSign(map);
        map.put("sign", sign);
        com.pelnodor.nephrologydoctor.module.me.network.ApiRequest.GetDeleteUnicastByUserId(map, new MyCallBack<GetDeleteUnicastByUserId>(mContext) {
            @Override
            public void onSuccessful(GetDeleteUnicastByUserId response) {

                // The chat logout and the preference reset run on a new thread, so the callback
                // returns without waiting for them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // 退出环信账号
                        EMClient.getInstance().logout(true);
                        // Clears the stored user id, marks the user as logged out and sets
                        // isFirstInput, all before removeALLActivity is called last.
                        PreferenceUtils.setPrefString(mContext, "user_id", "");
                        PreferenceUtils.setPrefString(mContext, "isLogin", "false");
                        PreferenceUtils.setPrefBoolean(mContext, "isFirstInput", true);
                        removeALLActivity();
                    }
                }).start();
            }
        });
    }

}
