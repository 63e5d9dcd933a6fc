/*
 * Robolectric tests of the main screen and the application start: each menu button's target
 * screen, the language round trip through the settings screen, the product popup, the rate prompt,
 * and the carrying of old calendar entries into the model database. Tests share state through the
 * app's Preferences and through the separate "apprater" shared preferences, which are seeded
 * before an activity is built so that its start-up reads them. Most tests switch the popup off
 * first, so that its dialog does not stand in for the dialog or screen under test.
 */
package com.taltevio.canesten;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.CheckBox;

import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.models.CalendarDayModel;
import com.taltevio.canesten.utils.Preferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * The Robolectric application, which also serves as MyApplication in the migration test below.
	 */
	private final Context context = RuntimeEnvironment.getApplication();
	private final Preferences preferences = new Preferences(context);
	private final Locale defaultLocale = Locale.getDefault();

	@After
	public void restoreTheLocale() {
		// Locale.setDefault is JVM-wide, so putting back the value captured when this test
		// instance was made keeps a change made during one test from reaching the later ones.
		Locale.setDefault(defaultLocale);
	}

	private static MainActivity start(Intent intent) {
		// setup() takes the activity through create, start, post-create, resume and visible, so
		// its start-up dialogs are already shown when it returns.
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String calendarButton(MainActivity main) {
		return ((Button) main.findViewById(R.id.calendarButton)).getText().toString();
	}

	private static boolean showing(int viewId) {
		// Looks at every dialog shown so far, not only the latest, and counts one only while it is
		// still showing and holds the given view, so a dialog is known by a view id it contains.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return true;
			}
		}
		return false;
	}

	private void chooseLanguage(MainActivity main, int which) {
		// The settings screen is started for a result, so the request code is checked, the screen
		// is built from the captured intent, and its result is handed back to the main screen by
		// hand.
		main.findViewById(R.id.settings).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(SettingsActivity.LANGUAGE_REQUEST_CODE, forResult.requestCode);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, forResult.intent).setup().get();
		settings.findViewById(R.id.languageButton).performClick();
		// Item 0 is Slovenian and item 1 Croatian, as the language test below shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		settings.finish();
		// The result code and intent are read after finish(), once the settings screen has set
		// them.
		shadowOf(main).receiveResult(forResult.intent, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void eachButtonStartsItsScreen() {
		preferences.togglePopup(false);
		MainActivity main = start(null);
		int[] buttons = { R.id.calendarButton, R.id.remindersButton, R.id.breastExamButton, R.id.infectionsButton,
				R.id.inflammationButton, R.id.info, R.id.settings };
		Class<?>[] screens = { CalendarActivity.class, RemindersActivity.class, BreastExamActivity.class,
				InfectionsActivity.class, TestActivity.class, ImpressumActivity.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Building each started screen checks that it starts from the intent that the button
			// sent.
			Robolectric.buildActivity((Class<Activity>) screens[i], started).setup();
		}
	}

	@Test
	public void choosingALanguageSwitchesTheTextsAndIsStored() {
		preferences.togglePopup(false);
		MainActivity main = start(null);
		// The first start, with no stored language, shows the Slovenian text.
		assertEquals("Koledar", calendarButton(main));

		chooseLanguage(main, 1);
		assertEquals(Preferences.LANG_CRO, preferences.getStoredLanguage());
		assertEquals("Kalendar", calendarButton(main));

		chooseLanguage(main, 0);
		assertEquals(Preferences.LANG_SLO, preferences.getStoredLanguage());
		assertEquals("Koledar", calendarButton(main));
	}

	@Test
	public void theStoredLanguageIsAppliedAtStart() {
		preferences.togglePopup(false);
		// The language is stored before the activity is built, so only its start-up can have
		// applied it.
		preferences.setStoredLanguage(Preferences.LANG_CRO);
		assertEquals("Kalendar", calendarButton(start(null)));
	}

	@Test
	public void thePopupOpensTheProductsAndCanBeTurnedOff() {
		// No togglePopup call here, so the popup is shown at start.
		MainActivity main = start(null);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertNotNull(popup.findViewById(R.id.popupAnimation));
		((CheckBox) popup.findViewById(R.id.popupCheckbox)).setChecked(true);
		// With the checkbox ticked, OK closes the popup, opens the product screen marked as coming
		// from the popup, and turns the popup off.
		popup.findViewById(R.id.btnPopupOK).performClick();
		assertFalse(popup.isShowing());
		Intent products = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
		assertTrue(products.getBooleanExtra("fromPopup", false));
		assertFalse(preferences.showPopup());
	}

	@Test
	public void thePopupIsNotShownWhenTurnedOffOrComingBackFromIt() {
		MainActivity main = start(null);
		Dialog popup = ShadowDialog.getLatestDialog();
		// Cancel closes the popup but leaves it switched on.
		popup.findViewById(R.id.btnPopupCancel).performClick();
		assertFalse(popup.isShowing());
		assertTrue(preferences.showPopup());

		// Clears the dialogs of the first start, so the checks below see only the later starts.
		ShadowDialog.reset();
		start(new Intent(context, MainActivity.class).putExtra("fromPopup", true));
		assertFalse(showing(R.id.btnPopupOK));

		preferences.togglePopup(false);
		start(null);
		assertFalse(showing(R.id.btnPopupOK));
	}

	private SharedPreferences rater() {
		// Mode 0 is MODE_PRIVATE.
		return context.getSharedPreferences("apprater", 0);
	}

	/** Starts the main screen after the given launches, the first that many days ago. */
	private MainActivity launchAfter(long launches, long days) {
		// commit() writes at once, before the start reads the values; for 11 days the first launch
		// is 11 * 86,400,000 = 950,400,000 ms back.
		rater().edit().putLong("apprater_launch_count", launches)
				.putLong("date_firstlaunch", System.currentTimeMillis() - days * 24 * 60 * 60 * 1000).commit();
		ShadowDialog.reset();
		return start(null);
	}

	@Test
	public void theRatePromptOpensTheStoreAndAsksNoMore() {
		preferences.togglePopup(false);
		// Nine stored launches become ten on this start, as the next test shows, and eleven days
		// is past the ten-day wait, so the prompt shows.
		MainActivity main = launchAfter(9, 11);
		Button rate = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.rate_dialog_button);
		assertEquals("Oceni Moj cikel", rate.getText().toString());
		rate.performClick();
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.taltevio.canesten", store.getDataString());

		// Even with more launches and days, a rated app is not asked about again.
		launchAfter(20, 30);
		assertFalse(showing(R.id.rate_dialog_button));
	}

	@Test
	public void theRatePromptWaitsForTenLaunchesAndTenDays() {
		preferences.togglePopup(false);
		// Eight stored launches make this the ninth, too few even after eleven days; the start
		// itself raises the count to 9.
		launchAfter(8, 11);
		assertFalse(showing(R.id.rate_dialog_button));
		assertEquals(9, rater().getLong("apprater_launch_count", 0));
		// Ten launches but only nine days: still no prompt; ten days is the first to show it.
		launchAfter(9, 9);
		assertFalse(showing(R.id.rate_dialog_button));
		launchAfter(9, 10);
		assertTrue(showing(R.id.rate_dialog_button));
	}

	@Test
	public void laterStartsTheCountAfreshAndNoAsksNoMore() {
		preferences.togglePopup(false);
		launchAfter(9, 11);
		// "Later" resets the launch count to 0 and the first-launch time to now, checked here to
		// within a minute, and leaves dontshowagain false.
		ShadowDialog.getLatestDialog().findViewById(R.id.ask_me_later_button).performClick();
		assertEquals(0, rater().getLong("apprater_launch_count", -1));
		assertTrue(System.currentTimeMillis() - rater().getLong("date_firstlaunch", 0) < 60000);
		assertFalse(rater().getBoolean("dontshowagain", false));

		launchAfter(9, 11);
		// "No" sets dontshowagain, so the next start shows no prompt even though its counts would
		// qualify.
		ShadowDialog.getLatestDialog().findViewById(R.id.no_button).performClick();
		assertTrue(rater().getBoolean("dontshowagain", false));
		launchAfter(9, 11);
		assertFalse(showing(R.id.rate_dialog_button));
	}

	@Test
	public void theApplicationCarriesTheLastOldEntryIntoTheCalendar() {
		// Two old entries, 40 and 10 days back at midnight, both at level 3.
		Calendar[] days = { RemindersTest.at(-40, 0, 0), RemindersTest.at(-10, 0, 0) };
		RemindersTest.markOld(context, 3, days);

		((MyApplication) context).onCreate();

		// Only the later old entry becomes a first day and keeps its level; the earlier one does
		// not.
		CalendarDayModel carried = CalendarDayModelDAO.getByDate(days[1].getTime());
		assertTrue(carried.isFirstDay());
		assertEquals(3, carried.getIntestity());
		assertFalse(CalendarDayModelDAO.getByDate(days[0].getTime()).isFirstDay());
		SQLiteDatabase old = context.openOrCreateDatabase(Preferences.DATABASE_NAME, Context.MODE_PRIVATE, null);
		// After the move, the old menstrual_months table no longer exists in the old database.
		Cursor table = old.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", new String[] { "menstrual_months" });
		assertEquals(0, table.getCount());
		table.close();
		old.close();
	}
}
