/*
 * On every creation, passes the launch intent and GameDownloaderServiceImpl to
 * DownloaderClientMarshaller, which decides whether the download service must start.
 */
package com.lanmenix.WhenInRome;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.lanmenix.adelantado3.GameDownloaderServiceImpl;

/**
 * The game's start: sets the expansion-file download going.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Starts GameDownloaderServiceImpl only while the expansion file is missing.
			DownloaderClientMarshaller.startDownloadServiceIfRequired(this,
					getIntent(), GameDownloaderServiceImpl.class);
		} catch (PackageManager.NameNotFoundException e) {
			// The exception is only logged, so the activity stays open without a download.
			e.printStackTrace();
		}
	}
}
