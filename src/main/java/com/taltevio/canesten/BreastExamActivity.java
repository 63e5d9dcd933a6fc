/*
 * Shows breast self-exam guidance read from a raw JSON resource, where the object under "text"
 * holds an array "list" whose entries each carry a "title" and a "body". onCreate sets up the
 * action bar and title, then loadExamItems parses the file. For each entry it builds an HTML
 * snippet with a bold title and a coloured body and hands it to addItem, which inflates one row
 * into listContainer. A button opens the breast exam reminders screen, and the home button
 * finishes the activity.
 */
package com.taltevio.canesten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.custom.CanestenActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONObject;

public class BreastExamActivity extends CanestenActivity {


	private TextView titleText;
	private TextView messageText;
	private LinearLayout listContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.breastexam);
		
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		//action bar name
		setActionbarTitle(R.string.main_breast_exam_title);
		
		//title
		titleText = (TextView) findViewById(R.id.boobs_reminders_txt_1);
		titleText.setText(R.string.main_breast_exam_title);
		
		//message
		messageText = (TextView) findViewById(R.id.dialog_txt);
		
		// Must be assigned before loadExamItems runs, since addItem adds every row to it.
		listContainer = (LinearLayout) findViewById(R.id.boobs_content_linearlayout);
		loadExamItems();
		
		((Button)findViewById(R.id.boobs_calendar_add_reminder_btn)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BreastExamActivity.this, RemindersBreastExamActivity.class));
			}
		});

	}
	
	private String loadExamItems(){
		String html = "";
        
        try{
 
        	InputStream is = getResources().openRawResource(R.raw.breast_exam_strings);
        	BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
        	String content = "";
        	String readLine;
        	while ((readLine = reader.readLine()) != null) {
        	    content += readLine;
        	}
        	reader.close();
            
			JSONObject jsonObject = new JSONObject(content);
			JSONArray items = jsonObject.getJSONObject("text").getJSONArray("list");
			
			html = "";
			for(int i=0;i<items.length();i++){
				// getColor returns a packed int, so the font colour attribute receives its decimal
				// value rather than a hex string.
				String line = "<b>" + items.getJSONObject(i).getString("title") + "</b>" +
						"<font color=\"" + getResources().getColor(R.color.bold_color) +"\">" + items.getJSONObject(i).getString("body") + "</font>";
				html += line;
				addItem(line);
			}
 
        }catch(Exception ex){
            // Any failure, from reading the file to a missing key, ends the loop; rows added so
            // far stay on screen and the returned HTML holds the same items.
            Log.e("error","Error w/file: "+ex.getMessage());
        }
        
		return html;
	}
	
	private void addItem(String text){
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent, so the row's root layout parameters are ignored and addView
		// applies defaults.
		LinearLayout itemView = (LinearLayout) layoutInflater.inflate(R.layout.boobs_item, null);
		TextView titleText = (TextView) itemView.findViewById(R.id.boobs_txt);
		
		titleText.setText(Html.fromHtml(text));
		
		listContainer.addView(itemView);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	finish();
	        return true;
	    }
	    return super.onOptionsItemSelected(item);
	}

}
