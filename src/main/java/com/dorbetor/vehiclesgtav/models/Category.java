/*
 * Holds one category read by the Simple XML framework: a required Name and IsMappable attribute,
 * an optional IsChanged flag that is false when absent, and a child list of items.
 */
package com.dorbetor.vehiclesgtav.models;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Category {

    @Attribute
    private String Name;
    /**
     * Initialised to an empty list, so getItems on a newly built instance returns an empty list,
     * not null.
     */
    @ElementList
    private List<Item> Items = new ArrayList<Item>();
    @Attribute
    private boolean IsMappable;
    @Attribute (required=false)
    private boolean IsChanged;

    public String getName() {
		return Name;
	}


	public List<Item> getItems() {
		return Items;
	}
	
	public boolean isMappable() {
		return IsMappable;
	}


	public boolean isChanged() {
		return IsChanged;
	}

    
}
