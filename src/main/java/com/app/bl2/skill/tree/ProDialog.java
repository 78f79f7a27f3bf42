package com.app.bl2.skill.tree;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Shows a dialog after x days.
 * If the user choose:
 * - Yes: redirect to google market and will
 * not bother the user ever again
 * - No: same but you will not see this dialog ever
 * - Later: will start a timer so you will see it again
 * after x days
 */
public class ProDialog
{
	private static final String TAG = "ProDialog";
	/**
	 * 5 days is 432,000,000 ms.
	 */
	public static final long TIME_BEFORE_DIALOG = TimeUnit.DAYS.toMillis(5); 
	/**
	 * Sentinel stored under TIMESTAMP_KEY. It is checked before the elapsed-time test, so it stops
	 * the prompt for good.
	 */
	public static final long NEVER_SHOW = -1;
	public static final String TIMESTAMP_KEY = "app_pro_timestamp";
	/**
	 * Set only in showIfAppropriate. notNow() and never() need that call first.
	 */
	private static SharedPreferences preferences;
	private static Dialog dialog;

	public ProDialog()
	{
		super();
	}

	private static void showProDialog(final Activity activity,
			final String packageName)
	{
		// Kept in a static field and built again for a new activity (e.g. after rotation), so
		// only later calls from the same activity reuse it.
		if (dialog == null || dialog.getOwnerActivity() != activity)
		{
			
			final AlertDialog.Builder builder = new
					AlertDialog.Builder(activity);
			final String message = "Welcome Back!\n" +
					"Did you know you can 'Go Pro' for about $1.5? It will remove " +
					"all Ads in both our Borderlands Skill Tree Apps." +
					"\n\n" +
					"Your support is appreciated, thanks in advance";
			builder.setMessage(message).setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(final DialogInterface dialog,
										final int id)
								{
									// Both Yes and Never store NEVER_SHOW. Only Not now brings the
									// prompt back.
									never();
									dialog.cancel();
									URLOpener.openProUrl(activity);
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
		// Restarts the wait, so the prompt returns 5 days after this click.
		preferences.edit()
				.putLong(TIMESTAMP_KEY, System.currentTimeMillis()).commit();
	}

	protected static void never()
	{
		preferences.edit().putLong(TIMESTAMP_KEY, NEVER_SHOW)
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
			// Same "rating_never_show" default preference that RatingDialog reads, so this one
			// flag turns off both prompts.
			final boolean showNever = PreferenceManager
					.getDefaultSharedPreferences(activity).getBoolean(
							"rating_never_show", false);
			if (showNever)
			{
				return hasShown;
			}
			preferences = activity.getPreferences(Context.MODE_PRIVATE);
			Log.d(TAG, "Using prefKey: " + TIMESTAMP_KEY);
			// The first call only records the start time, so the earliest prompt comes on a launch
			// more than 5 days later.
			if (!preferences.contains(TIMESTAMP_KEY))
			{
				preferences.edit().putLong(TIMESTAMP_KEY, System.currentTimeMillis())
						.commit();
			}
			else
			{
				final long timeStamp = preferences.getLong(TIMESTAMP_KEY,
						NEVER_SHOW);
				Log.d(TAG, "Timestamp: " + timeStamp);
				Log.d(TAG, "Timestamp Diff: "
						+ (System.currentTimeMillis() - timeStamp));
				// Example: stored 1,000,000,000 with now 1,432,000,001 gives a gap of 432,000,001
				// > 432,000,000, so the dialog shows.
				if ((timeStamp != NEVER_SHOW)
						&& ((System.currentTimeMillis() - timeStamp) > TIME_BEFORE_DIALOG))
				{
					showProDialog(activity, activity.getPackageName());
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
