/*
 * Pulls a verification code out of incoming SMS. For each PDU it builds an SmsMessage, then
 * searches the body for the first run of six digits, falling back to four. A found code is copied
 * to the clipboard and passed to the SMSListener given through setListener. If no code is found,
 * it shows a toast instead.
 */
package com.pelnodor.nephrologydoctor.receiver;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import com.pelnodor.nephrologydoctor.interfaces.SMSListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SMSReceiver extends BroadcastReceiver {

    private static final String TAG = "SMSReceiver";
    /**
     * Must be set through setListener before an SMS with a code arrives, because getCode calls it
     * without a null check.
     */
    SMSListener smsListener;

    public SMSReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        getMsg(context, intent);
    }

    private void getMsg(Context context, Intent intent) {
        // "pdus" holds one raw byte array per message part, and each part is scanned on its own,
        // so a code split across parts would not be found.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        // assert only has an effect when assertions are enabled at run time.
        assert pdus != null;
        for (Object pdu : pdus) {
            byte[] pdusmessage = (byte[]) pdu;
            SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
            sms.getOriginatingAddress();
            String body = sms.getMessageBody();
            getCode(context, body);
        }
    }

    private void getCode(Context context, String body) {
        //步骤一：获取ClipboardManager的实例
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No word boundaries are used, so six digits are preferred and a longer number is cut
        // short. "code 123456" yields "123456"; "code 1234" fails the first pattern and yields
        // "1234"; "12345678" yields "123456".
        Pattern pattern1 = Pattern.compile("(\\d{6})");
        Matcher matcher1 = pattern1.matcher(body);
        Pattern pattern2 = Pattern.compile("(\\d{4})");
        Matcher matcher2 = pattern2.matcher(body);
        if (matcher1.find()) {
            // group(0) is the whole first match, and find stops at the earliest one in the body.
            String code = matcher1.group(0);
            //步骤二：创建一个ClipData（普通文本型）
            ClipData mClipData = ClipData.newPlainText("Label", code);
            //步骤三：把ClipData 内容设置到系统剪贴板上
            cm.setPrimaryClip(mClipData);
            smsListener.backEvent(code);
        } else if (matcher2.find()) {
            String code = matcher2.group(0);
            //步骤二：创建一个ClipData（普通文本型）
            ClipData mClipData = ClipData.newPlainText("Label", code);
            //步骤三：把ClipData 内容设置到系统剪贴板上
            cm.setPrimaryClip(mClipData);
            Log.d(TAG, "onReceive: " + code);
            smsListener.backEvent(code);
        } else {
            // Shown when the body holds no run of four or more digits; the listener is not called
            // in that case.
            Toast.makeText(context, "未检测到验证码", Toast.LENGTH_SHORT).show();
            Log.d(TAG, "onReceive: 未检测到验证码");
        }
    }

    /**
     * Replaces any earlier listener; only the last one set receives codes.
     */
    public void setListener(SMSListener smsListener) {
        this.smsListener = smsListener;
    }
}
