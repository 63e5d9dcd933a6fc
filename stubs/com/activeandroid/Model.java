// Replacement for the ActiveAndroid ORM (no registry serves it): a row of the table that @Table
// names, one column per @Column field and an Id that save() fills on insert.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class Model {

	private Long mId;

	public final Long getId() {
		return mId;
	}

	/**
	 * Inserts the model, or updates the row with its Id once it has one.
	 */
	public final void save() {
		SQLiteDatabase database = ActiveAndroid.getDatabase(getClass());
		ContentValues values = new ContentValues();
		try {
			for (Field field : columns(getClass())) {
				String name = field.getAnnotation(Column.class).name();
				Object value = field.get(this);
				if (value == null) {
					values.putNull(name);
				} else if (value instanceof Boolean) {
					values.put(name, ((Boolean) value) ? 1 : 0);
				} else if (value instanceof Number) {
					values.put(name, ((Number) value).longValue());
				} else {
					// A java.util.Date field is stored here as its toString() text, whereas
					// ActiveAndroid's default serializers store a Date as a long of milliseconds.
					values.put(name, value.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// Unlike ActiveAndroid, whose save() returns the row Id, this stub's save() returns
		// nothing; the Id is only kept in mId for getId().
		if (mId == null) {
			mId = database.insert(tableName(getClass()), null, values);
		} else {
			database.update(tableName(getClass()), values, "Id = ?", new String[] { mId.toString() });
		}
	}

	public final void delete() {
		ActiveAndroid.getDatabase(getClass()).delete(tableName(getClass()), "Id = ?",
				new String[] { String.valueOf(mId) });
	}

	public static String tableName(Class<? extends Model> type) {
		return type.getAnnotation(Table.class).name();
	}

	static String createTableSql(Class<? extends Model> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName(type))
				.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(type)) {
			sql.append(", ").append(field.getAnnotation(Column.class).name())
					.append(field.getType() == String.class ? " TEXT" : " INTEGER");
		}
		return sql.append(")").toString();
	}

	/**
	 * A model of the given class filled from the cursor's current row.
	 */
	public static <T extends Model> T read(Class<T> type, Cursor cursor) {
		try {
			java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T model = constructor.newInstance();
			((Model) model).mId = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
			for (Field field : columns(type)) {
				int index = cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name());
				Class<?> fieldType = field.getType();
				if (cursor.isNull(index)) {
					if (!fieldType.isPrimitive()) {
						field.set(model, null);
					}
				} else if (fieldType == boolean.class || fieldType == Boolean.class) {
					field.set(model, cursor.getInt(index) != 0);
				} else if (fieldType == int.class || fieldType == Integer.class) {
					field.set(model, cursor.getInt(index));
				} else if (fieldType == long.class || fieldType == Long.class) {
					field.set(model, cursor.getLong(index));
				} else {
					field.set(model, cursor.getString(index));
				}
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != Model.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (field.isAnnotationPresent(Column.class)) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}
}
