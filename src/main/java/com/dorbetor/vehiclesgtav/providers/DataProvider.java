package com.dorbetor.vehiclesgtav.providers;

import com.dorbetor.vehiclesgtav.models.Category;
import com.dorbetor.vehiclesgtav.models.Container;
import com.dorbetor.vehiclesgtav.models.Item;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DataProvider {

	private Container mDb;
	private Map<String, Item> items;
	private Map<String, Category> categories;
	private static DataProvider instance;
	
    /**
     * Lazy singleton with no locking; first calls from two threads can create two instances.
     */
    public static DataProvider getInstance() {
    	if(instance == null){ 
    		instance = new DataProvider(); 
    	} 
    	return instance;
    }
    
	private DataProvider(){
		
	}

	/**
	 * Parse errors are only printed, leaving earlier data, or null maps if none was loaded.
	 */
	public void Load(InputStream xmlValues) {
		Serializer serializer = new Persister();
		
		try{
			mDb = serializer.read(Container.class, xmlValues);
			
			createMaps();
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates Category and Item maps for easy retrieval of relevant data,
	 * on Category's they are selected by name (usually) to retrieve items,
	 * whereas items are selected by ID to retrieve a full object
	 * will also set the corresponding Category to the Item's Category variable.
	 */
	private void createMaps(){
		items = new HashMap<String, Item>();
		categories = new HashMap<String, Category>();
		
		List<Category> cats = mDb.getCategories();
		for(Category c : cats){
			// Duplicate names or ids overwrite earlier entries, so the later category or item wins
			// in lookups.
			categories.put(c.getName(), c);
			for(Item i : c.getItems()){
				i.setCategory(c);
				items.put(i.getId(), i);
			}
		}
	}
	
	public List<Category> getCategories()
	{
	    return mDb.getCategories();
	}

	public Item getItemById(String id) {
		return items.get(id);
	}

	public Category getCategoryByName(String category) {
		return categories.get(category);
	}

	public ArrayList<Item> getItemsBySearchString(String query) {
		ArrayList<Item> tmpList = new ArrayList<Item>();
		
		// Lowercases both sides for a case-insensitive substring match; an empty query matches
		// every item.
		query = query.toLowerCase();
		// Iterates a HashMap, so the result order is not the XML order.
		for(Item item : items.values()){
			if(item.getName().toLowerCase().contains(query))
				tmpList.add(item);
		}
		
		return tmpList;
	}
}
