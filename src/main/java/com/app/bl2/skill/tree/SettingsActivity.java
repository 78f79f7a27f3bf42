package com.app.bl2.skill.tree;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings, kept in the default shared preferences; rating_never_show silences RatingDialog and
 * ProDialog.
 */
public class SettingsActivity extends PreferenceActivity
{
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
