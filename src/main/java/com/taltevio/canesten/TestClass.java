/*
 * Holds one titled screen of text: a title fixed at construction and an ordered list of parts,
 * returned as the live list.
 */
package com.taltevio.canesten;

import java.util.ArrayList;

public class TestClass{
	private ArrayList<String> parts;
	private String title;
	
	public TestClass(String inputTitle){
		parts = new ArrayList<String>();
		title = inputTitle;
	}
	
	public void addPart(String input){
		parts.add(input);
	}
	
	public ArrayList<String> getParts(){
		return parts;
	}
	
	public String getTitle(){
		return title;
	}
}
