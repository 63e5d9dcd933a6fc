package com.taltevio.canesten.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.receivers.MenstrualReceiver;

import java.util.Calendar;
import java.util.List;

/**
 * @class MenstrualAlarm
 * @abstract Creates alarm for next Menstrual day, reset it, if alarms exists
 */
public class MenstrualAlarm {

	private CalendarDayModel currentDay;
	private List<CalendarDayModel> firstDays;

	/**
	 * Sets one alarm daysBefore days ahead of a first period day. The day used is the first in
	 * list order whose reminder moment is still ahead; any earlier alarm is cancelled first.
	 */
	public MenstrualAlarm(Context context, AlarmManager alarmmanager) {
		Log.v("Canesten", "MenstrualAlarm");
		firstDays = CalendarDayModelDAO.getAllFirstDay();
		// Retrieve a PendingIntent that will perform a broadcast
		Intent alarmIntent = new Intent(context, MenstrualReceiver.class);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1234, alarmIntent, 0);

		// Cancel any existing alarm
		alarmmanager.cancel(pendingIntent);

		// When setting alarm, get days before first day and time
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Defaults to a 5-day lead. The key must stay spelled exactly as it is stored.
		int daysBefore = preferences.getInt("reminder_mensturation_days_before", 5);
		// Get alarm time
		int timeInMins = preferences.getInt("reminder_mensturation_minutes", 7 * 60);
		int hours = timeInMins / 60;
		int mins = timeInMins - hours * 60;

		// Calculate alarm time in Milliseconds and pass it as argument
		Calendar now = Calendar.getInstance();
		for (int i = 0; i < firstDays.size(); i++) {
			currentDay = firstDays.get(i);
			Calendar firstDay = Calendar.getInstance();
			firstDay.setTimeInMillis(currentDay.getDate());
			// add() carries across month ends. For example, the 3rd minus 5 days lands late in the
			// previous month.
			firstDay.add(Calendar.DAY_OF_MONTH, daysBefore * (-1));
			firstDay.set(Calendar.HOUR_OF_DAY, hours);
			firstDay.set(Calendar.MINUTE, mins);
			firstDay.set(Calendar.SECOND, 0);
			// The comparison uses the reminder moment, not the first day. A period starting in 2
			// days with a 5-day lead is skipped, and the next first day is used.
			if (firstDay.getTimeInMillis() > now.getTimeInMillis()) {
				// Set alarm
				alarmmanager.set(AlarmManager.RTC_WAKEUP, firstDay.getTimeInMillis(), pendingIntent);
				break;
			}
		}

	}

}
