package com.taltevio.canesten;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.taltevio.canesten.utils.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	@SuppressWarnings("unchecked")
	public void eachButtonStartsItsScreen() {
		new Preferences(RuntimeEnvironment.getApplication()).togglePopup(false);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		int[] buttons = { R.id.calendarButton, R.id.remindersButton, R.id.breastExamButton, R.id.infectionsButton,
				R.id.inflammationButton, R.id.info, R.id.settings };
		Class<?>[] screens = { CalendarActivity.class, RemindersActivity.class, BreastExamActivity.class,
				InfectionsActivity.class, TestActivity.class, ImpressumActivity.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			((Button) main.findViewById(buttons[i])).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Robolectric.buildActivity((Class<Activity>) screens[i], started).setup();
		}
	}
}
