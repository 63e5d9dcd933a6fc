// Replacement for the ActiveAndroid ORM (no registry serves it): the start of a query that reads models.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Select {

	public Select all() {
		return this;
	}

	public From from(Class<? extends Model> table) {
		return new From(table, false);
	}
}
