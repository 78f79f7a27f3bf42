/*
 * Robolectric tests of the launch-time rating and Go Pro prompts that MainActivity shows. Each
 * test writes both timestamps into the activity's private preferences and launches a new activity.
 * It then checks which dialog, if any, is showing and how each button rewrites the timestamps. The
 * rating prompt comes due 40 hours after its timestamp. The pro prompt comes due 5 days after its
 * own, but only once the rating timestamp is RatingDialog.NEVER_SHOW. When both are due, only the
 * rating prompt shows.
 */
package com.app.bl2.skill.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.gd.lib.common.util.ProToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

/** RatingDialog and ProDialog as MainActivity shows them at launch. */
@RunWith(RobolectricTestRunner.class)
public class PromptTest
{
	private static final String RATE = RatingDialog.RATE_TIMESTAMP;
	private static final String PRO = ProDialog.TIMESTAMP_KEY;
	private static final long HOUR = TimeUnit.HOURS.toMillis(1);
	/** MainActivity.getPreferences(), where both prompts keep their timestamps. */
	private SharedPreferences prefs;

	@Before
	public void preferences()
	{
		// Activity.getPreferences() uses a file named after the activity class, so "MainActivity"
		// reaches the same store the prompts use.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MainActivity",
				Context.MODE_PRIVATE);
	}

	private void store(final long rate, final long pro)
	{
		// commit() writes synchronously, so the next launch reads these values.
		prefs.edit().putLong(RATE, rate).putLong(PRO, pro).commit();
	}

	/** @return the prompt that the launch shows, or null */
	private AlertDialog launch()
	{
		Robolectric.buildActivity(MainActivity.class).setup();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog can be left over from an earlier launch in the same test; a dismissed
		// one counts as no prompt.
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private void click(final AlertDialog dialog, final int button)
	{
		dialog.getButton(button).performClick();
		// Idling runs the work posted by the click, including the timestamp write and any started
		// activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String nextUrl()
	{
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString();
	}

	@Test
	public void firstLaunchOnlyStoresTimes()
	{
		final long before = System.currentTimeMillis();
		assertNull(launch());
		assertTrue(prefs.getLong(RATE, 0) >= before);
		assertTrue(prefs.getLong(PRO, 0) >= before);
	}

	@Test
	public void ratingPromptAfterFortyHours()
	{
		final long now = System.currentTimeMillis();
		// 39 hours is under the 40-hour delay, and the pro prompt is disabled, so nothing shows.
		store(now - 39 * HOUR, ProDialog.NEVER_SHOW);
		assertNull(launch());

		// Due together with the go-pro prompt: only the rating prompt shows.
		store(now - 41 * HOUR, now - 6 * 24 * HOUR);
		AlertDialog dialog = launch();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("rate"));
		assertEquals(now - 6 * 24 * HOUR, prefs.getLong(PRO, 0));

		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(prefs.getLong(RATE, 0) >= now);
		// After "later" the rating timestamp is reset to about now; disabling the pro prompt
		// leaves nothing due on the next launch.
		prefs.edit().putLong(PRO, ProDialog.NEVER_SHOW).commit();
		assertNull(launch());

		store(now - 41 * HOUR, ProDialog.NEVER_SHOW);
		click(launch(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(RatingDialog.NEVER_SHOW, prefs.getLong(RATE, 0));
		assertNull(launch());

		store(now - 41 * HOUR, ProDialog.NEVER_SHOW);
		click(launch(), AlertDialog.BUTTON_POSITIVE);
		assertEquals(RatingDialog.NEVER_SHOW, prefs.getLong(RATE, 0));
		assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(),
				nextUrl());
	}

	@Test
	public void proPromptAfterFiveDaysOnceRatingIsDone()
	{
		final long now = System.currentTimeMillis();
		store(RatingDialog.NEVER_SHOW, now - 4 * 24 * HOUR);
		assertNull(launch());

		// 5 days plus 1 hour passes the delay; 4 days on the earlier line does not.
		store(RatingDialog.NEVER_SHOW, now - 5 * 24 * HOUR - HOUR);
		final AlertDialog dialog = launch();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("Go Pro"));
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(ProDialog.NEVER_SHOW, prefs.getLong(PRO, 0));
		assertEquals("market://details?id=" + ProToken.TokenPackage.TIER1.getPackageName(), nextUrl());
	}

	@Test
	public void promptsShowOnRecreatedActivity()
	{
		final long now = System.currentTimeMillis();
		for (final long[] times : new long[][] {{now - 41 * HOUR, ProDialog.NEVER_SHOW},
				{RatingDialog.NEVER_SHOW, now - 6 * 24 * HOUR}})
		{
			store(times[0], times[1]);
			final ActivityController<MainActivity> controller =
					Robolectric.buildActivity(MainActivity.class).setup();
			// As on rotation while the prompt is open.
			controller.recreate();
			final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			// A matching window token shows the dialog belongs to the recreated activity's window,
			// not the destroyed one.
			assertSame(controller.get().getWindow().getAttributes().token,
					dialog.getWindow().getAttributes().token);
		}
	}

	@Test
	public void neverShowSettingSilencesBothPrompts()
	{
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Clicking the first row of the settings list flips that preference; the asserts below
		// expect it to silence both prompts.
		settings.getListView().performItemClick(null, 0, 0);

		final long due = System.currentTimeMillis() - 6 * 24 * HOUR;
		store(due, due);
		assertNull(launch());
		// Silenced prompts leave both stored timestamps as they were, even though both are 6 days
		// old.
		assertEquals(due, prefs.getLong(RATE, 0));
		assertEquals(due, prefs.getLong(PRO, 0));
	}
}
