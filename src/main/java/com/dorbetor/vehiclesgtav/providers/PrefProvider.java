/*
 * Wraps a SharedPreferences object in a lazily created singleton and offers typed load and save
 * methods for four settings: image layout orientation, whether the app was rated, a click count
 * and a sort order. setSharedPref must be called before any load or save, because the stored
 * reference starts null.
 */
package com.dorbetor.vehiclesgtav.providers;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefProvider {

	private static PrefProvider instance;
    public static PrefProvider getInstance() 
    {
        if (instance == null) 
        	instance = new PrefProvider();
        return instance;
    }
	
    /**
     * Keys in the preferences file; renaming one leaves values saved under the old key unread.
     */
    private final String IMAGE_LAYOUT_ORIENTATION = "imageLayoutOrientation";
    private final String IS_APP_RATED_BY_USER = "isAppRated";
    private final String CLICK_COUNT = "clickCount";
    private final String ORDERBY = "orderBy";
    private SharedPreferences mSharedPref;
    
    private PrefProvider(){
    	
    }
    
	public int loadImageLayoutOrientation() {
		// Returns 0 when no orientation has been saved.
		return getSharedPref().getInt(IMAGE_LAYOUT_ORIENTATION, 0);
	}

	public void saveImageLayoutOrientation(int orient) {
		Editor e = getSharedPref().edit();		
		e.putInt(IMAGE_LAYOUT_ORIENTATION, orient);
		// apply writes in the background, while the other setters use commit, which writes
		// synchronously and returns a success flag that is not checked here.
		e.apply();
	}

	public boolean loadIsAppRated() {
		return getSharedPref().getBoolean(IS_APP_RATED_BY_USER, false);
	}

	public void saveIsAppRated(boolean rated){
		Editor e = getSharedPref().edit();
		e.putBoolean(IS_APP_RATED_BY_USER, rated);
		e.commit();
	}

	public int loadClickCount(){
		return getSharedPref().getInt(CLICK_COUNT, 0);
	}

	public void saveClickCount(int count){
		Editor e = getSharedPref().edit();		
		e.putInt(CLICK_COUNT, count);
		e.commit();
	}
	
	public String loadOrderBy(){
		// Falls back to Name when no sort order has been saved.
		return getSharedPref().getString(ORDERBY, "Name");
	}
	
	public void saveOrderBy(String orderBy){
		Editor e = getSharedPref().edit();		
		e.putString(ORDERBY, orderBy);
		e.commit();
	}
	
	public SharedPreferences getSharedPref() {
		return mSharedPref;
	}

	public void setSharedPref(SharedPreferences mSharedPref) {
		this.mSharedPref = mSharedPref;
	}
}
