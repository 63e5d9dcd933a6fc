/*
 * On each broadcast, reads cycle settings from the default shared preferences and marked days from
 * the menstrual_months table, then projects later period starts by adding the cycle length to each
 * real or projected start. If today lies within menstrualDays days of none of these starts, it
 * launches MainActivity with an "alarm" extra. Dates travel as unpadded "day-month-year" strings
 * using Calendar month indexes, so marks and projections are matched by string equality.
 */
package com.taltevio.canesten.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.taltevio.canesten.MainActivity;
import com.taltevio.canesten.utils.DbInit;
import com.taltevio.canesten.utils.Preferences;

import java.util.ArrayList;
import java.util.Calendar;

public class ContraceptionReceiver extends BroadcastReceiver {

    private static SQLiteDatabase database;

    @Override
    public void onReceive(Context context, Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Fall back to a 28-day cycle and 7 period days when the keys were never stored.
        int menstrualLength = sharedPreferences.getInt("menstrual_length", 28);
        int menstrualDays = sharedPreferences.getInt("menstrual_days", 7);

        ArrayList<String> menstrualList = new ArrayList<String>();
        ArrayList<String> markedDays = new ArrayList<String>();

        // Creates the menstrual_months table if absent, so the query below does not fail on a
        // fresh install.
        new DbInit(context);
        database = context.openOrCreateDatabase(Preferences.DATABASE_NAME, Context.MODE_PRIVATE, null);

        Cursor c = database.rawQuery("SELECT year, month, day, level FROM menstrual_months ORDER BY year, month, day",
                null);

        // With no rows, markedDays stays empty, no day suppresses the alarm, and the activity is
        // started.
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                int year = c.getInt(0);
                int month = c.getInt(1);

                // The stored month is used as a Calendar month index, so 0 means January
                // throughout.
                markedDays.add(c.getInt(2) + "-" + month + "-" + year);
                c.moveToNext();
            }
            Calendar entryCal = Calendar.getInstance();
            Calendar previousCal = Calendar.getInstance();
            Calendar now = Calendar.getInstance();
            // Folds year and month into one count so months compare across years, e.g. year 5,
            // month 3 gives 63.
            int currentMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
            // markedDays grows inside this loop, so appended assumptions are visited too. The loop
            // stops after the first entry in the current month of the current year or later.
            for (int i = 0; i < markedDays.size(); i++) {
                boolean dateManipulated = false;
                // Projected entries carry a fourth "ASSUMPTION" part; only the first three parts
                // are parsed.
                String[] dateParts = markedDays.get(i).split("-");
                int day = Integer.parseInt(dateParts[0]);
                int month = Integer.parseInt(dateParts[1]);
                int year = Integer.parseInt(dateParts[2]);
                // Calendar.set keeps the current time of day, which is harmless because only day,
                // month and year are compared.
                entryCal.set(year, month, day);

                // Check is date manipulated
                if (i > 0) {
                    // previousCal holds the previous entry. A mark one to five days after it counts
                    // as the same period and is not projected again.
                    for (int a = 0; a < 5; a++) {
                        previousCal.add(Calendar.DATE, 1);
                        if (entryCal.get(Calendar.DAY_OF_MONTH) == previousCal.get(Calendar.DAY_OF_MONTH)
                                && entryCal.get(Calendar.MONTH) == previousCal.get(Calendar.MONTH)
                                && entryCal.get(Calendar.YEAR) == previousCal.get(Calendar.YEAR)) {
                            dateManipulated = true;
                            break;
                        }
                    }
                }

                if (!dateManipulated) {

                    entryCal.set(year, month, day);
                    // Records menstrualDays consecutive days from the entry; with the defaults, a
                    // mark on the 10th adds the 10th through the 16th.
                    for (int a = menstrualDays; a > 0; a--) {
                        menstrualList.add(entryCal.get(Calendar.DAY_OF_MONTH) + "-" + entryCal.get(Calendar.MONTH)
                                + "-" + entryCal.get(Calendar.YEAR));
                        entryCal.add(Calendar.DATE, 1);
                    }

                    entryCal.set(year, month, day);
                    // Calendar.add rolls over month and year, so a start on the 10th with 28 days
                    // lands 28 days later even across a month end.
                    entryCal.add(Calendar.DATE, menstrualLength);

                    boolean isNotAssumedYet = true;

                    // If any day of the projected window is already a real mark, no projection is
                    // added; projected entries have the suffix and never match here.
                    for (int a = menstrualDays; a > 0; a--) {
                        if (markedDays.contains(entryCal.get(Calendar.DAY_OF_MONTH) + "-"
                                + entryCal.get(Calendar.MONTH) + "-" + entryCal.get(Calendar.YEAR))) {
                            isNotAssumedYet = false;
                        }

                        menstrualList.add(entryCal.get(Calendar.DAY_OF_MONTH) + "-" + entryCal.get(Calendar.MONTH)
                                + "-" + entryCal.get(Calendar.YEAR));
                        entryCal.add(Calendar.DATE, 1);
                    }

                    // The loop above moved entryCal forward, so it is reset before building the
                    // projected start.
                    entryCal.set(year, month, day);
                    entryCal.add(Calendar.DATE, menstrualLength);

                    // The appended projection is visited later by the outer loop, so one mark
                    // chains into starts menstrualLength days apart.
                    if (isNotAssumedYet) {
                        markedDays.add(entryCal.get(Calendar.DAY_OF_MONTH) + "-" + entryCal.get(Calendar.MONTH) + "-"
                                + entryCal.get(Calendar.YEAR) + "-ASSUMPTION");
                    }
                }

                // Set after the check so the next iteration compares against this entry, not the
                // current one.
                previousCal.set(year, month, day);

                if (year * 12 + month >= currentMonth) {
                    break;
                }
            }
        }
        c.close();

        // Holds the current date and time, compared by its day, month and year only.
        Calendar referenceCal = Calendar.getInstance();
        boolean shouldShowAlarm = true;
        for (int i = 0; i < markedDays.size(); i++) {
            String[] dateParts = markedDays.get(i).split("-");
            int day = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int year = Integer.parseInt(dateParts[2]);
            Calendar markedCal = Calendar.getInstance();
            markedCal.set(year, month, day);

            // Today counts as covered if it equals any of the menstrualDays days starting at this
            // entry.
            for (int x = 0; x < menstrualDays; x++) {
                if ((referenceCal.get(Calendar.DAY_OF_MONTH) + "-" + referenceCal.get(Calendar.MONTH) + "-" + referenceCal
                        .get(Calendar.YEAR))
                        .equals(markedCal.get(Calendar.DAY_OF_MONTH) + "-" + markedCal.get(Calendar.MONTH) + "-"
                                + markedCal.get(Calendar.YEAR))) {
                    shouldShowAlarm = false;
                }
                markedCal.add(Calendar.DATE, 1);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity.
        if (shouldShowAlarm) {
            // Will show alarm if needed.
            context.startActivity(new Intent(context, MainActivity.class).putExtra("alarm", 1)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        database.close();
    }
}
