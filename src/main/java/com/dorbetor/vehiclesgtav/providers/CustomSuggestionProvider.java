/*
 * Serves search suggestions as a read-only content provider. query takes the last segment of the
 * request URI as search text and asks the DataProvider singleton for items whose names contain it,
 * ignoring case. It returns the matches as rows of an in-memory cursor. The write methods change
 * nothing and report zero rows or null.
 */
package com.dorbetor.vehiclesgtav.providers;

import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.dorbetor.vehiclesgtav.models.Item;

import java.util.List;

/**
 * Search suggestion provider that returns matching items with their icon.
 */
public class CustomSuggestionProvider extends ContentProvider {

    /**
     * Column order must match the row arrays built in query: row id, display text, intent data
     * (the item id) and icon URI.
     */
    String[] columnNames = { "_id" , SearchManager.SUGGEST_COLUMN_TEXT_1
    		, SearchManager.SUGGEST_COLUMN_INTENT_DATA, SearchManager.SUGGEST_COLUMN_ICON_1 };

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		// Nothing to set up here; the items come from the DataProvider singleton at query time.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(columnNames);
		
		String query = uri.getLastPathSegment();
    	List<Item> items = DataProvider.getInstance().getItemsBySearchString(query);
    	// Gives each row a distinct _id: 0 for the first match, 1 for the next, in the order the
    	// search returns them.
    	int idx = 0;
        for(Item item : items){
        	cursor.addRow(new Object[] {
        			idx, item.getName(), item.getId(), item.getThumb()
                });
        	idx++;
        }
		
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
