/*
 * Shows items sorted by one field picked by name. The constructor copies the list, finds the
 * getter "get"+orderBy by reflection, and sorts the copy with BeanComparator. Each row shows the
 * item's name, and unless sorting by name also "<field>: <value>" read through the same getter.
 */
package com.dorbetor.vehiclesgtav.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorbetor.vehiclesgtav.R;
import com.dorbetor.vehiclesgtav.models.Item;
import com.dorbetor.vehiclesgtav.utility.BeanComparator;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ItemsAdapter extends ArrayAdapter<Item> {
    LayoutInflater mInflater;
    private List<Item> mItems;
    private String mOrderBy;
    private Method mOrderByMethod;
    private static final Class[] EMPTY_CLASS_ARRAY = {};
    private static final Object[] EMPTY_OBJECT_ARRAY = {};
    private DecimalFormat myFormatter = new DecimalFormat("#.#");

    public ItemsAdapter(Context context,  List<Item> items, String orderBy) {
        super(context, -1, items);

        // Sorting works on this copy, so the caller's list keeps its order; rows are read from the
        // copy.
        mItems = new ArrayList<Item>(items);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mOrderBy = orderBy;

        // For example, "Speed" becomes getSpeed.
        String methodName = "get" + mOrderBy;
        try {
            mOrderByMethod = Item.class.getMethod(methodName, EMPTY_CLASS_ARRAY);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // The third argument is true only for the name sort.
        Collections.sort(mItems, new BeanComparator(Item.class, methodName, methodName.equalsIgnoreCase("getName")));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; its tag carries the Item for ItemsFragment's click
        // handler.
        View view = mInflater.inflate(R.layout.list_item, null);
        Item item = mItems.get(position);
        view.setTag(item);

        View newImage = view.findViewById(R.id.newImage);
        newImage.setVisibility(item.isNew() ? View.VISIBLE : View.INVISIBLE);

        TextView nameText = (TextView) view.findViewById(R.id.name);
        nameText.setText(item.getName());

        TextView subtitleText = (TextView) view.findViewById(R.id.subtitle);

        // Sorting by name needs no subtitle, since the name is already shown.
        if (mOrderBy.equalsIgnoreCase("name")) {
            subtitleText.setText("");
        } else {
            try {
                // A speed of 7.3 gives "Speed: 7.3". Any failure, such as a null method or a value
                // the formatter rejects, is caught, and the subtitle keeps its layout default.
                Object value = mOrderByMethod.invoke(item, EMPTY_OBJECT_ARRAY);
                subtitleText.setText(mOrderBy + ": " + myFormatter.format(value));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return view;
    }
}
