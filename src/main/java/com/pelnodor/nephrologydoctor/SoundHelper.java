package com.pelnodor.nephrologydoctor;

import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays the order alerts with the system's default notification sound: once for the short alert,
 * repeated for ten seconds for the long one.
 */
public class SoundHelper {

    private static final long LONG_ALERT_MS = 10000;
    private static SoundHelper instance;

    public static synchronized SoundHelper get() {
        if (instance == null) {
            instance = new SoundHelper();
        }
        return instance;
    }

    public void palyOrder() {
        play(false);
    }

    public void palyOrderLong() {
        play(true);
    }

    private void play(boolean loop) {
        // create() returns null when the device has no playable notification sound.
        final MediaPlayer player = MediaPlayer.create(ExitApplication.getInstance(),
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (player == null) {
            return;
        }
        player.setLooping(loop);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        player.start();
        if (loop) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    player.stop();
                    player.release();
                }
            }, LONG_ALERT_MS);
        }
    }
}
