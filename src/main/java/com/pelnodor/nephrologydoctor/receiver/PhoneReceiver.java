/*
 * Watches phone broadcasts so a video call can recover after a normal phone call. An outgoing-call
 * action is only logged. Any other action registers this receiver's PhoneStateListener for
 * call-state changes. When the state returns to idle, the listener turns the speakerphone on for
 * VideoCallActivity's static AudioManager, sets communication mode and resumes the call manager's
 * video and voice transfer.
 */
package com.pelnodor.nephrologydoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.pelnodor.nephrologydoctor.module.index.activity.VideoCallActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

public class PhoneReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("action" + intent.getAction());
        // Any action other than NEW_OUTGOING_CALL is treated as an incoming call, with no further
        // check on the action.
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {//如果是去电
            System.out.println("拨出");
        } else {//非去电即来电
            System.out.println("来电");
            // Each such broadcast registers the listener field of this receiver instance with
            // TelephonyManager for call-state events.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            //设置一个监听器
            tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Only the idle state changes anything; off-hook and ringing are just logged.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            AudioManager audioManager;
            //state 当前状态
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    System.out.println("挂断");
                    // The AudioManager is a static field on VideoCallActivity and may be null; the
                    // null check then skips only the audio steps, and the resume calls below still
                    // run.
                    audioManager = VideoCallActivity.audioManager;
                    //把声音设定成Speaker状态
                    if (null != audioManager) {
                        // Speakerphone is switched on only when it is off, and communication mode
                        // is set in either case.
                        if (!audioManager.isSpeakerphoneOn()) {
                            audioManager.setSpeakerphoneOn(true);
                        }
                        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    }
                    // Video and voice are resumed in order. A HyphenateException is printed and
                    // swallowed, so break is still reached, and if the video resume throws, the
                    // voice resume is skipped.
                    try {
                        EMClient.getInstance().callManager().resumeVideoTransfer();
                        EMClient.getInstance().callManager().resumeVoiceTransfer();
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    System.out.println("接听");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    System.out.println("响铃:来电号码" + incomingNumber);
                    break;
            }
        }
    };

}
