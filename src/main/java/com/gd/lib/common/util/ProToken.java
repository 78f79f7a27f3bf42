package com.gd.lib.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Pro tokens are separate apps; owning one (having it installed) unlocks the pro features.
 */
public class ProToken
{
	public enum TokenPackage
	{
		TIER1("com.gd.pro.token.tier1");

		private final String packageName;

		TokenPackage(final String packageName)
		{
			this.packageName = packageName;
		}

		public String getPackageName()
		{
			return packageName;
		}
	}

	/**
	 * @return True if the token's package is installed on the device, false otherwise
	 */
	public static boolean isTokenInstalled(final Context context, final TokenPackage token)
	{
		try
		{
			context.getPackageManager().getPackageInfo(token.getPackageName(), 0);
			return true;
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}
}
