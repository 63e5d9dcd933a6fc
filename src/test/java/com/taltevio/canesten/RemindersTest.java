/*
 * Robolectric tests of the reminders: the menu, the period, pill and breast-exam screens that
 * store their settings in the default shared preferences and leave a single scheduled alarm, the
 * alarm classes' trigger times, and the receivers that open the main screen with an alarm dialog.
 * Scheduled alarms are read from Robolectric's AlarmManager shadow and compared in whole seconds
 * against times built by at(). The helpers at(), pending() and markOld() are also used by
 * MainTest, while hold() and idle() come from CalendarTest.
 */
package com.taltevio.canesten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.canesten.alarms.ContraceptionAlarm;
import com.taltevio.canesten.alarms.MenstrualAlarm;
import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.receivers.BreastExamReceiver;
import com.taltevio.canesten.receivers.ContraceptionReceiver;
import com.taltevio.canesten.receivers.MenstrualReceiver;
import com.taltevio.canesten.utils.DbInit;
import com.taltevio.canesten.utils.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Its Robolectric shadow records each scheduled alarm, which onlyAlarm() and
	 * peekNextScheduledAlarm() read.
	 */
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	private final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

	@Before
	public void describeTheToneToTheHost() {
		// Robolectric's MediaPlayer plays only what it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				// A 1000 ms duration and no preparation delay, so the alarm dialog's tone can be
				// played by Robolectric's MediaPlayer.
				return new ShadowMediaPlayer.MediaInfo(1000, 0);
			}
		});
		// With the popup off, the alarm dialog is the latest dialog in the receiver test.
		new Preferences(context).togglePopup(false);
	}

	/** The PendingIntent that the alarms and reminder screens use for a receiver. */
	static PendingIntent pending(Context context, Class<?> receiver) {
		// Sending it delivers the intent to that receiver, as an alarm that fires would.
		return PendingIntent.getBroadcast(context, 1234, new Intent(context, receiver), 0);
	}

	/** Today plus the given days, at the given time. */
	static Calendar at(int days, int hour, int minute) {
		Calendar time = Calendar.getInstance();
		// The days are added before the time is set; seconds and milliseconds are zeroed, so
		// at(-10, 0, 0) is midnight ten days back.
		time.add(Calendar.DATE, days);
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, minute);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time;
	}

	private void recordFirstDay(Calendar day) {
		// Date's year counts from 1900 and its month from 0, as Calendar.MONTH does, so this gives
		// midnight of that day, recorded at level 1.
		CalendarDayModelDAO.newInput(new Date(day.get(Calendar.YEAR) - 1900, day.get(Calendar.MONTH),
				day.get(Calendar.DATE), 0, 0, 0), 1, context);
	}

	private ScheduledAlarm onlyAlarm() {
		// Requiring exactly one alarm also catches a second alarm left behind by a screen or by a
		// replaced alarm.
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		return shadowOf(alarms).getScheduledAlarms().get(0);
	}

	private static long seconds(long millis) {
		// Comparing in whole seconds drops the milliseconds that the alarm time may carry.
		return millis / 1000;
	}

	@Test
	public void menuOpensEachReminderScreen() {
		RemindersActivity menu = Robolectric.buildActivity(RemindersActivity.class).setup().get();
		int[] buttons = { R.id.reminders_menstrual_button, R.id.reminders_contraception_button,
				R.id.reminders_breast_exam_button };
		Class<?>[] screens = { RemindersMenstrualActivity.class, RemindersContraceptionActivity.class,
				RemindersBreastExamActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void periodReminderTakesDaysAndTimeAndSetsOneAlarm() throws Exception {
		recordFirstDay(at(20, 0, 0));
		ActivityController<RemindersMenstrualActivity> controller = Robolectric
				.buildActivity(RemindersMenstrualActivity.class).setup();
		RemindersMenstrualActivity screen = controller.get();
		TextView days = (TextView) screen.findViewById(R.id.dayNum);
		// With nothing stored, the lead defaults to 5 days.
		assertEquals("5", days.getText().toString());

		days.performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
		// Seven rows, of which row 0 cannot be chosen and row 3 reads "2"; clicking it shows 2 and
		// stores it.
		assertEquals(7, list.getAdapter().getCount());
		assertFalse(list.getAdapter().isEnabled(0));
		assertEquals("2", list.getAdapter().getItem(3));
		list.performItemClick(null, 3, 3);
		assertEquals("2", days.getText().toString());
		assertEquals(2, preferences.getInt("reminder_mensturation_days_before", 0));

		// Holding the hour-up button steps the hour past its start; the time is stored in minutes,
		// so hour * 60 with zero minutes.
		CalendarTest.hold(screen, R.id.hourUpButton);
		int hour = screen.hours;
		assertTrue(hour > 7);
		assertEquals(String.format("%02d", hour), ((TextView) screen.findViewById(R.id.hourNum)).getText().toString());
		assertEquals(hour * 60, preferences.getInt("reminder_mensturation_minutes", 0));

		screen.findViewById(R.id.reminderToggle).performClick();
		// The alarm is checked after pause(); with the first day 20 days ahead and a lead of 2, it
		// falls 18 days ahead at the chosen hour.
		controller.pause();
		assertEquals(seconds(at(18, hour, 0).getTimeInMillis()), seconds(onlyAlarm().triggerAtTime));

		// Turning the reminder off cancels the alarm at once and stores false.
		screen.findViewById(R.id.reminderToggle).performClick();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
		assertFalse(preferences.getBoolean("reminder_mensturation_turnOnOrOff", true));
	}

	@Test
	public void pillReminderRepeatsDailyFromToday() {
		// 23 * 60 + 59 = 1439 minutes, that is 23:59, still ahead today, so the alarm starts today
		// and repeats each day.
		preferences.edit().putInt("reminder_contraception", 23 * 60 + 59).commit();
		ActivityController<RemindersContraceptionActivity> controller = Robolectric
				.buildActivity(RemindersContraceptionActivity.class).setup();
		RemindersContraceptionActivity screen = controller.get();
		assertEquals("23", ((TextView) screen.findViewById(R.id.textView_hours)).getText().toString());

		screen.findViewById(R.id.layoutReminders_toggleButton).performClick();
		controller.pause();
		ScheduledAlarm alarm = onlyAlarm();
		assertEquals(seconds(at(0, 23, 59).getTimeInMillis()), seconds(alarm.triggerAtTime));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

		screen.findViewById(R.id.layoutReminders_toggleButton).performClick();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	@Test
	public void breastExamReminderIsSetOnTheNextExamDay() {
		recordFirstDay(at(20, 0, 0));
		// 9 * 60 + 15 = 555 minutes, that is 9:15; with the first day 20 days ahead, the alarm
		// comes 28 days ahead, eight days after it.
		preferences.edit().putInt("reminder_breast_exam", 9 * 60 + 15).commit();
		ActivityController<RemindersBreastExamActivity> controller = Robolectric
				.buildActivity(RemindersBreastExamActivity.class).setup();
		RemindersBreastExamActivity screen = controller.get();

		screen.findViewById(R.id.layoutReminders_breastExamToggleButton).performClick();
		controller.pause();
		assertEquals(seconds(at(28, 9, 15).getTimeInMillis()), seconds(onlyAlarm().triggerAtTime));

		screen.findViewById(R.id.layoutReminders_breastExamToggleButton).performClick();
		assertNull(shadowOf(alarms).peekNextScheduledAlarm());
	}

	private Intent fire(Class<?> receiver) throws Exception {
		pending(context, receiver).send();
		CalendarTest.idle();
		// The receivers' starts are recorded on the application's shadow; if nothing was started,
		// this gives null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void aFiredAlarmOpensTheMainScreenWithItsReminder() throws Exception {
		// Alarm types 1, 2 and 3 go with the pill, period and breast-exam receivers and with their
		// messages, in that order.
		int[] types = { 1, 2, 3 };
		Class<?>[] receivers = { ContraceptionReceiver.class, MenstrualReceiver.class, BreastExamReceiver.class };
		int[] messages = { R.string.reminder_message_contraception, R.string.reminder_message_menstruation,
				R.string.reminder_message_breastexam };
		for (int i = 0; i < types.length; i++) {
			Intent started = fire(receivers[i]);
			assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
			assertEquals(types[i], started.getIntExtra("alarm", 0));
			// The receiver's intent carries FLAG_ACTIVITY_NEW_TASK, which starting an activity
			// from outside an activity requires.
			assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

			MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
			AlarmDialog dialog = (AlarmDialog) ShadowDialog.getLatestDialog();
			assertEquals(context.getString(messages[i]),
					((TextView) dialog.findViewById(R.id.dialog_txt)).getText().toString());
			assertTrue(dialog.mediaPlayer.isPlaying());
			dialog.findViewById(R.id.dialog_ok_btn).performClick();
			assertFalse(dialog.isShowing());
			Intent next = shadowOf(main).getNextStartedActivity();
			// Only the breast-exam reminder opens a further screen after OK.
			assertEquals(types[i] == 3, next != null && next.getComponent().getClassName()
					.equals(BreastExamActivity.class.getName()));
		}
	}

	@Test
	public void theCalendarSetsTheRemindersThatAreOnWhenItResumes() {
		recordFirstDay(at(20, 0, 0));
		// With a first day recorded, the period and breast-exam reminders have a date to count
		// from, so all three reminders set an alarm.
		preferences.edit().putBoolean("reminder_breast_exam_turnOnOrOff", true)
				.putBoolean("reminder_mensturation_turnOnOrOff", true)
				.putBoolean("reminder_contraception_turnOnOrOff", true).commit();
		Robolectric.buildActivity(CalendarActivity.class).setup();
		assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());
	}

	@Test
	public void periodAlarmCountsBackAcrossAMonthsEndAndSkipsAPassedLead() {
		// The third day of the month two months ahead.
		Calendar third = at(0, 0, 0);
		third.set(Calendar.DATE, 1);
		third.add(Calendar.MONTH, 2);
		third.set(Calendar.DATE, 3);
		recordFirstDay(third);
		new MenstrualAlarm(context, alarms);
		Calendar alarm = Calendar.getInstance();
		alarm.setTimeInMillis(onlyAlarm().triggerAtTime);
		Calendar monthBefore = (Calendar) third.clone();
		monthBefore.add(Calendar.MONTH, -1);
		assertEquals(monthBefore.get(Calendar.MONTH), alarm.get(Calendar.MONTH));
		// Five days before the 3rd falls in the month before: in a 30-day month, 3 - 5 gives the
		// 28th, that is 30 - 2, at the default 07:00.
		assertEquals(monthBefore.getActualMaximum(Calendar.DATE) - 2, alarm.get(Calendar.DATE));
		assertEquals(7, alarm.get(Calendar.HOUR_OF_DAY));

		recordFirstDay(at(2, 0, 0));
		// Each new MenstrualAlarm leaves only one alarm; a first day 2 days ahead with a 5-day
		// lead is already past its lead, so the alarm falls 25 days ahead, 28 days after the first
		// day less the lead.
		new MenstrualAlarm(context, alarms);
		assertEquals(seconds(at(25, 7, 0).getTimeInMillis()), seconds(onlyAlarm().triggerAtTime));
	}

	@Test
	public void pillAlarmWhoseTimeHasPassedStartsTomorrow() {
		// Zero minutes is midnight, already past today, so the repeating alarm starts at midnight
		// tomorrow.
		preferences.edit().putInt("reminder_contraception", 0).commit();
		new ContraceptionAlarm(context, alarms);
		assertEquals(seconds(at(1, 0, 0).getTimeInMillis()), seconds(onlyAlarm().triggerAtTime));
	}

	@Test
	public void reminderTimeWrapsAroundTheClock() throws Exception {
		RemindersContraceptionActivity screen = Robolectric.buildActivity(RemindersContraceptionActivity.class)
				.setup().get();
		// Set directly, so that holding the buttons must cross 23 to 0 and 0 to 59.
		screen.hour = 23;
		CalendarTest.hold(screen, R.id.button_hourUp);
		assertTrue(screen.hour < 23);
		screen.minute = 0;
		CalendarTest.hold(screen, R.id.button_minuteDown);
		assertTrue(screen.minute > 50);
		// The time is stored as hour * 60 + minute.
		assertEquals(screen.minute + screen.hour * 60, preferences.getInt("reminder_contraception", 0));
	}

	/** Records the given days in the old menstrual_months table, at the given level. */
	static void markOld(Context context, int level, Calendar... days) {
		// DbInit is built before the database is opened, and the inserts rely on the
		// menstrual_months table being there; the month is stored 0-based, as Calendar.MONTH gives
		// it.
		new DbInit(context);
		SQLiteDatabase old = context.openOrCreateDatabase(Preferences.DATABASE_NAME, Context.MODE_PRIVATE, null);
		for (Calendar day : days) {
			old.execSQL("INSERT INTO menstrual_months (year, month, day, level) VALUES (?, ?, ?, ?)",
					new Object[] { day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), level });
		}
		old.close();
	}

	@Test
	public void pillReceiverIsSilentOnADayOfARecordedPeriod() throws Exception {
		markOld(context, 2, at(-2, 0, 0));
		// A level-2 mark two days back is a recorded period day, so the pill receiver starts no
		// screen.
		assertNull(fire(ContraceptionReceiver.class));
	}

	@Test
	public void pillReceiverProjectsTheLatestMarkPastThisMonthOfAnEarlierYear() throws Exception {
		Calendar lastYear = at(0, 0, 0);
		lastYear.add(Calendar.YEAR, -1);
		// One mark in this month a year back and one 28 days ago; the receiver still starts no
		// screen.
		markOld(context, 2, lastYear, at(-28, 0, 0));
		assertNull(fire(ContraceptionReceiver.class));
	}

	@Test
	public void aCancelledTouchStopsTheStepsAndSavesTheTime() throws Exception {
		RemindersMenstrualActivity screen = Robolectric.buildActivity(RemindersMenstrualActivity.class).setup().get();
		// The hold ends with ACTION_CANCEL rather than a release; 400 ms later the hour has not
		// moved, and the reached hour is stored.
		CalendarTest.hold(screen, R.id.hourUpButton, MotionEvent.ACTION_CANCEL);
		int hour = screen.hours;
		Thread.sleep(400);
		assertEquals(hour, screen.hours);
		assertEquals(hour * 60, preferences.getInt("reminder_mensturation_minutes", 0));
	}
}
