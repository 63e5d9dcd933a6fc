/*
 * Detail screen for one infection entry. It shows the "title" and "body" strings passed as intent
 * extras, such as those InfectionsActivity sends, together with a fixed footer text.
 */
package com.taltevio.canesten;

import android.os.Bundle;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;

public class InfectionsItemActivity extends CanestenActivity {

	private TextView titleView;
	private TextView bodyView;

	private TextView footerView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infection_item_layout);
		
		//set up the custom action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.symptom_info_title);


		// getExtras() returns null when the intent carries no extras. The screen therefore has to
		// be started with an intent that has them.
		Bundle extras=getIntent().getExtras();
		String title=extras.getString("title");
		String body=extras.getString("body");

		
		
		titleView=(TextView)findViewById(R.id.infection_item_title);
		titleView.setText(title);
		
		bodyView=(TextView)findViewById(R.id.textView_info);
		bodyView.setText(body);
		
		footerView=(TextView)findViewById(R.id.punch_bottom_line);
		footerView.setText(getString(R.string.punch_bottom_line));
	}
	
	
}
