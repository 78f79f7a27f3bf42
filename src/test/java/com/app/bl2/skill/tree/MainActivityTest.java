/*
 * Robolectric tests that launch MainActivity fully and check what it exposes. They cover the start
 * page loaded into its WebView, the object registered on that view under the JavaScript name
 * "bridge", and the intents that the options menu and the bridge's share call start. Each test
 * gets a freshly set-up activity from launch(). Helpers reach the WebView by its view id and read
 * each started intent back through the activity's shadow.
 */
package com.app.bl2.skill.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.Menu;
import android.webkit.WebView;

import com.gd.lib.common.util.ProToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	/**
	 * Expected application id; the store links and getPkgName() must match it.
	 */
	private static final String PKG = "com.app.bl2.skill.tree";
	private MainActivity activity;

	@Before
	public void launch()
	{
		// setup() runs create, start and resume, so the WebView, the bridge and the options menu
		// exist before any test runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private MainActivity.PGBridge bridge()
	{
		// The activity's WebView carries view id 100; bridge() and the start-page test both look
		// it up this way.
		final WebView view = activity.findViewById(100);
		return (MainActivity.PGBridge) shadowOf(view).getJavascriptInterface("bridge");
	}

	@Test
	public void launchLoadsStartPageWithBridge()
	{
		final WebView view = activity.findViewById(100);
		assertEquals("file:///android_asset/www/index.html", shadowOf(view).getLastLoadedUrl());
		assertNotNull(bridge());
	}

	@Test
	public void bridgeIsProOnlyForProPackages()
	{
		assertFalse(bridge().isPro());
	}

	@Test
	public void bridgeGivesPackageName()
	{
		assertEquals(PKG, bridge().getPkgName());
	}

	@Test
	public void bridgeBasicTransitionOnlyOnOldApis()
	{
		// Robolectric's default SDK level is not an old API, so the bridge reports no basic
		// transition.
		assertFalse(bridge().basicTransition());
	}

	@Test
	public void bridgeSharesCode()
	{
		bridge().shareCode("ABC-123");
		// getNextStartedActivity() removes the intent it returns, so each call sees only the next
		// unread start.
		final Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share Build via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The chooser wraps the real ACTION_SEND intent, whose text must end with the shared code.
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("ABC-123"));
	}

	private Intent select(final int itemId)
	{
		// performIdentifierAction() is true only if the activity handled the item; the helper then
		// returns the intent that handling started.
		assertTrue(shadowOf(activity).getOptionsMenu().performIdentifierAction(itemId, 0));
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void menuHasFiveItemsInActionBar()
	{
		assertNotNull(activity.getActionBar());
		final Menu menu = shadowOf(activity).getOptionsMenu();
		assertEquals(5, menu.size());
		assertTrue(menu.findItem(R.id.menu_go_pro).isVisible());
	}

	@Test
	public void menuHidesGoProOnceTokenIsInstalled()
	{
		final PackageInfo token = new PackageInfo();
		token.packageName = ProToken.TokenPackage.TIER1.getPackageName();
		// Installing the TIER1 package makes ProToken.isTokenInstalled() true; the menu is rebuilt
		// and the looper idled so the prepare step reruns and hides Go Pro.
		shadowOf(activity.getPackageManager()).installPackage(token);
		activity.invalidateOptionsMenu();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.menu_go_pro).isVisible());
	}

	@Test
	public void menuFeedbackMailsDeveloper()
	{
		final Intent mail = select(R.id.menu_feedback);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + activity.getString(com.gd.lib.common.R.string.developer_mail),
				mail.getDataString());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(activity.getString(R.string.app_name)));
	}

	@Test
	public void menuGoProOpensTokenStorePage()
	{
		assertEquals("market://details?id=" + ProToken.TokenPackage.TIER1.getPackageName(),
				select(R.id.menu_go_pro).getDataString());
	}

	@Test
	public void menuShareOffersStoreLink()
	{
		final Intent chooser = select(R.id.menu_share);
		assertEquals("Share App via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=" + PKG));
	}

	@Test
	public void menuRateOpensAppStorePage()
	{
		assertEquals("market://details?id=" + PKG, select(R.id.menu_rate).getDataString());
	}

	@Test
	public void menuSettingsOpensSettings()
	{
		assertEquals(SettingsActivity.class.getName(),
				select(R.id.menu_settings).getComponent().getClassName());
	}

	@Test
	public void menuLeavesUnknownItemsUnhandled()
	{
		// 12345 matches no menu item, so clickMenuItem() reports it unhandled.
		assertFalse(shadowOf(activity).clickMenuItem(12345));
	}
}
