/*
 * Impressum screen. It shows a static layout, hides the adult notice block when the default
 * locale's language is Slovenian ("sl"), and closes when the action bar's home button is pressed.
 */
package com.taltevio.canesten;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.custom.CanestenActivity;

import java.util.Locale;

public class ImpressumActivity extends CanestenActivity {

	private LinearLayout noticeLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.impressum_layout);

		// set up the custom action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.impressum_activity_title);

		applyLocaleVisibility();
	}

	private void applyLocaleVisibility() {

		noticeLayout = (LinearLayout)findViewById(R.id.adult_notice_layout);
		Locale current = Locale.getDefault();
		
		String currentLanguage = current.getLanguage();
		// equalsIgnoreCase matches "sl" in any letter case. Every other language keeps the notice
		// visible.
		if (currentLanguage.equalsIgnoreCase("sl")) {
			noticeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
		// The home (up) button finishes this activity instead of navigating elsewhere. Any other
		// item goes to the superclass.
		case android.R.id.home:
			finish();
			retVal = true;
			break;

		default:
			retVal = super.onOptionsItemSelected(item);
			break;
		}

		return retVal;
	}
}
