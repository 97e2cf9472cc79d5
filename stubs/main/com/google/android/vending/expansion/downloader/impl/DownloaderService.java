/*
 * Replacement of Google's expansion downloader library, which no registry serves: the service
 * that GameDownloaderServiceImpl extends, written from it. Google Play's licensing service, a
 * licence server, is not rebuilt: its stand-in below always refuses, so nothing is downloaded
 * and the service only sets its retry alarm.
 */
package com.google.android.vending.expansion.downloader.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

public abstract class DownloaderService extends Service {
    private static final String TAG = "DownloaderService";
    private static final long RETRY_DELAY_MS = 60 * 1000;

    /** The publisher's public key, handed to the licence check. */
    public abstract String getPublicKey();

    /** The app's salt, handed to the licence check. */
    public abstract byte[] getSALT();

    /** The receiver that the retry alarm is sent to, which restarts this service. */
    public abstract String getAlarmReceiverClassName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!isLicensed(getPublicKey(), getSALT())) {
            Log.w(TAG, "Licence check refused: nothing is downloaded, retrying later");
            scheduleRetryAlarm();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding gives null here, so no client can connect; Google's library returns its service
        // messenger's binder.
        return null;
    }

    /** Stand-in for Google Play's licensing service: it always refuses. */
    private boolean isLicensed(String publicKey, byte[] salt) {
        return false;
    }

    private void scheduleRetryAlarm() {
        Intent alarm = new Intent();
        alarm.setClassName(this, getAlarmReceiverClassName());
        PendingIntent operation = PendingIntent.getBroadcast(this, 0, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarms = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarms.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + RETRY_DELAY_MS, operation);
    }
}
