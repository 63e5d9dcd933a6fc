/*
 * Offers a language choice and a cancel button. Picking an entry switches the default locale and
 * the application resources' configuration, stores the tag through Preferences, and sets the
 * activity result to LANGUAGE_REQUEST_CODE. Without a pick, the result stays RESULT_CODE, which is
 * set when the screen is created.
 */
package com.taltevio.canesten;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.utils.Preferences;

import java.util.Locale;

public class SettingsActivity extends CanestenActivity{
	
	/**
	 * Result codes returned to the caller: 1002 by default, 1001 once a language is picked.
	 */
	private static int RESULT_CODE = 1002;
	static int LANGUAGE_REQUEST_CODE = 1001;
	
	 @Override public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.ly_settings);
	    	
	    	getSupportActionBar().setHomeButtonEnabled(true);
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			Button languageButton = (Button)findViewById(R.id.languageButton);
			languageButton.setOnClickListener(new OnClickListener() {
				
				public void onClick(View arg0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				    builder.setTitle("Promijeni jezik");
				    builder.setItems(R.array.language_choices, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) {
				        	// Item 0 picks LANG_SLO and item 1 LANG_CRO; any other index changes
				        	// no language but still sets the result.
				        	if(which == 0){
				        		setLanguage(Preferences.LANG_SLO);
				        	}else if(which == 1){
				        		setLanguage(Preferences.LANG_CRO);
				        	}
				        	
				        	Intent intent = new Intent();
							setResult(LANGUAGE_REQUEST_CODE, intent);
				        	
				        }
				    });
				    // Create and show the alert dialog
				    AlertDialog dialog = builder.create();
				    dialog.show();

				}
			});
			
			Button cancelButton = (Button)findViewById(R.id.cancelSettingsButton);
			cancelButton.setOnClickListener(new OnClickListener() {
				
				public void onClick(View arg0) {
					// Only shows a toast; the result and language stay as they are.
					Toast.makeText(SettingsActivity.this, getString(android.R.string.cancel), Toast.LENGTH_SHORT).show();
				}
			});
			
			Intent intent = new Intent();
			// Set at creation so the caller gets 1002 unless a language pick replaces it.
			setResult(RESULT_CODE, intent);	    
	    }
	 
	 /**
	  * Applies tag as the default Locale and as the locale of the application's resources, then
	  * persists it.
	  */
	 final void setLanguage(String tag) 
	 {
			Locale myLocale = new Locale(tag);
			Locale.setDefault(myLocale);
			Configuration config = new Configuration();
			config.locale = myLocale;

			getApplicationContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			
			Preferences pref = new Preferences(this);
			pref.setStoredLanguage(tag);
	 	
	 }
}
