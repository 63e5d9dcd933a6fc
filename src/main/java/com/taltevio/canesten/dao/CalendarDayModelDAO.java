/*
 * Keeps one CalendarDayModel row per calendar day, stored as that day's time in milliseconds, and
 * derives cycle markings from the user's cycle length and menstrual-day settings (defaults 28 and
 * 7). populate fills the table with blank days. newInput marks a chosen day as a cycle's first
 * day, clears the previous one, deletes every later row and regenerates about 800 days of cycles.
 * isAllowed and updateBreastAndFertileDays shift the current cycle's breast-exam and fertile days
 * around a later entry. Lookups match dates by exact milliseconds, so dates are built at local
 * midnight with zero milliseconds.
 */
package com.taltevio.canesten.dao;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.taltevio.canesten.models.CalendarDayModel;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarDayModelDAO {
	
	/**
	 * Number of days written by each populate, regeneration or refill; 800 days is a little over
	 * two years.
	 */
	private static int dayCount = 800;
	/**
	 * Default window for deleteFirstDayBefore: how many earlier days are searched for the previous
	 * first day.
	 */
	private static int lookback = 14;

	public static void populate () {
		// activeandroid trick to make it faster - it wraps the following action
		ActiveAndroid.beginTransaction();
		try {
			Date today = new Date();
			// Date.getYear is the year minus 1900, and the constructor takes the same form, so
			// this yields January 1 of last year at midnight. From there 800 days run to roughly
			// March of next year.
			today.setYear(today.getYear() - 1);
			Date startDate = new Date(today.getYear(), 0, 1, 0, 0, 0);
			
			for (int i = 0; i < dayCount; i++) {
				
				// check and skip over date if found
				CalendarDayModel cdm = getByDate(startDate);
				// Existing rows are left untouched, so repeated calls only fill gaps and never
				// create duplicates.
				if (cdm != null) {
					// already added - just skip it for now
				} else {
					addNew(startDate, 0, false, false, false, false);
				}
				
				// calculate one day later
				startDate = new Date(startDate.getYear(), startDate.getMonth(), startDate.getDate() + 1, 0, 0, 0);
			}
			ActiveAndroid.setTransactionSuccessful();
		}
		finally {
			ActiveAndroid.endTransaction();
		}
		// end transaction
	}
	
	public static void populate (Date dayAfterLast) {
		// activeandroid trick to make it faster - it wraps the following action
		ActiveAndroid.beginTransaction();
		try {
			// The first row keeps the passed value's exact time; later rows are rebuilt at
			// midnight, so only a midnight argument keeps all rows matchable by getByDate.
			Date startDate = dayAfterLast;
			
			for (int i = 0; i < dayCount; i++) {
				
				// check and skip over date if found
				CalendarDayModel cdm = getByDate(startDate);
				if (cdm != null) {
					// already added - just skip it for now
				} else {
					addNew(startDate, 0, false, false, false, false);
				}
				
				// calculate one day later
				startDate = new Date(startDate.getYear(), startDate.getMonth(), startDate.getDate() + 1, 0, 0, 0);
			}
			ActiveAndroid.setTransactionSuccessful();
		}
		finally {
			ActiveAndroid.endTransaction();
		}
		// end transaction
	}
	
	public static List<CalendarDayModel> getAll () {
		return new Select()
			.from(CalendarDayModel.class)
			.orderBy("Date ASC")
			.execute();
	}
	
	public static void addNew (Date date, int intensity, boolean breastExam, boolean firstDay,
			boolean fertile, boolean nextMensutral) {
		CalendarDayModel cdm = new CalendarDayModel();
		cdm.setDate(date.getTime());
		cdm.setIntestity(intensity);
		cdm.setBreastExam(breastExam);
		cdm.setFirstDay(firstDay);
		cdm.setFertile(fertile);
		cdm.setNextMenstural(nextMensutral);
		cdm.save();
	}
	
	public static void deleteAll () {
		new Delete().from(CalendarDayModel.class).execute();
		populate();
	}
	
	public static CalendarDayModel getByDate (Date date) {
		Long time = date.getTime();
		CalendarDayModel cdm = null;
		try {
			// Returns null both when no row matches and when the query throws, so callers cannot
			// tell the two apart.
			cdm = new Select().all().from(CalendarDayModel.class).where("Date =" + time).executeSingle();
		}
		catch (Exception ex) {
			
		}
		return cdm;
	}


	/**
	 * Returns true only if a first-day marker lies within menstrualDays+2 rows before date, and in
	 * that case also applies the change. Both loops call get up to menstrualDays+2 times, so at
	 * least that many rows must exist before and after date.
	 */
	public static boolean isAllowed(Date date, Context ctx, int newIntesity) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		int menstrualDays = sp.getInt("menstrual_days", 7);
		int menstrualLength = sp.getInt("menstrual_length", 28);
		
		boolean result = true;
		
		List<CalendarDayModel> lowers = getLowerThanDate(date, menstrualDays + 2);
		// Up to 50 rows after date; no ordering is requested in the query.
		List<CalendarDayModel> highers = getFewNextDays(date.getTime());
		CalendarDayModel cdm;
		boolean hasThis = false, hasOther = false;
		
		// A next-menstrual mark shortly after date means the following period is already running,
		// so the exam and fertile days are left unmoved.
		for (int i = 0; i < menstrualDays + 2; i++) {
			cdm = highers.get(i);
			if (cdm.isNextMenstural()) {
				hasOther = true;
				break;
			}
		}
		
		int i;
		// Rows come newest first, so i ends as the index of the nearest first day.
		for (i = 0; i < menstrualDays + 2; i++) {
			cdm = lowers.get(i);
			if (cdm.isFirstDay()) {
				hasThis = true;
				break;
			}
		}
		
		if (hasThis) {
			// With one row per day, i+2 is date's 1-based day in the cycle: a first day 3 days
			// back sits at index 2 and gives day 4.
			updateBreastAndFertileDays(date, i+2, menstrualDays, menstrualLength, newIntesity, hasOther);
			result = true;
		} else {
			result = false;
		}
		
		return result;
	}
	
	/**
	 * Moves the current cycle's breast-exam day by indexLowers minus menstrualDays, then rebuilds
	 * its fertile window. Day 9 with 7 menstrual days moves it 2 days later; day 4 moves it 3
	 * earlier. Increments starts the day after the cycle's first day, which getStartOfCyclus must
	 * find.
	 */
	public static void updateBreastAndFertileDays(Date date, int indexLowers, int menstrualDays, int menstrualLength, int newIntesity, boolean hasOther) {
		CalendarDayModel cdm;

		// CHANGE BREAST EXAM DAY
		List<CalendarDayModel> increments = getFewNextDays(getStartOfCyclus(date).get(0).getDate());
		
		// offset by which the breast exam day is moved
		int breastExam = indexLowers - menstrualDays;
		
		boolean foundDay = false; 
		
		if (!hasOther) {
				
			// update breast exam day and fertile days
				
			for (int i = 0; i < menstrualLength; i++) {
				cdm = increments.get(i);
				// Only the first exam mark is moved; since list items are shared objects, a target
				// later in the list keeps its new flag when this loop reaches and saves it.
				if (cdm.isBreastExam() && !foundDay) {
					// update day here
					cdm.setBreastExam(false);
					CalendarDayModel newExamDay = increments.get(i+breastExam);
					newExamDay.setBreastExam(true);
					newExamDay.save();
					foundDay = true;
				}
				
				// all other days arent fertile anymore
				cdm.setFertile(false);
				cdm.save();
			}
			
			// set new fertile days
			int ovulationDay = menstrualLength + breastExam -14;
			// Index 0 is cycle day 2, so for 28 days and shift 0 the ovulation index is 14 and
			// indices 9 to 15 (cycle days 11 to 17) become fertile, the same window generateCycles
			// writes.
			int fertileStart = ovulationDay - 3 - 2;
			int fertileEnd = ovulationDay + 3 - 2;
		
			for (int i = fertileStart; i <= fertileEnd; i++) {
				cdm = increments.get(i);
				cdm.setFertile(true);
				cdm.save();
			}
		}

		// END CHANGE BREAST EXAM DAY
		
		updateDate(date, false, newIntesity);
	}
	
	/**
	 * Makes date a cycle's first day and rebuilds everything after it. The previous first day and
	 * its days are blanked, all later rows are deleted, and fresh cycles are generated from date.
	 * The caller's Date object is modified.
	 */
	public static void newInput(Date date, int intensity, Context ctx) {
		// LOAD SETTINGS FOR MENSTURAL LENGTH AND DAYS
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
		int menstrualLength = sp.getInt("menstrual_length", 28);
		int menstrualDays = sp.getInt("menstrual_days", 7);
		
		// Apply defaults for selected day
		CalendarDayModel cdm = getByDate(date);
		// getByDate returns null when no row exists for this exact time, so date must be a stored
		// midnight day.
		cdm.setFirstDay(true);
		cdm.setIntestity(intensity);
		cdm.setNextMenstural(true);
		cdm.setBreastExam(false);
		cdm.setFertile(false);
		cdm.save();
		
		// find and clear the nearest earlier first day marker
		deleteFirstDayBefore(date);
		
		// delete all days after the selected date
		deleteFromDate(date);

		// Generate cycles
		date.setYear(date.getYear() + 1900);
		// GregorianCalendar.set needs the full year while Date.getYear returns year minus 1900.
		// After setYear, getYear yields the full year, which generateCycles passes on.
		generateCycles(menstrualLength, menstrualDays, date);
	}
	
	/**
	 * Searches up to 14 earlier rows, newest first. If a first-day marker is found, that day and
	 * every row between it and date are reset to blank; otherwise nothing changes.
	 */
	public static void deleteFirstDayBefore(Date date) {
		List<CalendarDayModel> lowers = getLowerThanDate(date, lookback);
		CalendarDayModel cdm;
		boolean hasFirst = false;
		int i = 0;
		for (i = 0; i < lowers.size(); i++) {
			cdm = lowers.get(i);
			if (cdm.isFirstDay()) {
				hasFirst = true;
				break;
			}
		}
		
		if (hasFirst) {
			for (int j = 0; j <= i; j++) {
				cdm = lowers.get(j);
				cdm.setFirstDay(false);
				cdm.setNextMenstural(false);
				cdm.setIntestity(0);
				cdm.setFertile(false);
				cdm.setBreastExam(false);
				cdm.save();
			}
		}
	}
	
	public static void deleteFromId(Long id) {
		new Delete().from(CalendarDayModel.class).where("Id > ?", id).execute();
	}
	
	/**
	 * Strictly after d, so the row for d itself survives.
	 */
	public static void deleteFromDate(Date d) {
		new Delete().from(CalendarDayModel.class).where("Date > ?", d.getTime()).execute();
	}
	
	/**
	 * Writes cycles of menstrualLength days starting at dStart. dStart must carry the full year,
	 * and its own first-day row must already exist. Each cycle has menstrualDays menstrual days
	 * including the first, a breast-exam day at offset menstrualDays+1, and a fertile window at
	 * offsets length-18 to length-12. Menstrual days win over the window on short cycles.
	 */
	private static void generateCycles(int menstrualLength, int menstrualDays, Date dStart) {
		GregorianCalendar startDate = new GregorianCalendar();
		startDate.set(dStart.getYear(), dStart.getMonth(), dStart.getDate(), 0, 0, 0);
		GregorianCalendar newDate = new GregorianCalendar();
		newDate.set(Calendar.MILLISECOND, 0);
		
		
		// activeandroid trick to make it faster - it wraps the following action
		ActiveAndroid.beginTransaction();
		try {
			// i advances by length-1 while dates advance by length; with 28 it takes i = 0, 27 …
			// 783, giving 30 cycles and 840 days.
			for (int i = 0; i < dayCount; i += menstrualLength - 1) {
				// The first pass uses dStart itself, which newInput has already saved, so only
				// later passes add a first-day row.
				if (i != 0) startDate.add(Calendar.DATE, menstrualLength);
				int fertileStart = menstrualLength - 14 - 3;
				int fertileEnd = menstrualLength - 14 + 3;
				
				// FIRST DAY of the cycle
				newDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE), 0, 0, 0);
				// save first day only in new iterations, not for the starting day
				if (i != 0) addNew(newDate.getTime(), 0, false, true, false, true);
	
				// Offset j from the first day; GregorianCalendar is lenient, so day-of-month plus
				// j rolls into the next month or year.
				for (int j = 1; j < menstrualLength; j++) {
					// For 7 menstrual days, offsets 1 to 6 are marked, making seven with the first
					// day. Offset 7 falls through to the fertile or regular branch.
					if (j < menstrualDays) {
						// menstrual
						newDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) + j, 0, 0, 0);
						addNew(newDate.getTime(), 0, false, false, false, true);
					} else if (j == menstrualDays + 1) {
						// breast exam
						newDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) + j, 0, 0, 0);
						
						// breast exam day can fall into the fertile window on short cycles
						if (j >= fertileStart - 1 && j <= fertileEnd - 1) {
							// this is both breast and fertile day
							addNew(newDate.getTime(), 0, true, false, true, false);
						} else {
							// On a 21-day cycle the window is offsets 3 to 9, so the exam at
							// offset 8 is also fertile; on 28 days (window 10 to 16) it is not.
							addNew(newDate.getTime(), 0, true, false, false, false);
						}
					} else if (j >= fertileStart - 1 && j <= fertileEnd - 1) {
						// fertile
						newDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) + j, 0, 0, 0);
						addNew(newDate.getTime(), 0, false, false, true, false);
					} else {
						// regular
						newDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DATE) + j, 0, 0, 0);
						addNew(newDate.getTime(), 0, false, false, false, false);
					}
				}
			}
			ActiveAndroid.setTransactionSuccessful();
		}
		finally {
			ActiveAndroid.endTransaction();
		}
	}
	
	public static List<CalendarDayModel> getHigherThanDate(Date date) {
		return new Select()
			.from(CalendarDayModel.class)
			.where("Date > ?", date.getTime())
			.execute();	
	}
	
	public static List<CalendarDayModel> getFewNextDays(Long date) {
		return new Select()
			.from(CalendarDayModel.class)
			.where("Date > ?", date)
			.limit("0, 50")
			.execute();
	}
	
	/**
	 * At most one row: the latest first day strictly before date, or an empty list if there is
	 * none.
	 */
	public static List<CalendarDayModel> getStartOfCyclus(Date date) {
		return new Select()
			.from(CalendarDayModel.class)
			.where("Date < ?", date.getTime())
			.where("IsFirstDay == 1")
			.orderBy("Date DESC")
			.limit("0, 1")
			.execute();
	}
	
	/**
	 * Newest first; the parameter hides the static lookback field.
	 */
	public static List<CalendarDayModel> getLowerThanDate(Date date, int lookback) {
		return new Select()
			.from (CalendarDayModel.class)
			.where("Date < ?", date.getTime())
			.orderBy("Date DESC")
			.limit("0, " + lookback)
			.execute();
	}
	
	public static void printModel() {
		List<CalendarDayModel> ftt = getAll();
		for (int i = 0; i < ftt.size(); i++) {
			Log.d("LIST ITEM:"+i, ftt.get(i).toString());
		}
	}
	
	public static void updateDate (Date date, boolean fertile, int intensity) {
		CalendarDayModel cdm = getByDate(date);
		cdm.setIntestity(intensity);
		cdm.setNextMenstural(true);
		cdm.save();
	}
	
	public static void deleteFirstDay(Date d, CalendarDayModel row) {
		// delete all records after this date and the row itself
		deleteFromDate(d);
		// Everything from d onward is gone now, so the refill below adds rows without the
		// existence check populate uses.
		row.delete();
		
		// fill up with empty days to match 'default calendar state'
		Date d2 = new Date(d.getYear(), d.getMonth(), d.getDate(), 0, 0, 0);

		// activeandroid trick to make it faster - it wraps the following action
		ActiveAndroid.beginTransaction();
		try {
			for (int i = 0; i < dayCount; i++) {
				addNew(d2, 0, false, false, false, false);
				d2 = new Date (d2.getYear(), d2.getMonth(), d2.getDate()+1, 0, 0, 0);
			}
			ActiveAndroid.setTransactionSuccessful();
		}
		finally {
			ActiveAndroid.endTransaction();
		}
	}
	
	public static List<CalendarDayModel> getAllBreastExam() {
		return new Select()
				.from(CalendarDayModel.class)
				.where("IsBreastExam == 1")
				.execute();
	}
	
	public static List<CalendarDayModel> getAllFirstDay() {
		// Logs every row before querying, so the cost grows with table size.
		printModel();
		return new Select()
				.from(CalendarDayModel.class)
				.where("IsFirstDay == 1")
				.execute();
	}

	/**
	 * Exact millisecond match; executeSingle yields one row or none.
	 */
	public static CalendarDayModel getByTimeInMilliSeconds(Long date) {
		return new Select()
				.from(CalendarDayModel.class)
				.where("Date == ?", date)
				.executeSingle();
	}
}
