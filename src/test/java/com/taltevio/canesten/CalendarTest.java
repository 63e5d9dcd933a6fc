/*
 * Drives the calendar screens through Robolectric and checks the cycle data that
 * CalendarDayModelDAO writes for them. The helpers build dates in the current month, find a day's
 * grid cell by the adapter's item strings, and record a day through the chooser dialog. After each
 * click they idle the main looper, so posted dialogs and writes take effect before anything is
 * read. Tests either tap through CalendarActivity or call the DAO directly, then read each day
 * back with getByDate. The settings tests press and hold buttons with real sleeps, and read the
 * stored preferences only after pausing the screen.
 */
package com.taltevio.canesten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/** Local midnight of the given day of the current month. */
	static Date day(int dayOfMonth) {
		Calendar today = Calendar.getInstance();
		// The deprecated Date constructor takes years since 1900 and a zero-based month, as
		// Calendar.MONTH already is, so day(1) is midnight on the 1st of this month in the default
		// time zone.
		return new Date(today.get(Calendar.YEAR) - 1900, today.get(Calendar.MONTH), dayOfMonth, 0, 0, 0);
	}

	static CalendarDayModel model(int dayOfMonth) {
		return CalendarDayModelDAO.getByDate(day(dayOfMonth));
	}

	static void idle() {
		// Runs every task posted to the paused main looper; a click that posts a dialog or a write
		// needs this before the result can be read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View cell(CalendarActivity calendar, int dayOfMonth) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_calendar_grid);
		// Items 0 to 6 are the weekday headings, so the day cells start at 7.
		for (int i = 7; i < calendar.adapter.getCount(); i++) {
			// The dash after the number keeps day 1 from matching "11-MARKED-...", and "-MARKED-"
			// skips the padding days of the neighbouring months, which carry "-EMPTY-".
			if (calendar.adapter.getItem(i).startsWith(dayOfMonth + "-MARKED-")) {
				return calendar.adapter.getView(i, null, grid);
			}
		}
		throw new AssertionError("no cell for day " + dayOfMonth);
	}

	/** Taps a day, picks an intensity (1 to 4) and the first-day box, and presses OK. */
	static void record(CalendarActivity calendar, int dayOfMonth, int intensity, boolean firstDay) {
		cell(calendar, dayOfMonth).performClick();
		idle();
		Dialog chooser = ShadowDialog.getLatestDialog();
		assertTrue(chooser instanceof DayChooserDialog);
		ListView options = (ListView) chooser.findViewById(R.id.dialog_options_list);
		// The option's position is intensity - 1, so intensity 3 clicks row 2; the row view is
		// taken from the list's current children.
		options.performItemClick(options.getChildAt(intensity - 1), intensity - 1, intensity - 1);
		((CheckBox) chooser.findViewById(R.id.clear_day_checkbox)).setChecked(firstDay);
		// OK applies the choice, and idle lets the resulting write or message dialog finish before
		// the caller checks the day.
		chooser.findViewById(R.id.button_ok).performClick();
		idle();
	}

	static CalendarActivity openCalendar() {
		return Robolectric.buildActivity(CalendarActivity.class).setup().get();
	}

	@Test
	public void recordingAFirstDayGeneratesTheCycles() {
		CalendarActivity calendar = openCalendar();
		record(calendar, 1, 3, true);

		assertTrue(model(1).isFirstDay());
		assertEquals(3, model(1).getIntestity());
		// With the default 7-day period, day 7 is still marked as a period day, and the exam falls
		// on day 9.
		assertTrue(model(7).isNextMenstural());
		assertTrue(model(9).isBreastExam());
		// The default cycle is 28 days, so the date 28 days after the 1st must be a new first day
		// that is also marked as a coming period.
		Calendar next = Calendar.getInstance();
		next.setTime(day(1));
		next.add(Calendar.DATE, 28);
		CalendarDayModel nextFirst = CalendarDayModelDAO.getByDate(next.getTime());
		assertTrue(nextFirst.isFirstDay() && nextFirst.isNextMenstural());

		// The cell is redrawn for intensity 3 without reopening the screen.
		assertEquals(R.drawable.quadrado_dia_intensidade3, background(cell(calendar, 1)));
	}

	@Test
	public void aRecycledChooserRowShowsItsOwnOptionAndCheck() {
		CalendarActivity calendar = openCalendar();
		// Stores intensity 3 on day 2 without making it a first day, so the chooser opens with
		// that option already checked.
		CalendarDayModelDAO.updateDate(day(2), false, 3);
		cell(calendar, 2).performClick();
		idle();
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_options_list);
		View row = options.getAdapter().getView(2, null, options);
		assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());

		// Passing the checked row back as convertView for position 0 shows that a reused row takes
		// the label and check of its new position instead of keeping the old ones.
		row = options.getAdapter().getView(0, row, options);
		assertEquals(calendar.getString(R.string.calendar_day_chooser_option_none),
				((TextView) row.findViewById(R.id.calendar_day_label)).getText().toString());
		assertFalse(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
		row = options.getAdapter().getView(2, row, options);
		assertTrue(((CheckBox) row.findViewById(R.id.checkbox)).isChecked());
	}

	private static int background(View cell) {
		// Robolectric's shadow keeps the resource id that a drawable was created from, which is
		// how the tests tell one background from another.
		return shadowOf(cell.getBackground()).getCreatedFromResId();
	}

	@Test
	public void eachCellIsDrawnForWhatItsDayHolds() {
		// Written straight through the DAO before the screen opens, so the grid is built from
		// stored data.
		CalendarDayModelDAO.newInput(day(1), 1, context);
		CalendarActivity calendar = openCalendar();
		assertEquals(R.drawable.quadrado_dia_intensidade1, background(cell(calendar, 1)));
		// Day 2 lies inside the 7-day period after the first day, day 9 is the exam, and day 12 is
		// fertile; fertile days only change the text colour, and day 20 holds nothing, so it has
		// no background.
		assertEquals(R.drawable.quadrado_dia_proxima_regra, background(cell(calendar, 2)));
		assertEquals(R.drawable.quadrado_dia_auto_exame, background(cell(calendar, 9)));
		TextView fertile = (TextView) cell(calendar, 12);
		assertEquals(calendar.getResources().getColor(R.color.accent_color), fertile.getCurrentTextColor());
		assertNull(cell(calendar, 20).getBackground());
	}

	@Test
	public void monthViewShowsWholeWeeksAndMovesBetweenMonths() {
		CalendarActivity calendar = openCalendar();
		Calendar today = Calendar.getInstance();
		TextView label = (TextView) calendar.findViewById(R.id.calendar_month_year_txt);
		assertEquals(Utils.capitalizeFirstLetters(calendar.monthNames[today.get(Calendar.MONTH)]) + " "
				+ today.get(Calendar.YEAR), label.getText().toString());
		// The week starts on Monday, and the test expects the grid to end on a padding cell and to
		// fill whole rows of seven.
		assertEquals(calendar.getString(R.string.mon), calendar.adapter.getItem(0));
		assertEquals(0, calendar.adapter.getCount() % 7);
		assertTrue(calendar.adapter.getItem(calendar.adapter.getCount() - 1).contains("-EMPTY-"));

		// Next, back and back again leave the screen one month before today, which is why today is
		// moved by -1 before comparing.
		calendar.findViewById(R.id.calendar_calendar_next_month_imgbtn).performClick();
		calendar.findViewById(R.id.calendar_calendar_previous_month_imgbtn).performClick();
		calendar.findViewById(R.id.calendar_calendar_previous_month_imgbtn).performClick();
		today.add(Calendar.MONTH, -1);
		assertEquals(today.get(Calendar.MONTH), calendar.month);
		assertEquals(today.get(Calendar.YEAR), calendar.year);
	}

	@Test
	public void monthsWrapTheYearAndFebruaryKnowsLeapYears() {
		CalendarActivity calendar = openCalendar();
		TextView label = (TextView) calendar.findViewById(R.id.calendar_month_year_txt);
		// Setting the fields directly puts the screen on January 2024 without tapping through the
		// months.
		calendar.month = 0;
		calendar.year = 2024;
		// Going back from month 0 wraps to December of the year before, and going forward again
		// returns to January 2024.
		calendar.findViewById(R.id.calendar_calendar_previous_month_imgbtn).performClick();
		assertEquals("December 2023", label.getText().toString());
		calendar.findViewById(R.id.calendar_calendar_next_month_imgbtn).performClick();
		assertEquals("Januar 2024", label.getText().toString());

		// The month argument is zero-based as in Calendar, so 1 is February; the leap year 2024
		// gives 29 day cells, and 2023 gives 28.
		assertEquals(29, markedDays(calendar.new GridCellAdapter(context, 0, 1, 2024)));
		assertEquals(28, markedDays(calendar.new GridCellAdapter(context, 0, 1, 2023)));
		// 1 March 2024 is a Friday: four days of February pad the week, the last one the 29th.
		CalendarActivity.GridCellAdapter march = calendar.new GridCellAdapter(context, 0, 2, 2024);
		// The headings take items 0 to 6, the padding days 26 to 29 take items 7 to 10, so the 1st
		// lands at item 11.
		assertTrue(march.getItem(7).startsWith("26-EMPTY-"));
		assertTrue(march.getItem(11).startsWith("1-MARKED-"));
	}

	private static int markedDays(CalendarActivity.GridCellAdapter adapter) {
		int marked = 0;
		// Counts only the cells of the month itself, skipping the headings and the padding days.
		for (int i = 7; i < adapter.getCount(); i++) {
			if (adapter.getItem(i).contains("-MARKED-")) {
				marked++;
			}
		}
		return marked;
	}

	@Test
	public void aLaterDayOfThePeriodIsAllowedAndAFarDayIsNot() {
		CalendarActivity calendar = openCalendar();
		record(calendar, 1, 3, true);

		// Day 8 directly follows the 7-day period that began on day 1, so it is accepted and
		// lengthens the period by one day.
		record(calendar, 8, 2, false);
		assertEquals(2, model(8).getIntestity());
		// The longer period moves the exam from day 9 to day 10, and the fertile days become 12 to
		// 18 instead of the 11 to 17 checked in the 28-and-7 test.
		assertFalse(model(9).isBreastExam());
		assertTrue(model(10).isBreastExam());
		assertFalse(model(11).isFertile());
		assertTrue(model(12).isFertile() && model(18).isFertile());
		assertFalse(model(19).isFertile());

		// Day 20 is too far from the period to belong to it, so nothing is stored and a message
		// with the days-range title appears instead.
		record(calendar, 20, 2, false);
		assertEquals(0, model(20).getIntestity());
		Dialog message = ShadowDialog.getLatestDialog();
		assertEquals(calendar.getString(R.string.dialog_days_range_title),
				((TextView) message.findViewById(R.id.txt_text)).getText().toString());
	}

	@Test
	public void deletingAFirstDayClearsItAndTheDaysAfterAndSetsTheRemindersAgain() {
		// Turns the contraception reminder on, so the delete has an alarm to set again.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean("reminder_contraception_turnOnOrOff", true).commit();
		CalendarActivity calendar = openCalendar();
		record(calendar, 5, 4, true);
		// Day 2 lies before the period that is about to be deleted, and it must survive the
		// delete.
		CalendarDayModelDAO.updateDate(day(2), false, 1);
		AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Cancels the alarm that recording the day set, so any alarm found afterwards was set by
		// the delete.
		alarms.cancel(RemindersTest.pending(context, com.taltevio.canesten.receivers.ContraceptionReceiver.class));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());

		// Tapping an existing first day asks to delete it instead of opening the chooser.
		cell(calendar, 5).performClick();
		idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals(calendar.getString(R.string.main_first_day_delete),
				((TextView) confirm.findViewById(R.id.dialog_txt)).getText().toString());
		confirm.findViewById(R.id.dialog_ok_btn).performClick();

		assertTrue(CalendarDayModelDAO.getAllFirstDay().isEmpty());
		// Checks every day from the deleted first day through day 27, so the generated period,
		// exam and fertile markings must all be gone.
		for (int d = 5; d < 28; d++) {
			CalendarDayModel plain = model(d);
			assertEquals(0, plain.getIntestity());
			assertFalse(plain.isNextMenstural() || plain.isBreastExam() || plain.isFertile());
		}
		assertEquals(1, model(2).getIntestity());
		// Deleting sets the enabled reminder again.
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
	}

	@Test
	public void settingsAreSavedOnLeavingAndUsedByTheNextPeriod() throws Exception {
		ActivityController<CalendarSettingsActivity> controller = Robolectric
				.buildActivity(CalendarSettingsActivity.class).setup();
		CalendarSettingsActivity settings = controller.get();
		// The defaults are a 28-day cycle and a 7-day period, and the period is shown with two
		// digits.
		assertEquals("28", ((TextView) settings.findViewById(R.id.lengthValue)).getText().toString());
		assertEquals("07", ((TextView) settings.findViewById(R.id.daysValue)).getText().toString());

		// Holding increase steps the length while the touch lasts; the number of steps depends on
		// timing, so only a rise is checked.
		hold(settings, R.id.lengthIncrease);
		int length = settings.menstrualLength;
		assertTrue(length > 28);
		assertEquals(String.valueOf(length), ((TextView) settings.findViewById(R.id.lengthValue)).getText().toString());
		// The stored length is read only after pause, which is when the screen is expected to save
		// it.
		controller.pause();
		assertEquals(length, PreferenceManager.getDefaultSharedPreferences(context).getInt("menstrual_length", 0));

		// A new first day now places the next one at the saved length instead of at 28 days.
		CalendarDayModelDAO.newInput(day(1), 1, context);
		Calendar next = Calendar.getInstance();
		next.setTime(day(1));
		next.add(Calendar.DATE, length);
		assertTrue(CalendarDayModelDAO.getByDate(next.getTime()).isFirstDay());
	}

	@Test
	public void settingsStayWithinTheirBounds() throws Exception {
		// Starts at the upper limits: a 36-day cycle and a 15-day period, which holding increase
		// must not pass.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt("menstrual_length", 36).putInt("menstrual_days", 15).commit();
		CalendarSettingsActivity settings = Robolectric.buildActivity(CalendarSettingsActivity.class).setup().get();
		hold(settings, R.id.lengthIncrease);
		hold(settings, R.id.daysIncrease);
		assertEquals(36, settings.menstrualLength);
		assertEquals(15, settings.menstrualDays);

		// The fields are set directly to test the lower end: the length cannot drop below 9, and
		// the period cannot grow past a cycle length of 9.
		settings.menstrualLength = 9;
		settings.menstrualDays = 9;
		hold(settings, R.id.lengthDecrease);
		hold(settings, R.id.daysIncrease);
		assertEquals(9, settings.menstrualLength);
		assertEquals(9, settings.menstrualDays);

		settings.menstrualDays = 1;
		// The period never drops below one day.
		hold(settings, R.id.daysDecrease);
		assertEquals(1, settings.menstrualDays);
	}

	/** Holds a button down for a few of LongPress's steps, then lets it go. */
	static void hold(android.app.Activity activity, int buttonId) throws InterruptedException {
		hold(activity, buttonId, MotionEvent.ACTION_UP);
	}

	/** As hold, with the touch ended by the given action: a lift, or a cancel by a parent. */
	static void hold(android.app.Activity activity, int buttonId, int endAction) throws InterruptedException {
		View button = activity.findViewById(buttonId);
		// MotionEvent.obtain takes the down time, event time, action, x, y and meta state; only
		// the action matters here. The 400 ms of real time lets the held button step a few times.
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		Thread.sleep(400);
		button.dispatchTouchEvent(MotionEvent.obtain(0, 0, endAction, 0, 0, 0));
		// The wait after the touch ends, and the idle after it, let any step still pending run, so
		// the value read afterwards is final.
		Thread.sleep(500);
		idle();
	}

	@Test
	public void aCancelledTouchStopsTheSettingsSteps() throws Exception {
		CalendarSettingsActivity settings = Robolectric.buildActivity(CalendarSettingsActivity.class).setup().get();
		settings.menstrualLength = 10;
		// ACTION_CANCEL, as a parent sends when it takes over the touch, must end the stepping
		// just as a lift does.
		hold(settings, R.id.lengthIncrease, MotionEvent.ACTION_CANCEL);
		int length = settings.menstrualLength;
		// Waiting again shows that the value has stopped changing, not only paused between steps.
		Thread.sleep(400);
		assertEquals(length, settings.menstrualLength);
	}

	@Test
	public void clearEmptiesTheCalendarAndBackReturns() {
		CalendarDayModelDAO.newInput(day(1), 2, context);
		CalendarSettingsActivity settings = Robolectric.buildActivity(CalendarSettingsActivity.class).setup().get();
		settings.findViewById(R.id.clearButton).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(settings.getString(R.string.popup_message_clear_all),
				((TextView) ask.findViewById(R.id.textView_info)).getText().toString());
		// Confirming the clear closes the settings screen and wipes the first day together with
		// the markings generated from it.
		ask.findViewById(R.id.button_ok).performClick();
		assertTrue(settings.isFinishing());
		assertTrue(CalendarDayModelDAO.getAllFirstDay().isEmpty());
		assertEquals(0, model(1).getIntestity());
		assertFalse(model(9).isBreastExam());

		// Opened with FROM_CALENDAR, the ads button only finishes the screen and starts nothing,
		// so the user returns to the calendar.
		android.content.Intent fromCalendar = new android.content.Intent(context, CalendarSettingsActivity.class)
				.putExtra("FROM_CALENDAR", true);
		settings = Robolectric.buildActivity(CalendarSettingsActivity.class, fromCalendar).setup().get();
		settings.findViewById(R.id.ads_button).performClick();
		assertTrue(settings.isFinishing());
		assertNull(shadowOf(settings).getNextStartedActivity());
	}

	@Test
	public void legendShowsEachMarkingWithItsLabel() {
		CalendarActivity calendar = openCalendar();
		calendar.findViewById(R.id.calendar_calendar_legend_btn).performClick();
		android.content.Intent started = shadowOf(calendar).getNextStartedActivity();
		// The legend is built from the intent the calendar really started, so the test also checks
		// where the button leads.
		LegendActivity legend = Robolectric.buildActivity(LegendActivity.class, started).setup().get();
		// MainScreen.shown gathers the text under the legend's content view, and each listed label
		// must appear in it.
		String shown = MainScreen.shown(legend.findViewById(android.R.id.content));
		for (int label : new int[] { R.string.legend_red_level_1, R.string.legend_red_level_4,
				R.string.legend_next_menstrual, R.string.legend_breast_examination, R.string.legend_fertile_days }) {
			assertTrue(shown.contains(legend.getString(label)));
		}
	}

	@Test
	public void cyclesOf28And7MarkPeriodExamFertileAndNextDays() {
		// Intensity 2 on day 1 with the default settings: the period runs through day 7, the exam
		// is on day 9 and is not fertile, and the fertile days are 11 to 17.
		CalendarDayModelDAO.newInput(day(1), 2, context);
		for (int d = 2; d <= 7; d++) {
			assertTrue(model(d).isNextMenstural());
		}
		assertFalse(model(8).isNextMenstural());
		assertTrue(model(9).isBreastExam());
		assertFalse(model(9).isFertile());
		assertFalse(model(10).isFertile());
		for (int d = 11; d <= 17; d++) {
			assertTrue(model(d).isFertile());
		}
		assertFalse(model(18).isFertile());
		// The first days are dates in milliseconds; dividing by 86400000 ms per day and rounding
		// keeps a daylight-saving hour from turning the 28 days into 27.96 or 28.04.
		assertEquals(28, Math.round((CalendarDayModelDAO.getAllFirstDay().get(1).getDate()
				- CalendarDayModelDAO.getAllFirstDay().get(0).getDate()) / 86400000.0));
	}

	@Test
	public void aLaterPeriodDayMovesTheExamAndFertileDaysOfItsOwnCycle() {
		Calendar monthBefore = Calendar.getInstance();
		monthBefore.setTime(day(1));
		monthBefore.add(Calendar.DATE, -30);
		// A cycle begun 30 days earlier comes first, so day 1 starts a second cycle and the later
		// entry may change only that one.
		CalendarDayModelDAO.newInput(monthBefore.getTime(), 2, context);
		CalendarDayModelDAO.newInput(day(1), 2, context);

		// isAllowed both answers and stores the intensity, as the read of day 8 shows.
		assertTrue(CalendarDayModelDAO.isAllowed(day(8), context, 3));
		assertEquals(3, model(8).getIntestity());
		assertFalse(model(9).isBreastExam());
		assertTrue(model(10).isBreastExam());
		assertTrue(model(18).isFertile());
	}

	@Test
	public void aShortCycleMakesTheExamDayFertileToo() {
		// With a 21-day cycle the fertile days reach the exam on day 9, and the next first day is
		// day 22, which is 1 + 21.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("menstrual_length", 21).commit();
		CalendarDayModelDAO.newInput(day(1), 2, context);
		assertTrue(model(9).isBreastExam());
		assertTrue(model(9).isFertile());
		assertTrue(model(8).isFertile() && model(10).isFertile());
		assertTrue(model(22).isFirstDay());
	}
}
