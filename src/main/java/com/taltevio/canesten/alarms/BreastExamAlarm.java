package com.taltevio.canesten.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.receivers.BreastExamReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * @class BreastExamAlarm
 * @abstract Creates alarm for next Breast Exam day, reset it, if alarms exists
 */
public class BreastExamAlarm {

	private CalendarDayModel currentDay;
	private List<CalendarDayModel> examDays;

	/**
	 * Cancels the previous exam alarm, then sets a single alarm on the first exam day in list
	 * order whose reminder time is still ahead.
	 */
	public BreastExamAlarm(Context context, AlarmManager alarmmanager) {
		Log.v("Canesten", "BreastExamAlarm");
		examDays = CalendarDayModelDAO.getAllBreastExam();
		// Retrieve a PendingIntent that will perform a broadcast
		Intent alarmIntent = new Intent(context, BreastExamReceiver.class);
		// The same request code and receiver give back the same PendingIntent, so cancel() removes
		// the earlier alarm. The other alarms reuse 1234 but target different receivers, so they
		// do not match.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1234, alarmIntent, 0);

		// Cancel any existing alarm
		alarmmanager.cancel(pendingIntent);

		// Get alarm time
		int timeInMins = PreferenceManager.getDefaultSharedPreferences(context).getInt("reminder_breast_exam", 7 * 60);
		// For example, 450 gives 7 h and 30 min.
		int hours = timeInMins / 60;
		int mins = timeInMins - hours * 60;

		// Calculate alarm time in Milliseconds and pass it as argument
		Calendar now = Calendar.getInstance();
		for (int i = 0; i < examDays.size(); i++) {
			currentDay = examDays.get(i);
			Calendar firstDay = Calendar.getInstance();
			firstDay.setTimeInMillis(currentDay.getDate());
			firstDay.set(Calendar.HOUR_OF_DAY, hours);
			firstDay.set(Calendar.MINUTE, mins);
			firstDay.set(Calendar.SECOND, 0);
			// If no day is after now, nothing is scheduled, and the old alarm stays cancelled.
			if (firstDay.getTimeInMillis() > now.getTimeInMillis()) {
				// Set alarm
				alarmmanager.set(AlarmManager.RTC_WAKEUP, firstDay.getTimeInMillis(), pendingIntent);
				break;
			}
		}
	}
}
