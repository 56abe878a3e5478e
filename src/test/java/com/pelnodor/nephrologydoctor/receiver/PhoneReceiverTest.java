/*
 * Checks that the speaker comes back on when a phone call that interrupted a video call ends. The
 * video call screen is started with a seeded patient and order and stays running throughout. A
 * ringing broadcast reaches the receiver first. The test then plays the phone's part by switching
 * the speaker off and the mode to in-call. Finally only the call state returns to idle.
 */
package com.pelnodor.nephrologydoctor.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.telephony.TelephonyManager;

import com.pelnodor.nephrologydoctor.AppTest;
import com.pelnodor.nephrologydoctor.module.index.activity.VideoCallActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneReceiverTest extends AppTest {

    @Test
    public void theSpeakerComesBackOnWhenAPhoneCallEndsDuringAVideoCall() {
        Application app = RuntimeEnvironment.getApplication();
        loginSeedDoctor();
        Robolectric.buildActivity(VideoCallActivity.class, new Intent(app, VideoCallActivity.class)
                .putExtra("userId", "P1").putExtra("userName", "P1").putExtra("SERVICE_TIME", "15")
                .putExtra("KEYID", "O1").putExtra("ORDERID", "O1")).setup();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));

        // A phone call comes in and is answered: the phone takes the audio over.
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING, "13900000000");
        // The PHONE_STATE broadcast carries the ringing state; idling the looper makes the
        // receiver handle it before the call state moves on.
        app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(getMainLooper()).idle();
        // Going off-hook, with the speaker off and the in-call mode, stands for the phone taking
        // the audio over; the test sets these values itself.
        phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        audio.setSpeakerphoneOn(false);
        audio.setMode(AudioManager.MODE_IN_CALL);
        assertFalse(audio.isSpeakerphoneOn());

        // No broadcast follows: the speaker and the communication mode must come back through what
        // the receiver registered with the telephony service, which the shadow notifies when the
        // state is set.
        phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
    }
}
