/*
 * Tests GameNotificationAlarmReceiver by delivering intents with the extras id, title, message and
 * nbadge. Each test then reads what was posted under
 * RSEngineScheduledNotifications.notificationTAG and that id. The tests fix three rules: the title
 * stands in for a missing message, a badge of 0 leaves number at 0, and an intent without extras
 * posts nothing.
 */
package com.lanmenix.adelantado3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lanmenix.RSEngine.RSEngineScheduledNotifications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class GameNotificationAlarmReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications = shadowOf(
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	private Notification receive(Intent intent, int id) {
		new GameNotificationAlarmReceiver().onReceive(app, intent);
		// The id must equal the intent's "id" extra, because tag and id together name the
		// notification; a mismatch gives null and the asserts that follow throw.
		return notifications.getNotification(RSEngineScheduledNotifications.notificationTAG, id);
	}

	private static String extra(Notification notification, String key) {
		// A missing key makes getCharSequence return null, so toString throws and the test fails.
		return notification.extras.getCharSequence(key).toString();
	}

	@Test
	public void postsTheScheduledNotification() {
		Notification notification = receive(new Intent().putExtra("id", 7).putExtra("title", "Rome")
				.putExtra("message", "Built in a day").putExtra("nbadge", 3), 7);

		assertEquals("Rome", extra(notification, Notification.EXTRA_TITLE));
		assertEquals("Built in a day", extra(notification, Notification.EXTRA_TEXT));
		assertEquals(3, notification.number);
		// The mask keeps only the auto-cancel bit, so other flags don't affect the check.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(R.drawable.ic_notification_small, notification.getSmallIcon().getResId());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// Resolving the tap intent proves that it opens WhenInRome's MainActivity, not merely that
		// some intent is present.
		assertEquals("com.lanmenix.WhenInRome.MainActivity",
				app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);
	}

	@Test
	public void withoutMessageShowsTheTitleAndLeavesTheNumberUnset() {
		Notification notification = receive(new Intent().putExtra("id", 8).putExtra("title", "Rome")
				.putExtra("nbadge", 0), 8);

		assertEquals("Rome", extra(notification, Notification.EXTRA_TEXT));
		assertEquals(0, notification.number);
	}

	@Test
	public void withoutExtrasPostsNothing() {
		new GameNotificationAlarmReceiver().onReceive(app, new Intent());

		assertEquals(0, notifications.size());
	}
}
