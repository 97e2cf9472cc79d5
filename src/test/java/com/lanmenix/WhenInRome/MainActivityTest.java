/*
 * Checks that launching MainActivity with no expansion file present leaves it open and starts
 * GameDownloaderServiceImpl first.
 */
package com.lanmenix.WhenInRome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.lanmenix.adelantado3.GameDownloaderServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void opensAndStartsTheDownloaderWhileNoExpansionFileIsThere() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		// A false value shows that the launch path did not close the activity.
		assertFalse(activity.isFinishing());
		assertEquals(GameDownloaderServiceImpl.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}
}
