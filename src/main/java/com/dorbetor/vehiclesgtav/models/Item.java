/*
 * Holds one vehicle read from XML attributes, with four raw stats that the getters scale down for
 * display, plus a reference to its owning Category. That reference is not read from XML and stays
 * null until it is set after parsing.
 */
package com.dorbetor.vehiclesgtav.models;

import android.net.Uri;

import org.simpleframework.xml.Attribute;

public class Item {

    @Attribute
    private String Id;
    @Attribute
    private String Name;
    @Attribute
    private double Speed;
    @Attribute
    private double Brake;
    @Attribute
    private double Accel;
    @Attribute
    private double Handl;
    @Attribute
    private String Price;
    @Attribute (required=false)
    private String Notes;
    @Attribute (required=false)
    private String Website;
    @Attribute (required=false)
    private String Conditional;
    @Attribute (required=false)
    private boolean IsNew;
    @Attribute
    private String Sell;
    @Attribute
    private boolean Sellable;
    @Attribute
    private boolean ForSale;
    @Attribute
    private int Seats;
    
    private Category Category; //Not part of XML, linked by Category insertion into list

    /**
     * Sums the four raw stats and divides by 40, giving their mean on the same scale as the single
     * getters; for example 80+60+70+50=260 gives 6.5.
     */
    public double getAverage() {
        double avg = (Speed + Brake + Accel + Handl);
        return avg / 40;
    }

    public String getName() {
        return Name;
    }

    public int getSeats() {
        return Seats;
    }

    /**
     * Raw stats are held at ten times the display value, so a stored 75 returns 7.5.
     */
    public double getSpeed() {
        return Speed / 10;
    }

    public String getId() {
        return Id;
    }

    public double getBrake() {
        return Brake / 10;
    }

    public double getAccel() {
        return Accel / 10;
    }

    public double getHandl() {
        return Handl / 10;
    }

	/**
	 * The literal price FREE is shown as N/A; any other value, including null, is returned
	 * unchanged.
	 */
	public String getPrice() {
		return "FREE".equals(Price) ? "N/A" : Price;
	}
	
	public String getSell() {
		return Sell;
	}
 	
	public String getNotes() {
		return Notes;
	}
	
    /**
     * Every item returns the same app resource icon URI, whatever its fields hold.
     */
    public Uri getThumb() {
    	return Uri.parse("android.resource://com.dorbetor.vehiclesgtav/drawable/icon");
    }
    
    public String getWebsite() {
		return Website;
	}
    
    public String getConditional() {
		return Conditional;
	}
    
    public boolean isNew() {
		return IsNew;
	}

	public Category getCategory() {
		return Category;
	}

	/**
	 * DataProvider.createMaps calls this for each item of each parsed category.
	 */
	public void setCategory(Category category) {
		Category = category;
	}

}
