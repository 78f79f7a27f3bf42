/*
 * Starts the Cordova web view, exposes a PGBridge object to page JavaScript under the name
 * "bridge", loads launchUrl, and then shows at most one of the rating or pro prompts. The options
 * menu hides the go-pro item once the tier-one token is installed. Menu choices go to MailSender,
 * URLOpener or SettingsActivity.
 */
package com.app.bl2.skill.tree;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gd.lib.common.util.MailSender;
import com.gd.lib.common.util.ProToken;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity
{
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// init() sets up appView, which the bridge registration below reads, so it must run after
		// onCreate and before those lines.
		super.init();
	    bridge = new PGBridge(this);
	    // Expose the bridge to the JavaScript side
	    WebView v = (WebView) appView.getEngine().getView();
	    // Only methods of PGBridge marked @JavascriptInterface are meant to be called from page
	    // script, as bridge.isPro() and so on.
	    v.addJavascriptInterface(bridge, "bridge");
	    // Load the url of the cordova-webview
	    loadUrl(launchUrl);
	    // Only show one dialog at the time
	    if (!RatingDialog.showIfAppropriate(this))
	    {
	    	// showIfAppropriate returns true only when the rating dialog is actually showing, so
	    	// the pro dialog is tried only on launches where rating stayed hidden.
	    	ProDialog.showIfAppropriate(this);
	    }
	}

    private PGBridge bridge;

    /**
     * Being static, the class keeps no hidden outer reference, so it holds the activity explicitly
     * for package lookups and for starting share intents.
     */
    public static class PGBridge {

        private MainActivity droidGap;
        public PGBridge(MainActivity droidGap) {
            this.droidGap = droidGap;
        }

        @JavascriptInterface
        public boolean isPro(){
            // Substring test on the package name: for example, "com.app.bl2.skill.tree.pro" gives
            // true.
            return droidGap.getPackageName().contains("pro");
        }
        
        @JavascriptInterface
        public String getPkgName(){
            return droidGap.getPackageName();
        }
        
        @JavascriptInterface
        public boolean basicTransition(){
        	// True on API level 10 or lower.
        	return Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1;
        }
        
        @JavascriptInterface
        public void shareCode(String shareCode){
        	// Shares this app's own store page together with the code passed in from script.
        	URLOpener.shareMarketURLExtra(droidGap, getPkgName(), shareCode);
        }
    }
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		super.onCreateOptionsMenu(menu);
		
		final MenuInflater inflater = new MenuInflater(getApplicationContext());
		inflater.inflate(R.menu.menu, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Runs each time the menu is about to be shown, so installing the token hides go-pro on
		// the next opening without a restart.
		final boolean res = ProToken.isTokenInstalled(this, ProToken.TokenPackage.TIER1);
		if (res)
		{
			menu.findItem(R.id.menu_go_pro).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean res = true;
		if (item.getItemId() == R.id.menu_feedback)
		{
			MailSender.sendFeedbackMail(this, R.string.app_name);
		}
		else if (item.getItemId() == R.id.menu_go_pro)
		{
			URLOpener.openProUrl(this);
		}
		else if (item.getItemId() == R.id.menu_share)
		{
			URLOpener.shareMarketURL(this, getPackageName());
		}
		else if (item.getItemId() == R.id.menu_rate)
		{
			URLOpener.openRateURL(this, getPackageName());
		}
		else if (item.getItemId() == R.id.menu_settings)
		{
			final Intent intent = new Intent(this, SettingsActivity.class);
			startActivity(intent);
		}
		else
		{
			// Ids not handled here return false, marking the item as not consumed.
			res = false;
		}
		return res;
	}

	@Override
	protected void onPause()
	{
		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		
	}
    
}
