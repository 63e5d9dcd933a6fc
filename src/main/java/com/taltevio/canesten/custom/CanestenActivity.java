/*
 * Base activity for screens. It turns the action bar home button into a plain close action and
 * offers title setters that hide the icon and logo. Each visible period is wrapped in Google
 * Analytics (EasyTracker) and Flurry sessions: onStart opens both and onStop closes them, so
 * subclasses overriding either must call super to keep the pairs matched.
 */
package com.taltevio.canesten.custom;

import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.taltevio.canesten.utils.Preferences;

/**
 * Base activity class for all activities in Canesten app.
 * It delegates all Actionbar functionality and provides some
 * custom actionbar setup methods.
 */
public class CanestenActivity extends SherlockActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Enabling home makes taps on the app icon arrive as android.R.id.home in
		// onOptionsItemSelected.
		getSupportActionBar().setHomeButtonEnabled(true);
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The home button just finishes this activity, returning to whatever lies below it on
			// the back stack rather than to a declared parent.
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		 }
	}
	
	public void setActionbarTitle (int titleId) {
		// Icon and logo are cleared first so the title text stands alone; the three overloads
		// differ only in the title's type.
		getSupportActionBar().setIcon(null);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(getString(titleId));
	}
	
	public void setActionbarTitle (String title) {
		getSupportActionBar().setIcon(null);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(title);
	}
	
	public void setActionbarTitle (CharSequence title) {
		getSupportActionBar().setIcon(null);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
		getSupportActionBar().setTitle(title);
	}
	
	@Override
	public void onStart()
	{
	   super.onStart();

	   EasyTracker.getInstance().activityStart( this );

	   Log.d("JONAS", "flurry on start");
	   // The Flurry session uses the key held in Preferences and is ended in onStop.
	   FlurryAgent.onStartSession(this, Preferences.FLURRY_KEY);
	}
	
	@Override
	public void onStop()
	{
	   super.onStop();

	   EasyTracker.getInstance().activityStop( this );

	   Log.d("JONAS", "flurry on stop");
	   FlurryAgent.onEndSession(this);
	}
}
