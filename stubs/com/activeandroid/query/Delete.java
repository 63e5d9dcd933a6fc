// Replacement for the ActiveAndroid ORM (no registry serves it): the start of a query that deletes rows.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {

	public From from(Class<? extends Model> table) {
		return new From(table, true);
	}
}
