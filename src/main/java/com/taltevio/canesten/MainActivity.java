package com.taltevio.canesten;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;

import com.taltevio.canesten.custom.AppRater;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.utils.Preferences;

import java.util.Locale;

/**
 * The main screen: a button for each part of the app. It applies the stored language, shows the
 * reminder that an alarm started it with (extra "alarm") and, until it is turned off, the
 * products popup.
 */
public class MainActivity extends CanestenActivity {

	private Preferences preferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		preferences = new Preferences(this);
		// The stored language comes first, so every text below is read in it.
		if (preferences.isLanguageset()) {
			applyLanguage(preferences.getStoredLanguage());
		}
		super.onCreate(savedInstanceState);
		showButtons();

		AppRater.app_launched(this);

		int alarm = getIntent().getIntExtra("alarm", 0);
		if (alarm != 0) {
			new AlarmDialog(this, alarm).show();
		}

		// Coming back from the popup's products list, it is not shown again.
		if (preferences.showPopup() && !getIntent().getBooleanExtra("fromPopup", false)) {
			showPopup();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SettingsActivity answers with LANGUAGE_REQUEST_CODE once a language is chosen.
		if (resultCode == SettingsActivity.LANGUAGE_REQUEST_CODE) {
			applyLanguage(preferences.getStoredLanguage());
			showButtons();
		}
	}

	final void applyLanguage(String language) {
		Locale locale = new Locale(language);
		Locale.setDefault(locale);
		Configuration config = new Configuration(getResources().getConfiguration());
		config.locale = locale;
		getResources().updateConfiguration(config, getResources().getDisplayMetrics());
	}

	final void showButtons() {
		setContentView(R.layout.main);
		setActionbarTitle(R.string.app_name);

		openOnClick(R.id.calendarButton, CalendarActivity.class);
		openOnClick(R.id.remindersButton, RemindersActivity.class);
		openOnClick(R.id.breastExamButton, BreastExamActivity.class);
		openOnClick(R.id.infectionsButton, InfectionsActivity.class);
		openOnClick(R.id.inflammationButton, TestActivity.class);
		openOnClick(R.id.info, ImpressumActivity.class);

		((Button) findViewById(R.id.settings)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class),
						SettingsActivity.LANGUAGE_REQUEST_CODE);
			}
		});
	}

	private void openOnClick(int buttonId, final Class<?> screen) {
		((Button) findViewById(buttonId)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, screen));
			}
		});
	}

	/**
	 * The products popup. OK opens the products list; with its checkbox checked it shows no more.
	 */
	final void showPopup() {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup);

		final CheckBox dontShowAgain = (CheckBox) dialog.findViewById(R.id.popupCheckbox);

		((Button) dialog.findViewById(R.id.btnPopupOK)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dontShowAgain.isChecked()) {
					preferences.togglePopup(false);
				}
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this, ProductsActivity.class);
				intent.putExtra("fromPopup", true);
				startActivity(intent);
			}
		});

		((Button) dialog.findViewById(R.id.btnPopupCancel)).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
}
