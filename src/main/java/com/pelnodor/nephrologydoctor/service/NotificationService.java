package com.pelnodor.nephrologydoctor.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background keep-alive started at login: a started service the system restarts if it has to
 * stop it, so that the app's process stays up to take pushes and calls.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
