package com.lanmenix.adelantado3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;

/**
 * ZIP Expansion files downloader: on each alarm, starts the
 * GameDownloaderServiceImpl if a download is still required.
 */
public class AppAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent receive_intent) {
		try {
			// Starts GameDownloaderServiceImpl only while expansion files still need downloading. If
			// the package name cannot be resolved, the alarm is just logged.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(context,
					receive_intent, GameDownloaderServiceImpl.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
