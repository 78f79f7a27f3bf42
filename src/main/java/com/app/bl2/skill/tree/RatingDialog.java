package com.app.bl2.skill.tree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Shows a dialog after x hours.
 * If the user choose:
 * - Yes: redirect to google market and will
 * not bother the user ever again
 * - No: same but you will not see this dialog ever
 * - Later: will start a timer so you will see it again
 * after x hours
 */
public class RatingDialog
{
	private static final String TAG = "RatingDialog";
	/**
	 * Computed in int: 40 h is 144,000,000 ms. This fits up to about 596 hours; beyond that the
	 * int overflows before widening to long.
	 */
	public static final long TIME_BEFORE_DIALOG = 1000 * 60 * 60 * 40; 
	/* hours * 60 minutes * 60 seconds * 1000 milisec*/
	public static final long NEVER_SHOW = -1;
	public static final String RATE_TIMESTAMP = "app_rating_timestamp";
	private static SharedPreferences preferences;
	private static Dialog dialog;
	/**
	 * Set in showIfAppropriate. notNow() and never() write under it and need that call first.
	 */
	private static String prefKey;

	public RatingDialog()
	{
		super();
	}

	private static void showRatingDialog(final Activity activity,
			final String packageName)
	{
		// Kept in a static field and built again for a new activity (e.g. after rotation), so
		// only later calls from the same activity reuse it.
		if (dialog == null || dialog.getOwnerActivity() != activity)
		{
			final AlertDialog.Builder builder = new
					AlertDialog.Builder(activity);
			final String message = "Welcome Back!\n" +
					"You have used this app for some time now, do you wish to rate/review it?\n" +
					"If you have any problems, don't hesitate to email us or check the Help in the menu!\n" +
					"Thanks in advance";
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(final DialogInterface dialog,
										final int id)
								{
									// Yes and Never both store NEVER_SHOW. Yes also opens the
									// store page for packageName.
									never();
									dialog.cancel();
									URLOpener.openRateURL(activity, packageName);
								}
							}).setNegativeButton("Never",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(final DialogInterface dialog,
										final int id)
								{
									never();
									dialog.cancel();
								}
							}).setNeutralButton("Not now",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(final DialogInterface dialog,
										final int id)
								{
									notNow();
									dialog.cancel();
								}
							});
			dialog = builder.create();
			dialog.setOwnerActivity(activity);
		}
		try
		{
			dialog.show();
		}
		catch (final Exception e)
		{
			Log.e(TAG, e.getLocalizedMessage());
		}
	}

	protected static void notNow()
	{
		// Restarts the 40-hour wait from this click.
		preferences.edit()
				.putLong(prefKey, System.currentTimeMillis()).commit();
	}

	protected static void never()
	{
		preferences.edit().putLong(prefKey, NEVER_SHOW)
				.commit();
	}

	/**
	 * @return True if a dialog has been shown, false otherwise
	 */
	public static boolean showIfAppropriate(final Activity activity)
	{
		boolean hasShown = false;
		try
		{
			// This default preference flag also turns off ProDialog.
			final boolean showNever = PreferenceManager
					.getDefaultSharedPreferences(activity).getBoolean(
							"rating_never_show", false);
			if (showNever)
			{
				return hasShown;
			}
			preferences = activity.getPreferences(Context.MODE_PRIVATE);
			prefKey = RATE_TIMESTAMP;
			Log.d(TAG, "Using prefKey: " + prefKey);
			// The first call only records the start time, so the earliest prompt comes on a launch
			// more than 40 hours later.
			if (!preferences.contains(prefKey))
			{
				preferences.edit().putLong(prefKey, System.currentTimeMillis())
						.commit();
			}
			else
			{
				final long timeStamp = preferences.getLong(prefKey,
						NEVER_SHOW);
				Log.d(TAG, "Timestamp: " + timeStamp);
				Log.d(TAG, "Timestamp Diff: "
						+ (System.currentTimeMillis() - timeStamp));
				// Example: a 144,000,001 ms gap exceeds 144,000,000, so the dialog shows.
				// NEVER_SHOW skips it whatever the gap.
				if ((timeStamp != NEVER_SHOW)
						&& ((System.currentTimeMillis() - timeStamp) > TIME_BEFORE_DIALOG))
				{
					showRatingDialog(activity, activity.getPackageName());
					hasShown = dialog.isShowing();
				}
			}
		}
		catch (final Exception e)
		{
			Log.e(TAG, e.getLocalizedMessage());
			// Whatever happens, this is way too stupid to
			// actually kill the app
		}
		return hasShown;
	}
}
