// Replacement for the ActiveAndroid ORM (no registry serves it): the clauses of a select or a delete
// on one model's table; values are bound as parameters.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

public class From {

	private final Class<? extends Model> type;
	private final boolean delete;
	private final List<String> whereClauses = new ArrayList<String>();
	private final List<Object> arguments = new ArrayList<Object>();
	private String orderBy;
	private String limit;

	From(Class<? extends Model> type, boolean delete) {
		this.type = type;
		this.delete = delete;
	}

	/**
	 * A second where joins the first with AND.
	 */
	public From where(String clause, Object... args) {
		whereClauses.add("(" + clause + ")");
		for (Object arg : args) {
			arguments.add(arg);
		}
		return this;
	}

	public From orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	/**
	 * SQLite's "offset, count" form, such as "0, 50".
	 */
	public From limit(String limit) {
		this.limit = limit;
		return this;
	}

	/**
	 * The models read back from the selected rows; a delete returns null.
	 */
	@SuppressWarnings("unchecked")
	public <T extends Model> List<T> execute() {
		SQLiteDatabase database = ActiveAndroid.getDatabase(type);
		StringBuilder sql = new StringBuilder(delete ? "DELETE FROM " : "SELECT * FROM ")
				.append(Model.tableName(type));
		for (int i = 0; i < whereClauses.size(); i++) {
			sql.append(i == 0 ? " WHERE " : " AND ").append(whereClauses.get(i));
		}
		if (delete) {
			database.execSQL(sql.toString(), arguments.toArray());
			return null;
		}
		if (orderBy != null) {
			sql.append(" ORDER BY ").append(orderBy);
		}
		if (limit != null) {
			sql.append(" LIMIT ").append(limit);
		}
		String[] selectionArgs = new String[arguments.size()];
		for (int i = 0; i < selectionArgs.length; i++) {
			selectionArgs[i] = String.valueOf(arguments.get(i));
		}
		List<T> models = new ArrayList<T>();
		Cursor cursor = database.rawQuery(sql.toString(), selectionArgs);
		try {
			while (cursor.moveToNext()) {
				models.add((T) Model.read(type, cursor));
			}
		} finally {
			cursor.close();
		}
		return models;
	}

	/**
	 * The first model that execute() reads, or null.
	 */
	public <T extends Model> T executeSingle() {
		List<T> models = execute();
		return models.isEmpty() ? null : models.get(0);
	}
}
