/*
 * Tests the download chain against the stub library. Both alarm receivers start
 * GameDownloaderServiceImpl, and GameDownloaderAlarmReceiver stops doing so once the main obb file
 * exists. The service, whose licence check always refuses, schedules a broadcast alarm back to
 * GameDownloaderAlarmReceiver. nextStartedService pops Robolectric's queue of started services, so
 * each call sees the next start or null.
 */
package com.lanmenix.adelantado3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private String nextStartedService() {
		Intent started = shadowOf(app).getNextStartedService();
		return started == null ? null : started.getComponent().getClassName();
	}

	@Test
	public void alarmStartsTheServiceOnlyWhileTheExpansionFileIsMissing() throws Exception {
		ShadowEnvironment.addExternalDir("external");
		new GameDownloaderAlarmReceiver().onReceive(app, new Intent());
		assertEquals(GameDownloaderServiceImpl.class.getName(), nextStartedService());

		// The name must match the stub's pattern main.<versionCode>.<package>.obb: version code 1
		// with package com.lanmenix.adelantado3 gives this name.
		assertTrue(new File(app.getObbDir(), "main.1.com.lanmenix.adelantado3.obb").createNewFile());
		new GameDownloaderAlarmReceiver().onReceive(app, new Intent());
		// The result is null because the first call emptied the queue and this receive started
		// nothing.
		assertNull(nextStartedService());
	}

	@Test
	public void appAlarmStartsTheSameService() {
		new AppAlarmReceiver().onReceive(app, new Intent());

		assertEquals(GameDownloaderServiceImpl.class.getName(), nextStartedService());
	}

	@Test
	public void refusedLicenceSetsTheRetryAlarmForTheAlarmReceiver() {
		// startCommand(0, 1) runs onStartCommand with flags 0 and startId 1, and the refused
		// licence then sets the alarm.
		Robolectric.buildService(GameDownloaderServiceImpl.class).create().startCommand(0, 1);

		ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		ShadowPendingIntent operation = shadowOf(alarm.operation);
		assertTrue(operation.isBroadcastIntent());
		assertEquals(GameDownloaderAlarmReceiver.class.getName(),
				operation.getSavedIntent().getComponent().getClassName());
	}
}
