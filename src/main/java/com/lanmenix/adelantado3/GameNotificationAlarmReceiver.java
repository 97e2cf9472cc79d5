/*
 * Turns an alarm broadcast into a status-bar notification. The broadcast's extras supply the id,
 * title, message and badge count, and tapping the notification opens the activity named below in
 * this app's package. The notification is posted under
 * RSEngineScheduledNotifications.notificationTAG with the extra id, so a later alarm with the same
 * id replaces the earlier notification. Any failure is logged and swallowed.
 */
package com.lanmenix.adelantado3;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.lanmenix.RSEngine.RSEngineScheduledNotifications;

public class GameNotificationAlarmReceiver extends BroadcastReceiver {
	private static String TAG = "GameNotificationAlarmReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Composes the intent for when we tap on the alarm (scheduled
			// notification)

			Intent i = new Intent();
			i.setClassName(context.getPackageName(),
					"com.lanmenix.WhenInRome.MainActivity");
			// Request code 0 with FLAG_UPDATE_CURRENT makes all notifications from this receiver
			// share one PendingIntent, which is updated in place.
			PendingIntent pintent = PendingIntent.getActivity(context, 0, i,
					PendingIntent.FLAG_UPDATE_CURRENT);

			// If the intent has no extras, getExtras returns null and the resulting exception
			// lands in the catch below. Missing int keys read as 0.
			Bundle b = intent.getExtras();
			int mID = b.getInt("id");
			String title = b.getString("title");
			String message = b.getString("message");
			int nbadge = b.getInt("nbadge");

			NotificationCompat.Builder notification = new NotificationCompat.Builder(
					context);
			notification.setSmallIcon(R.drawable.ic_notification_small);
			notification.setContentTitle(title);
			// Just in case, define the message if null
			if (message == null) {
				message = title;
			}
			notification.setContentText(message);

			notification.setWhen(System.currentTimeMillis());
			notification.setContentIntent(pintent);
			notification.setAutoCancel(true); // Clear notification area when
												// clicked

			if (nbadge > 0) {
				notification.setNumber(nbadge); // Notification icon badge
												// number
			}

			Notification not = notification.getNotification();
			NotificationManager mNotificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.notify(RSEngineScheduledNotifications.notificationTAG, mID,
					not);
			Log.i("Alarm", "Notification scheduled to manager");

		} catch (Exception ex) {
			Log.i(TAG, "Failed to issue notification. " + ex.toString());
		}
	}

}
