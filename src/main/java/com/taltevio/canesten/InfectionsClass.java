/*
 * Immutable holder pairing a title with a body; both are set only in the constructor.
 */
package com.taltevio.canesten;

public class InfectionsClass {

	private String title;
	private String body;
	public InfectionsClass (String title,String body){
		this.title=title;
		this.body=body;
	}
	public String getBody() {
		return body;
	}
	public String getTitle() {
		return title;
	}	
	
}
