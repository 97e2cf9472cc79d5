/*
 * Supplies the expansion-file DownloaderService with the values it asks subclasses for: a public
 * key, a salt, and the receiver class for its alarms.
 */
package com.lanmenix.adelantado3;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

public class GameDownloaderServiceImpl extends DownloaderService {
	// The public key belonging to the publisher account
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";

	// The app's own salt
	private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	@Override
	public String getPublicKey() {
		return BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT() {
		return SALT;
	}

	@Override
	public String getAlarmReceiverClassName() {
		// Names GameDownloaderAlarmReceiver, which restarts this service when its alarm fires.
		return GameDownloaderAlarmReceiver.class.getName();
	}

}
