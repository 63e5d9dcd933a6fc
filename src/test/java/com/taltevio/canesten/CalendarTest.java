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
		return new Date(today.get(Calendar.YEAR) - 1900, today.get(Calendar.MONTH), dayOfMonth, 0, 0, 0);
	}

	static CalendarDayModel model(int dayOfMonth) {
		return CalendarDayModelDAO.getByDate(day(dayOfMonth));
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View cell(CalendarActivity calendar, int dayOfMonth) {
		GridView grid = (GridView) calendar.findViewById(R.id.calendar_calendar_grid);
		for (int i = 7; i < calendar.adapter.getCount(); i++) {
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
		options.performItemClick(options.getChildAt(intensity - 1), intensity - 1, intensity - 1);
		((CheckBox) chooser.findViewById(R.id.clear_day_checkbox)).setChecked(firstDay);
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
		assertTrue(model(7).isNextMenstural());
		assertTrue(model(9).isBreastExam());
		Calendar next = Calendar.getInstance();
		next.setTime(day(1));
		next.add(Calendar.DATE, 28);
		CalendarDayModel nextFirst = CalendarDayModelDAO.getByDate(next.getTime());
		assertTrue(nextFirst.isFirstDay() && nextFirst.isNextMenstural());

		View firstCell = cell(calendar, 1);
		assertEquals(shadowOf(context.getResources().getDrawable(R.drawable.quadrado_dia_intensidade3)).getCreatedFromResId(),
				shadowOf(firstCell.getBackground()).getCreatedFromResId());
	}
}
