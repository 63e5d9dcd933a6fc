/*
 * List of infection topics. loadInfections reads a JSON raw resource into Infections objects, and
 * their titles become the rows of an ArrayAdapter wrapped in a MergeAdapter. Tapping a row opens
 * InfectionsItemActivity with that entry's title and body as extras. When the layout includes the
 * bottom container, its label gets a superscript registered mark and tapping it opens
 * ProductsActivity.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.model.Infections;
import com.taltevio.canesten.utils.MergeAdapter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class InfectionsActivity extends CanestenActivity {

	private ListView listView;

	private MergeAdapter mergeAdapter;

	private ArrayList<String> titles;

	private LinearLayout productsLayout;
	/**
	 * Filled by loadInfections before the titles are copied. Row positions index into this list
	 * because titles are added in the same order and the merge adapter holds only that one
	 * adapter.
	 */
	ArrayList<Infections> infections = new ArrayList<Infections>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infections_layout);

		// set up the custom action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.infections_title);

		listView = (ListView)findViewById(R.id.dialog_options_list);
		setLightDivider(listView);

		mergeAdapter = new MergeAdapter();
		listView.setAdapter(mergeAdapter);

		titles = new ArrayList<String>();

		loadInfections();

		for (int i = 0; i < infections.size(); i++) {
			titles.add(infections.get(i).getTitle());
		}

		mergeAdapter.addAdapter(new ArrayAdapter<String>(InfectionsActivity.this, R.layout.simple_list_item_1, R.id.text1, titles));

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(InfectionsActivity.this,
						InfectionsItemActivity.class);
				intent.putExtra("title", infections.get(position).getTitle());
				intent.putExtra("body", infections.get(position).getBody());

				startActivity(intent);

			}
		});

		productsLayout = (LinearLayout)findViewById(R.id.bottomClickContainer);

		// The container may be absent from the layout. In that case the products link is left out.
		if (productsLayout != null) {
			TextView productsTextView = (TextView)findViewById(R.id.text1);
			// The current label plus a small superscript ® is reparsed as HTML, so any markup
			// characters in the label are interpreted as well.
			productsTextView.setText(Html.fromHtml(productsTextView.getText()
					+ "<sup><small>®</small></sup>"));

			productsLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					Intent intent = new Intent(InfectionsActivity.this,
							ProductsActivity.class);
					startActivity(intent);

				}
			});

		}

	}

	/**
	 * Joins every line of the resource into one string, dropping the line breaks, and parses it as
	 * a JSON object. The entries come from the "text" object's "list" array, each with "title" and
	 * "body". Any exception is only logged, and entries added before it stay in the list, so the
	 * screen can show a partial or empty list.
	 */
	private void loadInfections() {

		try {
			InputStream is = this.getResources()
					.openRawResource(R.raw.ibodata);
			InputStreamReader ins = new InputStreamReader(is, "UTF-8");

			BufferedReader reader = new BufferedReader(ins);

			String line = "";

			String data = "";

			while ((line = reader.readLine()) != null)
				data = data + line;
			reader.close();

			JSONObject object = new JSONObject(data);

			JSONArray text = object.getJSONObject("text").getJSONArray("list");

			for (int i = 0; i < text.length(); i++) {
				infections.add(new Infections(text.getJSONObject(i)
						.getString("title"), text.getJSONObject(i)
						.getString("body")));
			}

		} catch (Exception e) {
			Log.e("error", "Error w/file: " + e.getMessage());
		}
	}

	/**
	 * Draws the list dividers as one-pixel lines. The gradient repeats a single colour, so each
	 * line is flat.
	 */
	public static void setLightDivider(ListView listView) {
		// set custom color for dividers
		listView.setDivider(new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
				new int[] { 0xFFEABA91, 0xFFEABA91, 0xFFEABA91 }));
		// set custom height dividers
		listView.setDividerHeight(1);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retVal = true;
		switch (item.getItemId()) {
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
