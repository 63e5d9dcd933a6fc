/*
 * Presents a menu of three buttons, and each one opens its own reminder screen (menstrual,
 * contraception, breast exam) as a new activity on top of this one. The screen holds no state of
 * its own. The action bar's home/up item finishes it.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.custom.CanestenActivity;

public class RemindersActivity extends CanestenActivity {
	
	private Button menstrualButton;
	private Button contraceptionButton;
	private Button breastExamButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminders_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.reminders_title);
		
		menstrualButton = (Button) findViewById(R.id.reminders_menstrual_button);
		menstrualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RemindersActivity.this, RemindersMenstrualActivity.class));
			}
		});

		contraceptionButton = (Button) findViewById(R.id.reminders_contraception_button);
		contraceptionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RemindersActivity.this, RemindersContraceptionActivity.class));
			}
		});

		breastExamButton = (Button) findViewById(R.id.reminders_breast_exam_button);
		breastExamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RemindersActivity.this, RemindersBreastExamActivity.class));
			}
		});
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The home item exists because setDisplayHomeAsUpEnabled was turned on in onCreate.
		// Finishing returns to whichever screen started this one, and returning true marks the
		// selection as handled, so the superclass does not also act on it.
		case android.R.id.home:
			// home button clicked, close it
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
}
