package com.taltevio.canesten;

import android.os.Bundle;

import com.taltevio.canesten.custom.CanestenActivity;

/**
 * Shows each marking that the calendar draws beside its label. Home closes it.
 */
public class LegendActivity extends CanestenActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.legend);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.main_legend);
	}
}
