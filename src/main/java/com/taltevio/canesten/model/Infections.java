/*
 * Holds a title and body string pair, set once in the constructor and read back only through
 * getters.
 */
package com.taltevio.canesten.model;

public class Infections {
	
	private String title;
	private String body; 
	
	public Infections(String title, String body) {
		super();
		this.title = title;
		this.body = body;
	}

	public String getBody() {
		return body;
	}
	
	public String getTitle() {
		return title;
	} 
}
