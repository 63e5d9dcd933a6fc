/*
 * Holds styled text for one product (title, subtitle and body as Spanned) plus an image string,
 * all fixed at construction.
 */
package com.taltevio.canesten.model;

import android.text.Spanned;

public class Product {

	private Spanned title;
	private Spanned body;
	private Spanned subtitle; 
	private String image;   
	
	/**
	 * Arguments come in the order title, subtitle, body, image, which differs from the field
	 * order, so callers must match this signature.
	 */
	public Product(Spanned title, Spanned subtitle, Spanned body, String image) {
		super();        
		this.title = title;
		this.subtitle = subtitle;
		this.body = body;
		this.image = image;
	} 

	public Spanned getTitle() {
		return title;
	}

	public Spanned getSubtitle() {
		return subtitle;
	}

	public Spanned getBody() {
		return body;
	}

	public String getImage() {
		return image;
	}                              
	
}
