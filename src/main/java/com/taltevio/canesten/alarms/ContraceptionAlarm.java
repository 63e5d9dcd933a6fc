package com.taltevio.canesten.alarms;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.taltevio.canesten.receivers.ContraceptionReceiver;

import java.util.Calendar;

/**
 * @class ContraceptionAlarm
 * @abstract Creates alarm for Contraception daily, reset it, if alarms exists
 */
public class ContraceptionAlarm {
	/**
	 * Sets a daily repeating reminder at the stored minutes-after-midnight time (default 07:00),
	 * replacing any earlier one.
	 */
	@SuppressWarnings("deprecation")
	public ContraceptionAlarm(Context context, AlarmManager alarmmanager) {
		Log.v("Canesten", "ContraceptionAlarm");
		// Get alarm time
		int timeInMins = PreferenceManager.getDefaultSharedPreferences(context).getInt("reminder_contraception", 7 * 60);
		int hours = timeInMins / 60;
		int mins = timeInMins - hours * 60;

		// Retrieve a PendingIntent that will perform a broadcast
		Intent alarmIntent = new Intent(context, ContraceptionReceiver.class);
		// Request code 1234 matches the other alarms, but ContraceptionReceiver makes this intent
		// distinct, so cancel() affects only this alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1234, alarmIntent, 0);

		// Cancel any existing alarm
		alarmmanager.cancel(pendingIntent);

		// Calculate alarm time in Milliseconds and pass it as arguments
		Calendar alarmStart = Calendar.getInstance();
		alarmStart.set(Calendar.HOUR_OF_DAY, hours);
		alarmStart.set(Calendar.MINUTE, mins);
		alarmStart.set(Calendar.SECOND, 0);

		// Repeat every day, starting tomorrow if today's alarm time has
		// already passed
		Calendar now = Calendar.getInstance();
		// Example: at 09:00 with a 07:00 reminder, the first alarm fires tomorrow at 07:00. At
		// 06:00 it fires today.
		if (alarmStart.getTimeInMillis() < now.getTimeInMillis()) {
			alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStart.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY,
					pendingIntent);
		} else {
			alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, alarmStart.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
		}
	}
}
