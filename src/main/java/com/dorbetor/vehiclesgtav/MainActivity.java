/*
 * Fills the preference and data singletons, then lists the categories. Each navigation step (a
 * category row, an item from ItemsFragment, the category link in the details, or a search
 * suggestion delivered as an ACTION_VIEW intent) builds a new fragment with one string argument.
 * It then swaps that fragment into the container on the back stack, so Back walks through the
 * earlier views.
 */
package com.dorbetor.vehiclesgtav;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorbetor.vehiclesgtav.adapters.CategoriesAdapter;
import com.dorbetor.vehiclesgtav.models.Category;
import com.dorbetor.vehiclesgtav.models.Item;
import com.dorbetor.vehiclesgtav.providers.DataProvider;
import com.dorbetor.vehiclesgtav.providers.PrefProvider;

/**
 * Launcher: lists the categories beside a container that shows a category's items or an item's
 * details; a picked search suggestion arrives as ACTION_VIEW with the item Id as its data.
 */
public class MainActivity extends FragmentActivity implements ItemsFragment.OnItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preference store is set before the layout and fragments are created, so anything
        // they read from PrefProvider finds it ready.
        PrefProvider.getInstance().setSharedPref(PreferenceManager.getDefaultSharedPreferences(this));
        // The raw vehicle data is parsed again on every onCreate, before the adapter below asks
        // for the categories.
        DataProvider.getInstance().Load(getResources().openRawResource(R.raw.vehicles));
        setContentView(R.layout.activity_main);

        ListView categoriesList = (ListView) findViewById(R.id.categories);
        categoriesList.setAdapter(new CategoriesAdapter(this, DataProvider.getInstance().getCategories()));
        categoriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The Category comes from the row view's tag, not from the position, so this
                // relies on the adapter tagging each row.
                showCategory((Category) view.getTag());
            }
        });

        // On recreation the fragment manager restores the container itself, and handling the
        // intent again would stack a duplicate details fragment.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent() calls see the newest suggestion, not the one that first
        // launched the activity.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // The intent data is the whole item Id, passed on unchanged as a string.
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            showFragment(new ItemFragment(), ItemFragment.ITEM_ID, intent.getDataString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.search).setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu holds only the search entry, so any selection starts the search dialog and
        // returns whether it was shown.
        return onSearchRequested();
    }

    @Override
    public void onItemSelected(Item item) {
        showFragment(new ItemFragment(), ItemFragment.ITEM_ID, item.getId());
    }

    /**
     * android:onClick of the details' category link, which ItemFragment tags with its Category.
     */
    public void onCategoryClick(View view) {
        showCategory((Category) view.getTag());
    }

    private void showCategory(Category category) {
        showFragment(new ItemsFragment(), ItemsFragment.CATEGORY_NAME, category.getName());
    }

    private void showFragment(Fragment fragment, String key, String value) {
        // Both fragments take exactly one string argument, under the key the caller names.
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        // Each call adds a back-stack entry, so Back returns to the previously shown list or
        // details.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
