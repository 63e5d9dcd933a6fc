/*
 * Ensures the menstrual_months table exists in the app database and closes the connection, so
 * callers create it only for that effect before querying.
 */
package com.taltevio.canesten.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DbInit {

	public DbInit(Context context) {
		SQLiteDatabase database = context.openOrCreateDatabase(Preferences.DATABASE_NAME,
				Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS menstrual_months ("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT, month INT, year INT, day INT, level INT);");
                database.close();
	}
}
