package com.taltevio.canesten;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.app.Application;
import com.crashlytics.android.Crashlytics;
import com.taltevio.canesten.dao.CalendarDayModelDAO;
import com.taltevio.canesten.utils.DbInit;
import com.taltevio.canesten.utils.Preferences;

import java.util.Date;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		//initialize the ActiveAndroid data
		ActiveAndroid.initialize(this);
		Crashlytics.start(this);
		// ActiveAndroid is initialized and the calendar DAO populated before the migration, so the
		// legacy entry is written only after both are set up.
		CalendarDayModelDAO.populate();
		migrateLegacyMenstrualData();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		//dispose the database
		ActiveAndroid.dispose();
	}

	private void migrateLegacyMenstrualData() {
		//check if the data from the canesten db exists, so that it can be migrated
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		boolean firstTime = prefs.getBoolean("firstTime", true);
		if(firstTime){
			SQLiteDatabase oldMonthsDb = getApplicationContext().openOrCreateDatabase(Preferences.DATABASE_NAME,
					Context.MODE_PRIVATE, null);
			new DbInit(getApplicationContext());
			//get all records
			Cursor c = oldMonthsDb.rawQuery("SELECT year, month, day, level FROM menstrual_months ORDER BY year, month, day", null);
			// Rows are ordered by year, month and day, so moveToLast picks the latest date; only
			// that one entry is carried over.
			if(c.getCount() > 0){
				//get only the last recorded date
				c.moveToLast();
				//get the data
				int year = c.getInt(0);
				int month = c.getInt(1);
				int day = c.getInt(2);
				int level = c.getInt(3);
				//insert the data in the new database
				CalendarDayModelDAO.newInput(new Date(year - 1900, month, day, 0, 0, 0),
						level, getApplicationContext());
				//delete the old db table
				oldMonthsDb.execSQL("DROP TABLE IF EXISTS menstrual_months");
			}
			c.close();
			oldMonthsDb.close();
		}	
	}
}
