/*
 * Lists the items of one category, sorted by a field the user picks. The category comes from the
 * arguments on start, or from saved state after recreation. The sort field comes from a spinner
 * whose choice is stored in PrefProvider, and each change builds a new ItemsAdapter. A row click
 * reads the Item from the row's tag and passes it to the host activity, which must implement
 * OnItemSelectedListener.
 */
package com.dorbetor.vehiclesgtav;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorbetor.vehiclesgtav.adapters.ItemsAdapter;
import com.dorbetor.vehiclesgtav.models.Category;
import com.dorbetor.vehiclesgtav.models.Item;
import com.dorbetor.vehiclesgtav.providers.DataProvider;
import com.dorbetor.vehiclesgtav.providers.PrefProvider;

public class ItemsFragment extends ListFragment implements AdapterView.OnItemSelectedListener {
    static final String CATEGORY_NAME = "category_name";
    static final String ORDERBY = "orderby";
    private String mCurrentCategoryName = null;
    OnItemSelectedListener mCallback;
    private Category mCurrentCategory;
    private String mOrderBy;
    private Spinner mOrderBySpinner;
    private View mRoot;

    /**
     * Callback the host activity implements to receive the clicked item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Item item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation, the category is found again by its saved name.
        if (savedInstanceState != null) {
            mCurrentCategoryName = savedInstanceState.getString(CATEGORY_NAME);
            mCurrentCategory = DataProvider.getInstance().getCategoryByName(mCurrentCategoryName);
            mOrderBy = savedInstanceState.getString(ORDERBY);
        }

        // The root is kept because updateItemsView later shows the header inside it.
        mRoot = inflater.inflate(R.layout.fragment_items, container, false);
        initOrderBySpinner();
        return mRoot;
    }

    private void initOrderBySpinner() {
        mOrderBySpinner = (Spinner) mRoot.findViewById(R.id.orderBySpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.sortby_array, R.layout.spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mOrderBySpinner.setAdapter(adapter);
        // Starts the spinner at the saved sort key's position in sortby_array. The listener is
        // attached afterwards, and the spinner may still report that first selection once laid
        // out.
        mOrderBySpinner.setSelection(adapter.getPosition(PrefProvider.getInstance().loadOrderBy()));
        mOrderBySpinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The list is rebuilt only when the argument names a different category than the current
        // one.
        Bundle args = getArguments();
        if (args != null) {
            String categoryName = args.getString(CATEGORY_NAME);
            if (mCurrentCategoryName != categoryName) {
                mCurrentCategoryName = categoryName;
                mCurrentCategory = DataProvider.getInstance().getCategoryByName(mCurrentCategoryName);
                updateItemsView();
            }
        }
    }

    public void updateItemsView() {
        // The sort key comes from the stored preference, not from mOrderBy.
        String orderBy = PrefProvider.getInstance().loadOrderBy();
        if (mCurrentCategory == null) {
            return;
        }

        // A new adapter each time; it copies and sorts the category's items itself.
        setListAdapter(new ItemsAdapter(getActivity(), mCurrentCategory.getItems(), orderBy));

        // The header becomes visible only once a list has been set.
        mRoot.findViewById(R.id.header).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(CATEGORY_NAME, mCurrentCategoryName);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host without the interface fails at attach time, with a message that names the
        // activity.
        try {
            mCallback = (OnItemSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // ItemsAdapter stores each row's Item as the row view's tag, which this click handler
        // depends on.
        Item item  = (Item)v.getTag();
        mCallback.onItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The label becomes the getter suffix in ItemsAdapter, so "Speed" sorts by getSpeed.
        String orderBy = mOrderBySpinner.getSelectedItem().toString();
        if (mOrderBy != orderBy) {
            mOrderBy = orderBy;
            // Saved before rebuilding because updateItemsView reads the key back from preferences.
            PrefProvider.getInstance().saveOrderBy(orderBy);

            updateItemsView();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * The category must not be null; the caller still has to call updateItemsView.
     */
    public void setCategory(Category category) {
        mCurrentCategory = category;
        mCurrentCategoryName = category.getName();
    }
}
