/*
 * Builds store links and hands them to the given activity as intents. Rate and pro open market:
 * URIs with ACTION_VIEW, and the two share methods put the web store address into a plain-text
 * ACTION_SEND shown through a chooser.
 */
package com.app.bl2.skill.tree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gd.lib.common.util.ProToken;

public class URLOpener
{
	// Build up urls
	private static final String urlBase = "https://play.google.com/store/apps/details?id=";
	/**
	 * Opens the market page of the given package
	 * @param activity the activity that starts the market
	 * @param packageName the package to be rated
	 */
	public static void openRateURL(final Activity activity, final String packageName) {
		final String fullURL = "market://details?id=" + packageName;
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(fullURL));
		// If no installed app handles the market: scheme, startActivity throws
		// ActivityNotFoundException to the caller.
		activity.startActivity(browserIntent);
	}

	public static void openProUrl(final Activity activity) {
		// Points at the tier-one token package from ProToken, not at the caller's package.
		final String fullURL = "market://details?id="
				+ ProToken.TokenPackage.TIER1.getPackageName();
		final Intent browserIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(fullURL));
		activity.startActivity(browserIntent);
	}

	public static void shareMarketURL(final Activity activity, final String packageName) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		// Uses the web address instead of market: so that recipients without a store app can still
		// open it.
		final String shareBody = urlBase + packageName;
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"Check out this awesome App! \n" + shareBody);
		activity.startActivity(Intent.createChooser(shareIntent, "Share App via"));
	}

	public static void shareMarketURLExtra(final Activity activity, final String packageName,
			final String extra)
	{
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		final String shareBody = urlBase + packageName;
		shareIntent.setType("text/plain");
		// The extra is appended as given, so a null code appears as the text "null".
		shareIntent.putExtra(Intent.EXTRA_TEXT,
				"I just created this awesome Borderlands 2 build with this App:\n"
						+ shareBody
						+ "\nUse this sharing code to load my build: " + extra);
		// The chooser lets the user pick the target app each time.
		activity.startActivity(Intent.createChooser(shareIntent, "Share Build via"));
	}
}
