/*
 * Routes a doctor into the customer-service chat client and then opens the screen picked by the
 * caller's message_to extra. If the chat client already has a login, it goes straight to
 * toChatActivity. Otherwise it registers an account built from the stored phone number, logs in,
 * and only then navigates. One shared ProgressDialog is shown across these steps. The progressShow
 * flag, cleared when the user cancels that dialog, lets a late login result skip navigation or
 * error handling. Each final branch finishes this activity, either after a toast or after starting
 * the next screen.
 */
package com.pelnodor.nephrologydoctor.module.user.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelnodor.nephrologydoctor.R;
import com.pelnodor.nephrologydoctor.module.index.activity.VideoCallActivity;
import com.pelnodor.nephrologydoctor.tools.PreferenceUtils;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.vondear.rxtools.RxActivityUtils;

/**
 * 医生登录聊天
 */
public class CheckHuanxinActivity extends Activity {
	private static final String TAG = "CheckHuanxinActivity";
	String account = "";
	private ProgressDialog progressDialog;
	private boolean progressShow;

	/**
	 * Read from the img_selected extra and passed on only to the chat screen in the default branch
	 * of toChatActivity.
	 */
	private int selectedIndex = 0;
	/**
	 * Read from the message_to extra, defaulting to 0 when absent; it picks both the queue name
	 * and the target screen in toChatActivity.
	 */
	private int messageToIndex = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		selectedIndex=intent.getIntExtra("img_selected", 0);
		messageToIndex=intent.getIntExtra("message_to", 0);

		// With a stored session there is no register or login step, so progressShow stays false;
		// toChatActivity is called directly and never consults that flag.
		if (ChatClient.getInstance().isLoggedInBefore()) {
		    progressDialog = getProgressDialog();
		    progressDialog.setMessage("正在连接，请稍等...");
            progressDialog.show();
            toChatActivity();
		} else {
			 createAccountThenLoginChatServer();
		}
		
	}

	private void createAccountThenLoginChatServer() {
		// The account is the letter y followed by the saved phone; if no phone is saved, Java
		// string concatenation turns the null default into the text ynull.
		account = "y" + PreferenceUtils.getPrefString(this, "phone",
				null);
		progressDialog = getProgressDialog();
		progressDialog.setMessage("正在连接...");
		progressDialog.show();
		// Registration is asynchronous; both outcomes are posted to the UI thread because they
		// touch the dialog, toasts and finish.
		ChatClient.getInstance().createAccount(account, "123456",
				new Callback() {
					@Override
					public void onSuccess() {
						Log.d(TAG, "demo register success");
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Login starts only after registration succeeds, using the
									// same account and password that were just registered.
									login(account, "123456");
								}
							});
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(final int errorCode, final String error) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The dialog is dismissed before every branch, including code 203,
								// where login shows it again through getProgressDialog.
								if (progressDialog != null
										&& progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								// Each error code except 203 ends the activity with a toast; 203
								// goes on to login with the same credentials, so a registration
								// failure with that code does not stop the flow.
								if (errorCode == 2) {
									Toast.makeText(
											getApplicationContext(),
											R.string.network_unavailable,
											Toast.LENGTH_SHORT).show();
									finish();
								} else if (errorCode == 203) {
									// 调用登录聊天
									login(account, "123456");
								} else if (errorCode == 202) {
									Toast.makeText(getApplicationContext(),
											"无开放注册权限",
											Toast.LENGTH_SHORT)
											.show();
									finish();
								} else if (errorCode == 205) {
									Toast.makeText(getApplicationContext(),
											R.string.illegal_user_name,
											Toast.LENGTH_SHORT)
											.show();
									finish();
								} else {
									Toast.makeText(getApplicationContext(),
											"注册失败!",
											Toast.LENGTH_SHORT).show();
									finish();
								}
							}
						});
					}
				});
	
	}	
	/**
	 * Creates the dialog once and returns the same instance afterwards, so every step updates one
	 * dialog. Touches outside it are ignored, but a back-button cancel fires the listener, which
	 * clears progressShow so that pending login callbacks stop acting.
	 */
	private ProgressDialog getProgressDialog() {
	    if(progressDialog == null) {
	        progressDialog = new ProgressDialog(this);
	        progressDialog.setCanceledOnTouchOutside(false);
	        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
	            @Override
	            public void onCancel(DialogInterface dialog) {
	                progressShow = false;
	            }
	        });
	    }
	    return progressDialog;
	}
	private void login(String uname, String upwd) {//登录ChatServer
		// Set before the request so the callbacks act unless the user cancels the dialog in the
		// meantime.
		progressShow = true;
	    progressDialog = getProgressDialog();
	    progressDialog.setMessage("正在连接，请稍等...");
	    // On the 203 path the dialog was just dismissed, so it is shown again; on other paths it
	    // may already be visible and is left as is.
	    if (!progressDialog.isShowing()) {
	        progressDialog.show();
	    }
        ChatClient.getInstance().login(uname, upwd, new Callback() {

            @Override
            public void onSuccess() {
                Log.d(TAG, "demo login success!");
            	
                // toChatActivity posts its own work to the UI thread, so it can be called directly
                // from this callback thread.
                if (progressShow) {
                    toChatActivity();
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                
            }

            @Override
            public void onError(int code, String error) {
                Log.e(TAG, "login fail,code:" + code + ",error:" + error);
                // If the user has already cancelled, the failure is only logged and the activity
                // stays open.
                if (progressShow) {
                	runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	progressDialog.dismiss();
                            Toast.makeText(CheckHuanxinActivity.this, "联系客服失败:" , Toast.LENGTH_SHORT).show();
                        	finish();
                        }
                    });
                }
            }
        });
	}
	private void toChatActivity() {
		
		// Runs on the UI thread because it dismisses the dialog and starts activities, while some
		// callers run on SDK callback threads.
		runOnUiThread(new Runnable() {
			public void run() {// 1 是售前客服，2是售后客服
				String queueName = null;			
				// queueName reaches only the final branch; for example, message_to 1 schedules the
				// chat into the shouqian queue and 0 passes null.
				switch (messageToIndex) {
				case 1:
					queueName = "shouqian";
					break;
				case 2:
					queueName = "shouhou";
					break;
				default:
					break;
				}
				// Skips the dismiss when the activity is already finishing.
				if (!CheckHuanxinActivity.this.isFinishing()) {
					progressDialog.dismiss();
				}
				
				 // Values 2 and 4 open IllnessNameActivity with the incoming extras plus a state
				 // of chat or history. Value 3 opens ConversationListActivity and value 5 opens
				 // VideoCallActivity with the extras unchanged. Each of these finishes this
				 // activity.
				 if (messageToIndex == 2) {
					Bundle bundle = getIntent().getExtras();
					bundle.putString("state", "chat");
					RxActivityUtils.skipActivityAndFinish(
							CheckHuanxinActivity.this,
							IllnessNameActivity.class, bundle);
				} else if (messageToIndex == 4) {
					Bundle bundle = getIntent().getExtras();
                    bundle.putString("state", "history");
                    RxActivityUtils.skipActivityAndFinish(
                            CheckHuanxinActivity.this,
                            IllnessNameActivity.class, bundle);
				}  else if (messageToIndex == 3) {
					Bundle bundle = getIntent().getExtras();
                    RxActivityUtils.skipActivityAndFinish(
                            CheckHuanxinActivity.this,
                            ConversationListActivity.class, bundle); 
				} else if (messageToIndex == 5) {//视频判病
					Bundle bundle = getIntent().getExtras();
					RxActivityUtils.skipActivityAndFinish(
							CheckHuanxinActivity.this, VideoCallActivity.class,
							bundle);
				} else {// 在线咨询
					// 在agent上设置自定义用户信息
					Bundle bundle = new Bundle();
					// The chat screen receives only the selected image index, not the incoming
					// extras.
					bundle.putInt("img_selected", selectedIndex);

					// Visitor info and the queue identity come from MessageHelper; in this branch
					// queueName is shouqian when message_to is 1 and null otherwise.
					Intent intent = new IntentBuilder(CheckHuanxinActivity.this)
							.setTargetClass(ChatActivity.class)
							.setVisitorInfo(
									MessageHelper.createVisitorInfo())
							.setServiceIMNumber("YOUR_IM_SERVICE_NUMBER")
							.setScheduleQueue(
									MessageHelper.createQueueIdentity(queueName))
							.setShowUserNick(true).setBundle(bundle).build();
				// 打开客服界面
					startActivity(intent);
					finish();
				}

			}
		});
	}

}
