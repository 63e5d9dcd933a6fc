/*
 * Settings screen for two whole-number counters, menstrualLength and menstrualDays, which are read
 * from the default SharedPreferences in onCreate and written back in onPause. Each of the four
 * image buttons starts a LongPress task when pressed. The task keeps stepping one counter on a
 * background thread until the finger lifts, and after each step it redraws both counters on the UI
 * thread. The clear button opens a confirmation dialog; confirming deletes every
 * CalendarDayModelDAO record and closes the screen. The back button returns to MainActivity unless
 * the screen was opened with the FROM_CALENDAR extra, in which case it simply finishes.
 */
package com.taltevio.canesten;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevio.canesten.custom.CanestenActivity;
import com.taltevio.canesten.dao.CalendarDayModelDAO;

import java.util.Formatter;

public class CalendarSettingsActivity extends CanestenActivity {


	private TextView lengthView;
	private TextView daysView;

	private TextView titleView;
	private TextView subtitleView;
	private TextView footerView;

	private ImageButton lengthIncreaseButton;
	private ImageButton lengthDecreaseButton;
	private ImageButton daysIncreaseButton;
	private ImageButton daysDecreaseButton;

	/**
	 * Working values that the background task changes and the UI thread reads. The LongPress
	 * bounds keep menstrualDays at or below menstrualLength once a button is used.
	 */
	int menstrualLength;
	int menstrualDays;

	private SharedPreferences.Editor prefsEditor;

	/**
	 * Shared with the LongPress background thread. ACTION_UP or ACTION_CANCEL clears it, which
	 * ends that task's loop.
	 */
	volatile boolean longPressActive;
	/**
	 * The newest LongPress. An older one still sleeping when another button is pressed stops, so
	 * the queued new one runs.
	 */
	volatile LongPress currentLongPress;
	/**
	 * Set from the FROM_CALENDAR intent extra. It decides whether the back button starts
	 * MainActivity or only finishes.
	 */
	boolean fromCalendar;

	private Button clearButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar_settings_layout);

		fromCalendar = getIntent().getBooleanExtra("FROM_CALENDAR", false);

		// set up the custom action bar
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setActionbarTitle(R.string.calendar_settings_title);

		Button calendarBackButton = (Button)findViewById(R.id.ads_button);
		calendarBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When the screen was not opened from the calendar, MainActivity is started after
				// finish(), so the user lands on the main screen rather than on whatever was
				// underneath.
				if (!fromCalendar) {
					CalendarSettingsActivity.this.finish();
					Intent intent = new Intent(CalendarSettingsActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {
					CalendarSettingsActivity.this.finish();
				}
			}
		});

		clearButton=(Button)findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showClearDialog();
			}
		});

		titleView = (TextView)findViewById(R.id.titleView) ;
		
		titleView.setText(R.string.calendar_settings_title);

		subtitleView = (TextView)findViewById(R.id.subtitleView);		
		subtitleView.setText(R.string.calendar_settings_menstrual_subtitle);
		
		footerView = (TextView)findViewById(R.id.footerView);
		footerView.setText(R.string.calendar_settings_menstrual_footer);

		SharedPreferences globalPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		prefsEditor = globalPrefs.edit();

		// Defaults of 28 and 7 apply until onPause first saves the values. The fields hold the
		// working values that the buttons change and onPause saves.
		menstrualLength = globalPrefs.getInt("menstrual_length", 28);

		menstrualDays = globalPrefs.getInt("menstrual_days", 7);

		lengthView = (TextView)findViewById(R.id.lengthValue);

		daysView = (TextView)findViewById(R.id.daysValue);

		refreshCounters();

		lengthIncreaseButton = (ImageButton)findViewById(R.id.lengthIncrease);
		// The same touch pattern repeats for all four buttons. ACTION_DOWN raises the flag and
		// starts a task for that counter and direction, and ACTION_UP or ACTION_CANCEL lowers it.
		// Returning false leaves the event unconsumed, so the button keeps its normal touch
		// handling.
		lengthIncreaseButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					longPressActive = true;
					new LongPress(true, true).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) longPressActive = false;
				return false;
			}
		});

		lengthDecreaseButton = (ImageButton)findViewById(R.id.lengthDecrease);
		lengthDecreaseButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					longPressActive = true;
					new LongPress(true, false).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) longPressActive = false;
				return false;
			}
		});

		daysIncreaseButton = (ImageButton)findViewById(R.id.daysIncrease);
		daysIncreaseButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					longPressActive = true;
					new LongPress(false, true).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) longPressActive = false;
				return false;
			}
		});

		daysDecreaseButton = (ImageButton)findViewById(R.id.daysDecrease);
		daysDecreaseButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					longPressActive = true;
					new LongPress(false, false).execute();
				}
				if (event.getAction() == MotionEvent.ACTION_UP
						|| event.getAction() == MotionEvent.ACTION_CANCEL) longPressActive = false;
				return false;
			}
		});
	}

	

	/**
	 * Shows both counters padded to two digits, for example 7 becomes "07" and 28 stays "28".
	 * LongPress calls it after every step through onProgressUpdate, which runs on the UI thread.
	 */
	final void refreshCounters() {
		lengthView.setText(new Formatter().format("%02d",
				menstrualLength).toString());
		daysView.setText(new Formatter().format("%02d",
				menstrualDays).toString());
	}


	@Override
	public void onPause() {
		super.onPause();
		// commit() writes synchronously, so the values are stored before the activity leaves the
		// foreground. The next onCreate reads them instead of the 28 and 7 defaults.
		prefsEditor.putInt("menstrual_length", menstrualLength);
		prefsEditor.putInt("menstrual_days", menstrualDays);
		prefsEditor.commit();
	}

	final void showClearDialog()
	{

		final Dialog dialog=new Dialog(this);


		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View dialogView=getLayoutInflater().inflate(R.layout.dialog_custom_clear, null);

		TextView infoText=(TextView)dialogView.findViewById(R.id.textView_info);
		String dialogString=getString(R.string.popup_message_clear_all);
		infoText.setText(dialogString);

		Button okButton=(Button)dialogView.findViewById(R.id.button_ok);
		okButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Deletes every record through the DAO, not only the settings shown here. The
				// screen then closes.
				CalendarDayModelDAO.deleteAll();

				dialog.cancel();
				CalendarSettingsActivity.this.finish();
			}
		});

		Button cancelButton=(Button)dialogView.findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});

		dialog.setContentView(dialogView);
		dialog.show();
	}

	// keeps stepping the chosen counter while its button is held down
	public class LongPress extends AsyncTask<Context, Integer, Integer> {
		boolean isLength;
		boolean isIncrease;

		public LongPress(boolean isLength, boolean isIncrease) {
			this.isLength = isLength;
			this.isIncrease = isIncrease;
			// Registering itself here makes any older task's loop condition fail, so only the
			// newest press keeps stepping.
			currentLongPress = this;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			refreshCounters();
		}

		@Override
		protected Integer doInBackground(Context... param) {

			// Each pass makes one step and then sleeps 150 ms, so holding a button changes the
			// value by about six or seven per second.
			while (longPressActive && currentLongPress == this) {
				if (isLength) {
					if (isIncrease) {
						// Length ranges up to 36. Lowering it stops once it equals menstrualDays:
						// with days 7, length falls no further than 7.
						if (menstrualLength < 36) menstrualLength++;
					} else {
						if (menstrualLength > 1 && menstrualLength > menstrualDays) menstrualLength--;
					}
				} else {
					if (isIncrease) {
						// Days range from 1 to 15 and never pass length. With length 10, days stop
						// at 10; with the default length 28, they stop at 15.
						if (menstrualDays < 15 && menstrualDays < menstrualLength) menstrualDays++;
					} else {
						if (menstrualDays > 1) menstrualDays--;
					}
				}
				publishProgress();
				try {
					Thread.sleep(150);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

	}


}
