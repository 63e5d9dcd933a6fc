/*
 * Shows the first screen of a vaginal test read from a JSON raw resource, with yes and no buttons
 * that lead to follow-up screens. loadTests parses the file into tests, one entry per screen with
 * a title and text parts. The screen fields and both button handlers read fixed indices from that
 * list. The handlers read the list only on click, after loadTests has run, so wiring them before
 * the load does not matter.
 */
package com.taltevio.canesten;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.model.Test;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TestActivity extends CanestenActivity{
	private TextView titleView;
	private TextView bodyView;
	private Button yesButton;
	private Button noButton;
	
	ArrayList<Test> tests = new ArrayList<Test>();
	
	 @Override public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.ly_real_test);
	    	
	    	getSupportActionBar().setHomeButtonEnabled(true);
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			setActionbarTitle(R.string.menu_vaginal_tests);
			
	    	
			// BUTTONS
	    	yesButton = (Button)findViewById(R.id.bt_default_yes);
	    	yesButton.setText(R.string.test_yes);
	    	yesButton.setOnClickListener(new OnClickListener() {

				
				public void onClick(View arg0) {
					Intent intent = new Intent(TestActivity.this, TestYesActivity.class);
					
					// Yes passes screens 1 and 2 as two titles and four bodies, the first joining
					// parts 0 and 1 of screen 1 with a blank line.
					String[] title = {tests.get(1).getTitle(),tests.get(2).getTitle()};
					
					intent.putExtra("title", title);
					
					String[] body = {tests.get(1).getParts().get(0) + "\n\n" + tests.get(1).getParts().get(1),
										tests.get(1).getParts().get(2),
										
										tests.get(2).getParts().get(0),
										tests.get(2).getParts().get(1)
									};
					
					intent.putExtra("body", body);
					
					startActivity(intent);
				}
			});
	    	
	    	noButton = (Button)findViewById(R.id.bt_default_no);
	    	noButton.setText(R.string.test_no);
	    	noButton.setOnClickListener(new OnClickListener() {

				
				public void onClick(View arg0) {
					Intent intent = new Intent(TestActivity.this, TestNoActivity.class);
					
					// No passes screen 3's title and its parts 0 and 1 joined by a blank line.
					intent.putExtra("title", tests.get(3).getTitle());
					intent.putExtra("body", tests.get(3).getParts().get(0) + "\n\n" + tests.get(3).getParts().get(1));
					
					startActivity(intent);
				}
			});
			
			
	    	
	    	// Must run before the labels below, which read screen 0's title and parts 0 to 2.
	    	loadTests();
			
			// labels
			titleView = (TextView)findViewById(R.id.testTitle);
			titleView.setText(tests.get(0).getTitle());
			
			bodyView = (TextView)findViewById(R.id.testBody);
			bodyView.setText(tests.get(0).getParts().get(0));
			
			TextView tempLabel = (TextView)findViewById(R.id.testBodyPart2);
			tempLabel.setText(tests.get(0).getParts().get(1));
			
			tempLabel = (TextView)findViewById(R.id.testDirections);
			tempLabel.setText(tests.get(0).getParts().get(2));
			
	    }
	 
/**
 * Reads the whole resource as UTF-8, parses text.ekrani, and appends one Test per element, with
 * naslov as the title and each parts object's part string in order. Any exception is logged and
 * stops loading, leaving the screens read so far.
 */
private void loadTests(){
		
try{
			
			InputStream is = getResources().openRawResource(R.raw.test);
			
			InputStreamReader inputStreamReader = new InputStreamReader(is, "UTF-8");
			BufferedReader reader = new BufferedReader(inputStreamReader);
			
			String readString = "";
			String line;
			
			while((line = reader.readLine()) != null){
				// readLine drops line breaks, so the lines are joined with nothing between them.
				readString += line;
			}
			reader.close();
			
			JSONArray items = new JSONObject(readString).getJSONObject("text").getJSONArray("ekrani");
			
			for(int a=0;a<items.length();a++){
				JSONObject newObject = items.getJSONObject(a);
				
				JSONArray newParts = newObject.getJSONArray("parts");
				Test newTest = new Test(newObject.getString("naslov"));
				
				for(int b=0;b<newParts.length();b++){
					newTest.addPart(newParts.getJSONObject(b).getString("part"));
				}
				tests.add(newTest);
			}
			
		}catch(Exception e){
			Log.e("error", "Error w/file: " + e.getMessage());
		}
	}
 
	 /**
	  * The home button closes this screen; other items go to the superclass.
	  */
	 @Override public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			switch(item.getItemId()){
				case android.R.id.home:
					finish();
					break;
				default:
					result = super.onOptionsItemSelected(item);
			}
			return result;
		}
	 
}
