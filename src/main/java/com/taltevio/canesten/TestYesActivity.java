/*
 * Shows the first step of a positive answer from the "title" and "body" string arrays, using
 * title[0], body[0] and body[1]; its continue button passes the same arrays on to the result
 * screen, which reads later indexes.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;

public class TestYesActivity extends CanestenActivity {
	private TextView titleView;
	private TextView bodyView;
	private TextView detailView;
	private Button continueButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needs to be here, it singles if activity was terminated/recreated
		super.onCreate(savedInstanceState);
		// Set layout
		setContentView(R.layout.activity_test_yes);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();
		// Declared final so the click listener below can capture them; across both screens, title
		// needs two entries and body needs four.
		final String[] title = extras.getStringArray("title");
		final String[] body = extras.getStringArray("body");

		// Button
		continueButton = (Button) findViewById(R.id.continueButton);
		continueButton.setText(getResources().getString(R.string.continue_button_text));

		// Button listener
		continueButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TestYesActivity.this, TestResultActivity.class);
				// The arrays are forwarded under the same keys, so the result screen reads them
				// the same way this screen does.
				intent.putExtra("title", title);
				intent.putExtra("body", body);
				startActivity(intent);
			}
		});

		// Set Title
		setActionbarTitle(title[0]);
		// Set Model
		titleView = (TextView) findViewById(R.id.white_box_title);
		titleView.setText(title[0]);
		bodyView = (TextView) findViewById(R.id.body_text);
		bodyView.setText(body[0]);
		detailView = (TextView) findViewById(R.id.body_subtitle);
		detailView.setText(body[1]);
	}
}
