package com.taltevio.canesten;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevio.canesten.alarms.ContraceptionAlarm;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.receivers.ContraceptionReceiver;

import java.util.Formatter;

/**
 * Screen for choosing the daily contraception reminder time and turning it on or off. The time is
 * kept as minutes since midnight under "reminder_contraception", and the on/off flag under
 * "reminder_contraception_turnOnOrOff".
 */
public class RemindersContraceptionActivity extends CanestenActivity {
	
	//layout elements
	private TextView hourText;
	private TextView minuteText;
	private TextView titleLabel;
	private TextView hintLabel;
	private ImageButton hourUpButton;
	private ImageButton hourDownButton;
	private ImageButton minuteUpButton;
	private ImageButton minuteDownButton;
	int hour;
	int minute;
	private SharedPreferences preferences;
	SharedPreferences.Editor editor;
	private Button toggleButton;
	boolean alarmEnabled;
	volatile boolean adjusting;
	/**
	 * The newest LongPress. An older one still sleeping when another button is pressed stops, so
	 * the queued new one runs.
	 */
	volatile LongPress currentLongPress;
	
	private RelativeLayout topLayout;
	private LinearLayout timeLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reminders_contraception);
		
		// enable up button
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.reminders_contraceptionTitle);
		
		// build reminder layout
		timeLayout = (LinearLayout)findViewById(R.id.layoutReminders_time);
		
		// title label
		titleLabel = (TextView)findViewById(R.id.reminders_title);
		titleLabel.setText(R.string.reminders_contraceptionTitle);
		
		// hint label
		hintLabel = (TextView)findViewById(R.id.reminders_hint);
		hintLabel.setText(R.string.reminders_contraceptionFooter);
		
		// get the reminder from shared preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(RemindersContraceptionActivity.this);
		editor = preferences.edit();
		// A missing value defaults to 60*7 = 420 minutes, shown as 07:00.
		int reminder = preferences.getInt("reminder_contraception", 60*7);
		
		// is the reminder on or off?
		alarmEnabled = preferences.getBoolean("reminder_contraception_turnOnOrOff", false);
		
		// calculate hours and minutes
		// For example, 1439 gives hour 23 and minute 1439 - 1380 = 59.
		hour = reminder / 60;
		minute = reminder - hour*60;
		
		// hour and minute labels 
		hourText = (TextView)findViewById(R.id.textView_hours);
		minuteText = (TextView)findViewById(R.id.textView_minutes);
		
		// update labels
		updateTimeLabels();

		// turn on or off button
		toggleButton = (Button)findViewById(R.id.layoutReminders_toggleButton);
	
		// show the time layout
		timeLayout.setVisibility(View.VISIBLE);
		
		topLayout = (RelativeLayout)findViewById(R.id.layoutReminders_contraceptionTopLayout);
		
		// set the initial state
		updateToggleButton();

		// listener for toggle button
		toggleButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Switching on only saves the flag. ContraceptionAlarm is built in onPause, after
				// the time has been stored.
				if (alarmEnabled) {
					// the reminder is enabled, lets turn it off
					alarmEnabled = false;
					
					// update button style
					updateToggleButton();
					
					// store the setting and cancel the alarm
					editor.putBoolean("reminder_contraception_turnOnOrOff", false);
					// The cancel matches only a PendingIntent with request code 1234 and an Intent
					// aimed at the same ContraceptionReceiver component.
					final Intent intent = new Intent(RemindersContraceptionActivity.this, ContraceptionReceiver.class);
		            final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1234, intent, 0);
		            final AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		            alarmManager.cancel(pendingIntent);
					
				} else {
					// the reminder is disabled, lets turn it on
					alarmEnabled = true;
					
					// update button style
					updateToggleButton();
					
					// store the setting
					editor.putBoolean("reminder_contraception_turnOnOrOff", true);
				}
				// A single synchronous commit covers the value put in either branch.
				editor.commit();
			}
		});
		
		// up hour button listener
		hourUpButton = (ImageButton)findViewById(R.id.button_hourUp);
		hourUpButton.setOnTouchListener(new View.OnTouchListener(){
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// Set before execute so the task's loop finds it true on its first check.
					adjusting = true;
					new LongPress(RemindersContraceptionActivity.this, true, true).execute(); // hour = true, up = true
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					adjusting = false;
		        	// Stores the time the task last reached. For example, 07:30 becomes 30 + 7*60
		        	// = 450.
		        	editor.putInt("reminder_contraception", (minute + hour*60));
		        	editor.commit();
				}
			
				// The listener does not consume the event, so the button's own touch handling
				// still runs.
				return false;
			}
			
		});

		// down hour button listener
		hourDownButton = (ImageButton)findViewById(R.id.button_hourDown);
		hourDownButton.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		          
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					adjusting = true;
					new LongPress(RemindersContraceptionActivity.this, true, false).execute(); // hour = true, up = false
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					adjusting = false;
					editor.putInt("reminder_contraception", (minute + hour*60));
		        	editor.commit();
				}
			
				return false;
			}
			
		});

		// up minute button listener
		minuteUpButton = (ImageButton)findViewById(R.id.button_minuteUp);
		minuteUpButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
	           
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					adjusting = true;
					new LongPress(RemindersContraceptionActivity.this, false, true).execute(); // hour = false, up = true
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					adjusting = false;
		        	editor.putInt("reminder_contraception", (minute + hour*60));
		        	editor.commit();
				}

				return false;
			}
		});
		
		// down minute button listener
		minuteDownButton = (ImageButton)findViewById(R.id.button_minuteDown);
		minuteDownButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
			
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					adjusting = true;
					new LongPress(RemindersContraceptionActivity.this, false, false).execute(); // hour = false, up = false
				}
				
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
		        	adjusting = false;
		        	editor.putInt("reminder_contraception", (minute + hour*60));
		        	editor.commit();
				}
				
				return false;
			}
		});
	}
	
	// AsyncTask that keeps adjusting the time while a button is held
	public static class LongPress extends AsyncTask<Context, Integer, Integer> {
		
		/**
		 * Hour, minute and adjusting are shared with the activity rather than held by the task.
		 */
		final RemindersContraceptionActivity activity;
		boolean hourMode;
		boolean increment;
		
		public LongPress(RemindersContraceptionActivity activity, boolean hourMode, boolean up) {
			super();
			// activity
			this.activity = activity;
			
			// what is being adjusted? Hours or minutes
			this.hourMode = hourMode;
			
			// increment or decrement
			this.increment = up;
			
			// the newest task is the one that runs
			activity.currentLongPress = this;
		}

		@Override
		protected Integer doInBackground(Context... params) {
			// The first change happens at once, so a tap moves the value by one. The loop stops
			// within 150 ms of ACTION_UP or ACTION_CANCEL clearing adjusting.
			while (activity.adjusting && activity.currentLongPress == this) {
				// Hours are kept within 0..23 and minutes within 0..59.
				if (hourMode) {
					// adjusting hours
					if (increment) {
						// moving up
						if (activity.hour == 23) {
							// flip to the bottom
							activity.hour = 0;
						} else {
							++activity.hour;
						}
					} else {
						// moving down
						if (activity.hour == 0) {
							// flip to the top
							activity.hour = 23;
						} else {
							--activity.hour;
						}
					}
				} else {
					// adjusting minutes
					if (increment) {
						// moving up
						if (activity.minute == 59) {
							// need to flip over
							activity.minute = 0;
						} else {
							++activity.minute;
						}
					} else {
						// moving down
						if (activity.minute == 0) {
							// need to flip over
							activity.minute = 59;
						} else {
							--activity.minute;
						}
					}
				}
				
				// Hands the label refresh to onProgressUpdate on the UI thread.
				publishProgress();
				
				// this gets us a nice slow scroll :)
				try {
					// At 150 ms per step, moving through all 24 hours takes 3.6 seconds.
					Thread.sleep(150);
				} catch (InterruptedException e) {
					// The interrupt is only logged; the loop continues while adjusting is true.
					e.printStackTrace();
				}
		
			}

			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... params){
			// Views may only be updated here on the UI thread, not in doInBackground.
			activity.updateTimeLabels();
		}
		
	}
	
	final void updateTimeLabels() {
		// Pads to two digits, for example 5 becomes "05".
		hourText.setText(new Formatter().format("%02d", hour).toString());
		minuteText.setText(new Formatter().format("%02d", minute).toString());
	}

	final void updateToggleButton() {
		// While enabled the button reads reminders_off, the action a tap would take.
		if (alarmEnabled) {
			toggleButton.setText(getString(R.string.reminders_off));
			toggleButton.setTextColor(getResources().getColor(R.color.declineButtonWhite));
			toggleButton.setBackgroundResource(R.drawable.reminders_on_off);
			toggleButton.setShadowLayer(1.5f, 0, 1.5f, getResources().getColor(R.color.reminderPinkShadow));
		} else {
			toggleButton.setText(getString(R.string.reminders_on));
			toggleButton.setTextColor(getResources().getColor(R.color.questionDescriptionColor));
			toggleButton.setBackgroundResource(R.drawable.reminders_off_on);
			toggleButton.setShadowLayer(1.5f, 0, 1f, getResources().getColor(R.color.questionDescriptionGray));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Only an enabled reminder is scheduled on leaving the screen. A disabled one was
		// cancelled when it was switched off.
		if (alarmEnabled) {
			AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		
			new ContraceptionAlarm(RemindersContraceptionActivity.this, alarmManager);
		}
	}
	
}
