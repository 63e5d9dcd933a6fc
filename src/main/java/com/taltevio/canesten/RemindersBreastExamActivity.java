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

import com.taltevio.canesten.alarms.BreastExamAlarm;
import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.receivers.BreastExamReceiver;

import java.util.Formatter;

/**
 * Screen for choosing the daily breast exam reminder time and turning it on or off. The time is
 * kept as minutes since midnight under "reminder_breast_exam", and the on/off flag under
 * "reminder_breast_exam_turnOnOrOff".
 */
public class RemindersBreastExamActivity extends CanestenActivity {
	
	//layout elements
	private TextView hourText;
	private TextView minuteText;
	private TextView titleLabel;
	private TextView hintLabel;
	private TextView summaryLabel;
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
	private RelativeLayout bottomLayout;
	private LinearLayout timeLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reminders_breast_exam);
		
		// enable up button
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.reminders_breastExamTitle);
		
		// layouts
		topLayout = (RelativeLayout)findViewById(R.id.layoutReminders_topLayout);
		bottomLayout = (RelativeLayout)findViewById(R.id.layoutReminders_bottomLayout);
		timeLayout = (LinearLayout)findViewById(R.id.layoutReminders_time);
		
		// title and summary labels
		titleLabel = (TextView)findViewById(R.id.reminders_title);
		titleLabel.setText(R.string.reminders_breastExamTitle);
		summaryLabel = (TextView)findViewById(R.id.layoutReminders_summary);
		summaryLabel.setText(R.string.reminders_breastExamDescription);
		
		// hint label
		hintLabel = (TextView)findViewById(R.id.reminders_hint);
		hintLabel.setText(R.string.reminders_breastExamFooter);
		
		// get the reminder from shared preferences
		preferences = PreferenceManager.getDefaultSharedPreferences(RemindersBreastExamActivity.this);
		editor = preferences.edit();
		// A missing value defaults to 60*7 = 420 minutes, shown as 07:00.
		int reminder = preferences.getInt("reminder_breast_exam", 60*7);
		
		// is the reminder on or off?
		alarmEnabled = preferences.getBoolean("reminder_breast_exam_turnOnOrOff", false);
		
		// calculate hours and minutes
		// For example, 545 gives hour 9 and minute 545 - 540 = 5.
		hour = reminder / 60;
		minute = reminder - hour*60;
		
		// hour and minute labels 
		hourText = (TextView)findViewById(R.id.textView_hours);
		minuteText = (TextView)findViewById(R.id.textView_minutes);
		
		// update labels
		updateTimeLabels();

		// toggle button
		toggleButton = (Button)findViewById(R.id.layoutReminders_breastExamToggleButton);
		
		// show the time layout
		timeLayout.setVisibility(View.VISIBLE);
	
		// set the initial state
		updateToggleButton();
		
		// listener for toggle button
		toggleButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Turning the reminder on only stores the flag. The alarm is built in onPause,
				// once the chosen time has been saved.
				if (alarmEnabled) {
					// the reminder is enabled, lets turn it off
					alarmEnabled = false;
					
					// update button style
					updateToggleButton();
					
					// store the setting and cancel the alarm
					editor.putBoolean("reminder_breast_exam_turnOnOrOff", false);
					// cancel only removes an alarm whose PendingIntent has request code 1234 and
					// an Intent for the same BreastExamReceiver component.
					final Intent intent = new Intent(RemindersBreastExamActivity.this, BreastExamReceiver.class);
		            final PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 1234, intent, 0);
		            final AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
		            alarmManager.cancel(pendingIntent);
					
				} else {
					// the reminder is disabled, lets turn it on
					alarmEnabled = true;
					
					// update button style
					updateToggleButton();
					
					// store the setting
					editor.putBoolean("reminder_breast_exam_turnOnOrOff", true);
				}
				// Both branches put a value, so one synchronous commit saves either state.
				editor.commit();
			}
		});
		
		// up hour button listener
		hourUpButton = (ImageButton)findViewById(R.id.button_hourUp);
		hourUpButton.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
	           
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// adjusting must be true before the task starts, or its loop can exit before
					// the first step.
					adjusting = true;
					new LongPress(RemindersBreastExamActivity.this, true, true).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					adjusting = false;
		        	// Saves whatever time the task had reached when the finger lifted. For
		        	// example, 09:05 is stored as 5 + 9*60 = 545.
		        	editor.putInt("reminder_breast_exam", (minute + hour*60));
		        	editor.commit();
				}
			
				// Returning false lets the button's own touch handling run as well.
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
					new LongPress(RemindersBreastExamActivity.this, true, false).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					adjusting = false;
					editor.putInt("reminder_breast_exam", (minute + hour*60));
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
					new LongPress(RemindersBreastExamActivity.this, false, true).execute();
				}

				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
		        	adjusting = false;
		        	editor.putInt("reminder_breast_exam", (minute + hour*60));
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
					new LongPress(RemindersBreastExamActivity.this, false, false).execute();	// hour = false, up = false
				}
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
		        	adjusting = false;
		        	editor.putInt("reminder_breast_exam", (minute + hour*60));
		        	editor.commit();
				}
				
				return false;
			}
		});
	}

	// AsyncTask that keeps adjusting the time while a button is held
	public static class LongPress extends AsyncTask<Context, Integer, Integer> {
		
		/**
		 * The task reads and writes the activity's hour, minute and adjusting directly, with no
		 * copy of its own.
		 */
		final RemindersBreastExamActivity activity;
		boolean hourMode;
		boolean increment;
		
		public LongPress(RemindersBreastExamActivity activity, boolean hourMode, boolean increment) {
			super();
			// activity
			this.activity = activity;
			
			// what is being adjusted? Hours or minutes
			this.hourMode = hourMode;
			
			// increment or decrement
			this.increment = increment;
			
			// the newest task is the one that runs
			activity.currentLongPress = this;
		}

		@Override
		protected Integer doInBackground(Context... params) {
			// Runs one step immediately, so a short tap still moves the value by one. The loop
			// ends within one sleep after ACTION_UP or ACTION_CANCEL clears adjusting.
			while (activity.adjusting && activity.currentLongPress == this) {
				// Hours stay within 0..23 and minutes within 0..59, wrapping at either end.
				if (hourMode) {
					// adjusting hours
					if (increment) {
						// moving up
						if (activity.hour == 23) {
							// need to flip over
							activity.hour = 0;
						} else {
							++activity.hour;
						}
					} else {
						// moving down
						if (activity.hour == 0) {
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
							activity.minute = 59;
						} else {
							--activity.minute;
						}
					}
				}
				
				// trigger onProgressUpdate()
				publishProgress();
				
				// this gets us a nice slow scroll :)
				try {
					// One step every 150 ms is about 6-7 steps a second, so a full 60-minute sweep
					// takes 9 seconds.
					Thread.sleep(150);
				} catch (InterruptedException e) {
					// An interrupt does not stop the loop; only adjusting does.
					e.printStackTrace();
				}
		
			}

			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... params){
			// Runs on the UI thread, which is why the labels are set here and not in
			// doInBackground.
			activity.updateTimeLabels();
		}
		
	}
	
	/**
	 * Zero-pads to two digits, so 7 is shown as "07".
	 */
	final void updateTimeLabels() {
		hourText.setText(new Formatter().format("%02d", hour).toString());
		minuteText.setText(new Formatter().format("%02d", minute).toString());
	}

	final void updateToggleButton() {
		// The label names the action a tap would take: an enabled reminder shows reminders_off.
		if (alarmEnabled) {
			toggleButton.setText(getString(R.string.reminders_off));
			toggleButton.setTextColor(getResources().getColor(R.color.declineButtonWhite));
			toggleButton.setBackgroundResource(R.drawable.reminders_on_off);
			toggleButton.setShadowLayer(1.5f, 0, 1.5f, getResources().getColor(R.color.declineButtonBlue));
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
		
		// Only an enabled reminder is rescheduled here. Disabling it already cancelled the alarm
		// in the click handler.
		if (alarmEnabled) {			
			AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
	
			new BreastExamAlarm(RemindersBreastExamActivity.this, alarmManager);
		}
	}
	
}
