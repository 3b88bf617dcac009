/*
 * Root element read by the Simple XML framework, holding the list of categories, which starts
 * empty until deserialization fills it.
 */
package com.dorbetor.vehiclesgtav.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Container {

    @ElementList
    private List<Category> Categories = new ArrayList<Category>();
    
    public Container(){
    	
    }

	public List<Category> getCategories() {
		return Categories;
	}
    
}
