package com.gd.lib.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.gd.lib.common.R;

public class MailSender
{
	/**
	 * Starts a mail to the developer with the app's name in the subject.
	 * @param activity the activity that starts the mail app
	 * @param appNameId string resource of the app's name
	 */
	public static void sendFeedbackMail(final Activity activity, final int appNameId)
	{
		final Intent mailIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("mailto:" + activity.getString(R.string.developer_mail)));
		mailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + activity.getString(appNameId));
		activity.startActivity(mailIntent);
	}
}
