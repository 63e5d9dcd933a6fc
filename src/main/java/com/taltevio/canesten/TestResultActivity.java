/*
 * Shows the final result screen from the "title" and "body" string arrays that the yes screen
 * forwards unchanged; it reads the later entries, title[1] for the heading and action bar, and
 * body[2] and body[3] for the text and subtitle.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;

public class TestResultActivity extends CanestenActivity {
	private TextView titleView;
	private TextView bodyView;
	private TextView subtitleView;
	private TextView footerView;
	private LinearLayout bannerLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Needs to be here, it singles if activity was terminated/recreated
		super.onCreate(savedInstanceState);
		// Set layout
		setContentView(R.layout.activity_test_result);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		Bundle extras = getIntent().getExtras();
		// Both arrays must be non-null, with at least two title entries and four body entries, or
		// the indexing below throws.
		String[] title = extras.getStringArray("title");
		String[] body = extras.getStringArray("body");

		// Set Title
		setActionbarTitle(title[1]);
		// Set Model
		titleView = (TextView) findViewById(R.id.white_box_title);
		titleView.setText(title[1]);
		bodyView = (TextView) findViewById(R.id.body_text);
		bodyView.setText(body[2]);
		subtitleView = (TextView) findViewById(R.id.body_subtitle);
		subtitleView.setText(body[3]);
		// Set Footer
		footerView = (TextView) findViewById(R.id.footer_text);
		footerView.setText(getString(R.string.disclaimer_text));

		// Banner Layout
		bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
		if (bannerLayout != null) {
			TextView bannerTitle = (TextView) bannerLayout.findViewById(R.id.banner_title);
			// Same registered-sign suffix as the other banner screens, re-parsing the current text
			// as HTML.
			bannerTitle.setText(Html.fromHtml(bannerTitle.getText() + "<sup><small>\u00ae</small></sup>"));
			// Banner click listener
			bannerLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(TestResultActivity.this, ProductsActivity.class);
					startActivity(intent);
				}
			});
		}
	}
}
