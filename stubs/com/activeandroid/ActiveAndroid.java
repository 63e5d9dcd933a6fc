// Replacement for the ActiveAndroid ORM (no registry serves it): keeps the one database that the
// models live in, on android.database.sqlite, and creates each model's table when first used.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {

	private static final String DATABASE_NAME = "Application.db";

	private static SQLiteDatabase database;
	private static final Set<Class<?>> createdTables = new HashSet<Class<?>>();

	public static synchronized void initialize(Context context) {
		dispose();
		database = context.getApplicationContext().openOrCreateDatabase(DATABASE_NAME,
				Context.MODE_PRIVATE, null);
	}

	public static synchronized void dispose() {
		if (database != null) {
			database.close();
		}
		database = null;
		createdTables.clear();
	}

	public static void beginTransaction() {
		database.beginTransaction();
	}

	public static void setTransactionSuccessful() {
		database.setTransactionSuccessful();
	}

	public static void endTransaction() {
		database.endTransaction();
	}

	/**
	 * The database, with the table of the given model class created if it is not there yet.
	 */
	public static synchronized SQLiteDatabase getDatabase(Class<? extends Model> type) {
		if (createdTables.add(type)) {
			database.execSQL(Model.createTableSql(type));
		}
		return database;
	}
}
