/*
 * Shows a single-text result from the launching intent's "title" and "body" string extras, adds
 * the shared disclaimer footer, and wires an optional banner that opens the products screen.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;

public class TestNoActivity extends CanestenActivity {
	private TextView titleView;
	private TextView bodyView;
	private TextView footerView;
	private LinearLayout bannerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needs to be here, it singles if activity was terminated/recreated
		super.onCreate(savedInstanceState);
		// Set layout
		setContentView(R.layout.activity_test_noresult);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// The intent must carry extras, because the bundle is read without a null check; a missing
		// key makes getString return null.
		Bundle extras = getIntent().getExtras();
		String title = extras.getString("title");
		String body = extras.getString("body");

		// Set Title
		setActionbarTitle(title);

		// Set Model
		titleView = (TextView) findViewById(R.id.white_box_title);
		titleView.setText(title);
		bodyView = (TextView) findViewById(R.id.body_text);
		bodyView.setText(body);
		// Set Footer
		footerView = (TextView) findViewById(R.id.body_subtitle);
		footerView.setText(getString(R.string.disclaimer_text));

		// Banner Layout
		bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
		// The banner is wired only when this layout contains it.
		if (bannerLayout != null) {
			TextView bannerTitle = (TextView) bannerLayout.findViewById(R.id.banner_title);
			// Appends a superscript small registered sign to the banner's current text and parses
			// the result as HTML, so any markup characters already in that text are parsed too.
			bannerTitle.setText(Html.fromHtml(bannerTitle.getText() + "<sup><small>\u00ae</small></sup>"));
			// Banner click listener
			bannerLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(TestNoActivity.this, ProductsActivity.class);
					startActivity(intent);
				}
			});
		}
	}
}
