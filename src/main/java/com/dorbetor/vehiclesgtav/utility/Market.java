/*
 * Opens an app's store listing by first sending a view intent with a market URI and, if no
 * activity can handle it, falling back to the web listing URL from getAppUrl.
 */
package com.dorbetor.vehiclesgtav.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Class for opening Play Store App listing, in an app intent, or web browser
 */
public class Market{
	
	public static void open(Context context, String packageName){		
		Uri marketIntentUri = Uri.parse("market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, marketIntentUri);
		// NO_HISTORY keeps the store activity out of the history stack once the user leaves it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		
		try{
			context.startActivity(intent);
		}catch(ActivityNotFoundException e){
			// The fallback intent carries none of the flags set above.
			context.startActivity(new Intent(Intent.ACTION_VIEW, getAppUrl(packageName)));
		}
	}
	
	public static Uri getAppUrl(String packageName){
		return Uri.parse("http://play.google.com/store/apps/details?id=" + packageName);
	}
}
