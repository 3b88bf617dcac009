/*
 * Drives MainActivity under Robolectric from the manifest's real launch intent, using the bundled
 * sample data. The main looper is idled after each step, so queued work such as fragment
 * transactions has run before the views are checked. The helpers read views only inside the
 * fragment container. One test walks categories, the speed sort and its saved preference, the
 * details and the category link. The other checks the manifest's searchable setup, the suggestion
 * provider and both intent paths into the details.
 */
package com.dorbetor.vehiclesgtav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorbetor.vehiclesgtav.providers.PrefProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher activity, as Android does, with the given action and data. */
    static ActivityController<MainActivity> launch(String action, Uri data) {
        // Resolving the launcher from the package manager tests the manifest's launcher
        // declaration as well as the activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorbetor.vehiclesgtav");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // With no action the plain launcher intent is kept; otherwise it is turned into the
        // ACTION_VIEW and Id a picked suggestion sends.
        if (action != null) {
            intent.setAction(action).setData(data);
        }
        // setup() runs create, start and resume; the idle afterwards runs anything they posted,
        // such as the initial fragment commit.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        // Fragment commits are posted to the main looper, so without this the container would
        // still show the previous fragment.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(ListView list, int position) {
        // The row view itself is passed because the click listener reads the Category from the
        // view's tag; getChildAt counts only rows currently laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    static ListView itemsList(MainActivity activity) {
        // Searching inside the container keeps this from matching a list elsewhere in the
        // activity.
        return (ListView) activity.findViewById(R.id.fragment_container).findViewById(android.R.id.list);
    }

    static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(R.id.fragment_container).findViewById(id)).getText().toString();
    }

    static int background(View view) {
        // Assumes a plain color background; 0 is the transparent color of an unselected row.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void browsesCategoriesItemsAndDetails() {
        MainActivity activity = launch(null, null).get();
        ListView categories = (ListView) activity.findViewById(R.id.categories);
        assertEquals(3, categories.getCount());
        assertEquals(View.VISIBLE, categories.getChildAt(0).findViewById(R.id.newImage).getVisibility());
        assertEquals(View.INVISIBLE, categories.getChildAt(1).findViewById(R.id.newImage).getVisibility());

        // After the first category and then the second are clicked, only the second keeps the
        // highlight color, so selection moves rather than accumulates.
        click(categories, 0);
        click(categories, 1);
        assertEquals(0, background(categories.getChildAt(0)));
        assertEquals(0xFF558B2F, background(categories.getChildAt(1)));
        ListView items = itemsList(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header).getVisibility());
        assertEquals("Alpha Roadster", rowText(items, 0, R.id.name));
        assertEquals("Grand Tourer", rowText(items, 1, R.id.name));
        assertEquals("Sport Coupe", rowText(items, 2, R.id.name));
        // With the default order the rows carry no subtitle.
        assertEquals("", rowText(items, 0, R.id.subtitle));

        ((Spinner) activity.findViewById(R.id.orderBySpinner)).setSelection(1);
        idle();
        items = itemsList(activity);
        assertEquals("Alpha Roadster", rowText(items, 0, R.id.name));
        assertEquals("Sport Coupe", rowText(items, 1, R.id.name));
        assertEquals("Speed: 8.8", rowText(items, 1, R.id.subtitle));
        assertEquals("Grand Tourer", rowText(items, 2, R.id.name));
        assertEquals("Speed", PrefProvider.getInstance().loadOrderBy());

        click(items, 1);
        assertEquals("Sport Coupe", text(activity, R.id.name));
        assertEquals("Sports", text(activity, R.id.category));
        assertEquals("95000", text(activity, R.id.price));
        assertEquals("8.8", text(activity, R.id.speed));
        assertEquals("8.4", text(activity, R.id.average));
        assertEquals("Finish the first race.", text(activity, R.id.conditional));
        // The speed bar shows 10 times the value, so 8.8 gives 88.
        assertEquals(88, ((ProgressBar) activity.findViewById(R.id.bar_speed)).getProgress());
        assertEquals(20, ((ProgressBar) activity.findViewById(R.id.bar_seats)).getProgress());

        // The details' category link goes through onCategoryClick, and the reopened list still
        // uses the speed order.
        activity.findViewById(R.id.category).performClick();
        idle();
        assertEquals("Speed: 9.2", rowText(itemsList(activity), 0, R.id.subtitle));

        // The sort choice outlives the activity.
        MainActivity next = launch(null, null).get();
        click((ListView) next.findViewById(R.id.categories), 1);
        assertEquals("Speed", ((Spinner) next.findViewById(R.id.orderBySpinner)).getSelectedItem());
    }

    @Test
    public void searchSuggestionOpensDetails() throws Exception {
        ActivityController<MainActivity> controller = launch(null, null);
        MainActivity activity = controller.get();
        // The action bar offers the search.
        ArrayList<View> searchAction = new ArrayList<View>();
        // The action is found by its content description because an action-bar item may show only
        // its icon.
        activity.getWindow().getDecorView().findViewsWithText(searchAction, activity.getString(R.string.search),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(searchAction.get(0).performClick());
        XmlResourceParser searchable = activity.getPackageManager()
                .getActivityInfo(activity.getComponentName(), PackageManager.GET_META_DATA)
                .loadXmlMetaData(activity.getPackageManager(), "android.app.searchable");
        // Skips to the root element of the searchable XML, where the attributes read below sit.
        while (searchable.next() != XmlResourceParser.START_TAG) {
        }
        String android = "http://schemas.android.com/apk/res/android";
        assertEquals(Intent.ACTION_VIEW, searchable.getAttributeValue(android, "searchSuggestIntentAction"));
        // Builds the query URI the search dialog would send: content, the manifest's authority,
        // the suggest path and the typed text.
        Uri uri = new Uri.Builder().scheme("content")
                .authority(searchable.getAttributeValue(android, "searchSuggestAuthority"))
                .appendPath(SearchManager.SUGGEST_URI_PATH_QUERY).appendPath("OU").build();

        Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        Map<String, String> found = new HashMap<String, String>();
        while (cursor.moveToNext()) {
            found.put(cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)),
                    cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        }
        cursor.close();
        // "OU" matches these three names regardless of case (Coupe, Tourer, Runabout); Alpha
        // Roadster has no "ou".
        assertEquals(new HashSet<String>(Arrays.asList("Sport Coupe", "Grand Tourer", "Mini Runabout")), found.keySet());

        // A suggestion reaching a running activity goes through onNewIntent, while the launch
        // below goes through onCreate.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(found.get("Grand Tourer"))));
        idle();
        assertEquals("Grand Tourer", text(activity, R.id.name));

        MainActivity started = launch(Intent.ACTION_VIEW, Uri.parse(found.get("Mini Runabout"))).get();
        assertEquals("Mini Runabout", text(started, R.id.name));
    }
}
