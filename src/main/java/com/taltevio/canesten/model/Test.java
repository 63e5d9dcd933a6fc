/*
 * Pairs a title with an ordered list of text parts that grows through addPart.
 */
package com.taltevio.canesten.model;

import java.util.ArrayList;

public class Test {
    
    private String title;
    private ArrayList<String> parts = new ArrayList<String>();
    
    public Test(String title) {
        super();
        this.title = title;
    }
    
    public void addPart(String part){
        parts.add(part);
    }
    
    /**
     * Returns the live list, so changes made by a caller show up in this object.
     */
    public ArrayList<String> getParts(){
        return parts;
    }
    
    public String getTitle() {
        return title;
    }
}
