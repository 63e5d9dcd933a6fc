/*
 * Lets the user set a menstruation reminder: how many days before it fires, the time of day, and
 * whether it is on. Values are read from default SharedPreferences at creation and written back
 * through one shared editor whenever a field changes. The four time buttons each start a LongPress
 * task on touch-down. That task steps hours or minutes on a background thread while the shared
 * pressed flag holds, and it refreshes the labels through progress updates on the UI thread. On
 * pause, an enabled reminder hands the context and AlarmManager to MenstrualAlarm, and turning the
 * reminder off cancels the matching broadcast.
 */
package com.taltevio.canesten;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.canesten.alarms.MenstrualAlarm;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.receivers.MenstrualReceiver;
import com.taltevio.canesten.utils.MergeAdapter;

import java.util.ArrayList;
import java.util.Formatter;

public class RemindersMenstrualActivity extends CanestenActivity{
	private TextView reminderInfoLabel;
	private LinearLayout contentLayout;
	private Button toggleButton;
	private RelativeLayout toggleLayout;
	private TextView daysBeforeLabel;
	private TextView hoursLabel;
	private TextView minutesLabel;
	/**
	 * Choices for the days-before dialog; filled in the label's click handler before DayAdapter,
	 * which reads this list, is built.
	 */
	ArrayList<String> dayOptions;
	
	private ImageButton hourUpButton;
	private ImageButton hourDownButton;
	private ImageButton minuteUpButton;
	private ImageButton minuteDownButton;
	
	private SharedPreferences preferences;
	/**
	 * One editor shared by all handlers; each change is followed by commit, which writes
	 * synchronously.
	 */
	SharedPreferences.Editor preferencesEditor;
	
	/**
	 * Working copies of the stored settings; the time buttons and LongPress change them directly,
	 * and they reach preferences only when a handler commits.
	 */
	int daysBefore;
	int hours;
	int minutes;
	boolean reminderEnabled;
	
	/**
	 * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL on a time button; LongPress keeps
	 * stepping while it holds.
	 */
	volatile boolean timeButtonPressed;
	/**
	 * The newest LongPress. An older one still sleeping when another button is pressed stops, so
	 * the queued new one runs.
	 */
	volatile LongPress currentLongPress;
	
	 /**
	  * Reads the stored settings, shows them, then wires the days dialog, the on/off toggle and
	  * the four hold-to-repeat time buttons.
	  */
	 @Override public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	    	setContentView(R.layout.ly_reminders);
	    	
	    	getSupportActionBar().setHomeButtonEnabled(true);
	    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
			setActionbarTitle(R.string.reminders_mentruation);

			contentLayout = (LinearLayout)findViewById(R.id.contentWrapper);
			
			reminderInfoLabel = (TextView)findViewById(R.id.reminderText);
			reminderInfoLabel.setText(R.string.mentruation_test);

			preferences = PreferenceManager.getDefaultSharedPreferences(this);
			preferencesEditor = preferences.edit();
			
			// Defaults are 5 days before, 7*60 = 420 minutes (07:00) and reminder off; the time is
			// stored as one count of minutes from midnight.
			daysBefore = preferences.getInt("reminder_mensturation_days_before", 5);
			int totalMinutes = preferences.getInt("reminder_mensturation_minutes", 7*60);
			
			reminderEnabled = preferences.getBoolean("reminder_mensturation_turnOnOrOff", false);
			
			// For example, 450 gives hours 7 and minutes 450 - 420 = 30.
			hours = totalMinutes/60;
			minutes = totalMinutes - hours*60;
			
			// TIME PICKER
			
			daysBeforeLabel = (TextView)findViewById(R.id.dayNum);
			
			hoursLabel = (TextView)findViewById(R.id.hourNum);
			minutesLabel = (TextView)findViewById(R.id.minuteNum);

			// The label lookups come before this call because it writes into all three.
			updateTimeLabels();
			
			daysBeforeLabel.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// A fresh dialog is built on each click; the header row is added to the
					// MergeAdapter before DayAdapter, which shifts every day row down by one.
					final Dialog dialog = new Dialog(RemindersMenstrualActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					View contentView = inflater.inflate(R.layout.ly_dialog, null);
					
					ListView list = (ListView)contentView.findViewById(R.id.dialogListView);
					
					// Rebuilt on each open so DayAdapter gets a list holding 0 to 5.
					dayOptions = new ArrayList<String>();
					dayOptions.add("0");
					dayOptions.add("1");
					dayOptions.add("2");
					dayOptions.add("3");
					dayOptions.add("4");
					dayOptions.add("5");
					
					MergeAdapter adapter = new MergeAdapter();
					adapter.addView(createRow(RemindersMenstrualActivity.this, getString(R.string.set_days_before_menstruation), R.layout.ly_dialog_header),false);
					adapter.addAdapter(new DayAdapter(RemindersMenstrualActivity.this,RemindersMenstrualActivity.this));
					list.setAdapter(adapter);
					
					list.setOnItemClickListener(new OnItemClickListener() {

						// For example, tapping the row showing 3 gives position 4, so daysBefore
						// becomes 3 and that value is stored and shown.
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position 0 is the header row
							daysBefore = position-1;
							
							preferencesEditor.putInt("reminder_mensturation_days_before", position-1);
							preferencesEditor.commit();
							
							updateTimeLabels();
							dialog.dismiss();
						}
						
					});
															
					dialog.setContentView(contentView);
					dialog.show();
				}
				
			});
			
			// TOGGLE BUTTON
			toggleButton = (Button)findViewById(R.id.reminderToggle);
			
			contentLayout.setVisibility(View.VISIBLE);
			toggleLayout = (RelativeLayout)findViewById(R.id.reminderToggleLayout);
			
			// Styles the button from the loaded reminderEnabled before any click.
			updateToggleButton();
			
			toggleButton.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					// Flips reminderEnabled and restyles; both branches share the commit at the
					// end.
					if(reminderEnabled){
						reminderEnabled = false;
						
						updateToggleButton();
						preferencesEditor.putBoolean("reminder_mensturation_turnOnOrOff", false);
						
						// ukloni notifikaciju
						Intent intent = new Intent(RemindersMenstrualActivity.this, MenstrualReceiver.class);
						// AlarmManager.cancel removes alarms whose PendingIntent matches this one:
						// same receiver class and request code 1234. Turning the reminder on
						// schedules nothing here; onPause does that.
						PendingIntent pending = PendingIntent.getBroadcast(getApplicationContext(),
								1234, intent, 0);
						((AlarmManager)(getSystemService( Context.ALARM_SERVICE ))).cancel(pending);
						
					}else{
						reminderEnabled = true;
						
						updateToggleButton();
						preferencesEditor.putBoolean("reminder_mensturation_turnOnOrOff", true);
					}
					
					preferencesEditor.commit();
				}
			});
			
			hourUpButton = (ImageButton)findViewById(R.id.hourUpButton);
			
			hourUpButton.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					// Touch-down sets the flag before starting the task, since doInBackground
					// loops only while it is true; field 2 is hours and true steps up.
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						timeButtonPressed = true;
						new LongPress(RemindersMenstrualActivity.this, 2, true).execute();
					}
					// Release or cancel ends the loop and stores the time as minutes from
					// midnight, e.g. 7:30 gives 7*60+30 = 450.
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
						timeButtonPressed = false;
						preferencesEditor.putInt("reminder_mensturation_minutes",hours*60+minutes);
						preferencesEditor.commit();
					}
					// Returning false leaves the event unconsumed, so the button keeps its own
					// touch handling.
					return false;
				}
			});
			
			
			
			hourDownButton = (ImageButton)findViewById(R.id.hourDownButton);
			
			hourDownButton.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						timeButtonPressed = true;
						new LongPress(RemindersMenstrualActivity.this, 2, false).execute();
					}
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
						timeButtonPressed = false;
						preferencesEditor.putInt("reminder_mensturation_minutes",hours*60+minutes);
						preferencesEditor.commit();
					}
					return false;
				}
			});
			
			minuteUpButton = (ImageButton)findViewById(R.id.minuteUpButton);
			
			minuteUpButton.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						timeButtonPressed = true;
						// Field 3 is minutes; the other handlers match the hour-up one apart from
						// field and direction.
						new LongPress(RemindersMenstrualActivity.this, 3, true).execute();
					}
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
						timeButtonPressed = false;
						preferencesEditor.putInt("reminder_mensturation_minutes",hours*60+minutes);
						preferencesEditor.commit();
					}
					return false;
				}
			});
			
			
			minuteDownButton = (ImageButton)findViewById(R.id.minuteDownButton);
			
			minuteDownButton.setOnTouchListener(new OnTouchListener() {
				
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						timeButtonPressed = true;
						new LongPress(RemindersMenstrualActivity.this, 3, false).execute();
					}
					if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
						timeButtonPressed = false;
						preferencesEditor.putInt("reminder_mensturation_minutes",hours*60+minutes);
						preferencesEditor.commit();
					}
					return false;
				}
			});
				
	    }
	 
	 /**
	  * Formats each value into its label: %02d pads to two digits, so 7 becomes 07, while days use
	  * width 1. Runs on the UI thread, including when called from LongPress.onProgressUpdate.
	  */
	 final void updateTimeLabels(){
		daysBeforeLabel.setText(new Formatter().format("%1d", daysBefore).toString());
		 
		hoursLabel.setText(new Formatter().format("%02d", hours).toString());
		minutesLabel.setText(new Formatter().format("%02d", minutes).toString());
	 }
	 
	 @Override public void onPause() {
		 	super.onPause();
		 	// Only an enabled reminder is handed on; the created MenstrualAlarm is not kept, so
		 	// its constructor does the work.
		 	if(reminderEnabled){
		 		new MenstrualAlarm(this, (AlarmManager)this.getSystemService(ALARM_SERVICE));
		 	}
	 }
	 
	 /**
	  * Sets text, colours, background and shadow to match reminderEnabled; called at start and
	  * after each toggle.
	  */
	 final void updateToggleButton(){
		 if(reminderEnabled){
			toggleButton.setText(getString(R.string.check_reminder_on));
			toggleButton.setTextColor(getResources().getColor(R.color.canesten_icon_brown));
			toggleButton.setBackgroundResource(R.drawable.draw_bt_reminder_check_off);
			toggleButton.setShadowLayer(1.5f, 0, 1.5f, getResources().getColor(R.color.canesten_grey));

		}else{
			 toggleButton.setText(getString(R.string.check_reminder_off));
			 toggleButton.setTextColor(getResources().getColor(R.color.canesten_white));
			 toggleButton.setBackgroundResource(R.drawable.draw_bt_reminder_check_on);
			 toggleButton.setShadowLayer(1.5f, 0, 1, getResources().getColor(R.color.canesten_grey_blue));

		}
	 }
	 
	 /**
	  * Shows dayOptions as single-row items with the arrow icon hidden.
	  */
	 static class DayAdapter extends ArrayAdapter<String>{
			final RemindersMenstrualActivity activity;
			DayAdapter(RemindersMenstrualActivity act, Context context){
				// Passes the activity's current dayOptions list, so that list must be assigned
				// before this constructor runs.
				super(context,R.layout.ly_commonlist_singlerow,R.id.rowAreaTitle,act.dayOptions);
				activity = act;
			}
			
			@Override public View getView(int position, View convertView, ViewGroup parent) {
				final View row = super.getView(position, convertView, parent);
				final ImageView arrow = (ImageView)row.findViewById(R.id.rowAreaIconArrow);
				final TextView title = (TextView)row.findViewById(R.id.rowAreaTitle);
				
				arrow.setVisibility(View.GONE);
				
				// Positions 0 to 5 set the title to the option at the same index; other positions
				// keep the text the base adapter bound.
				switch(position){
				case 0:
					title.setText(activity.dayOptions.get(0));
					break;
				case 1:
					title.setText(activity.dayOptions.get(1));
					break;
				case 2:
					title.setText(activity.dayOptions.get(2));
					break;
				case 3:
					title.setText(activity.dayOptions.get(3));
					break;
				case 4:
					title.setText(activity.dayOptions.get(4));
					break;
				case 5:
					title.setText(activity.dayOptions.get(5));
					break;
					
				}
				
				return row;
			}
		}
	 
	 /**
	  * Inflates resourceId with no parent and sets its rowTitle text, so the layout must contain a
	  * TextView with that id.
	  */
	 final View createRow(Context context, String title, int resourceId){
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(resourceId,null);
			
			((TextView)row.findViewById(R.id.rowTitle)).setText(title);
			return row;
		}	 
	 
	/**
	 * Repeats one step of a time field while a button is held.
	 */
	public static class LongPress extends AsyncTask<Context, Integer, Integer>{
		final RemindersMenstrualActivity activity;
		int field;
		boolean increasing;
		
		public LongPress(RemindersMenstrualActivity act, int fieldSelect, boolean increase) {
			this.activity = act;
			this.field = fieldSelect;
			this.increasing = increase;
			// The touch handlers call this constructor on the UI thread, so the new task is
			// current before it starts running.
			act.currentLongPress = this;
		}
		
		@Override protected Integer doInBackground(Context... params) {
			// Each pass steps once, asks for a label refresh, then sleeps 150 ms, so a held button
			// moves about six steps a second.
			while(activity.timeButtonPressed && activity.currentLongPress == this){
				
				// Field 1 lowers days no further than 0; hours wrap between 23 and 0 and minutes
				// between 59 and 0, e.g. minute down from 0 gives 59.
				switch(field){
				case 1: // dani
					if(increasing){
						activity.daysBefore += 1;
					}else{
						if(activity.daysBefore > 0){
							activity.daysBefore -= 1;
						}
						
					}
					break;
				case 2: // sati
					if(increasing){
						if(activity.hours == 23){
							activity.hours = 0;
						}else{
							activity.hours += 1;
						}
					}else{
						if(activity.hours == 0){
							activity.hours = 23;
						}else{
							activity.hours -= 1;
						}
					}
					break;
				case 3: // minute
					if(increasing){
						if(activity.minutes == 59){
							activity.minutes = 0;
						}else{
							activity.minutes += 1;
						}
					}else{
						if(activity.minutes == 0){
							activity.minutes = 59;
						}else{
							activity.minutes -= 1;
						}
					}
					break;
				}
				// Views may only be changed on the UI thread, so publishProgress routes the
				// refresh to onProgressUpdate.
				publishProgress();
				
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		/**
		 * Runs on the UI thread; no progress values are sent, it only redraws from the activity's
		 * fields.
		 */
		@Override protected void onProgressUpdate(Integer... values){
			activity.updateTimeLabels();
		}
		
		
	}
}
