/*
 * Draws each Category as a list row. Every row is inflated fresh and shows a badge when the
 * category reports a change. The row is tagged with the Category and the name view with the name
 * string, for code that reads the views back.
 */
package com.dorbetor.vehiclesgtav.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dorbetor.vehiclesgtav.R;
import com.dorbetor.vehiclesgtav.models.Category;

import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<Category> {
    LayoutInflater mInflater;
    private List<Category> mCategories;

    public CategoriesAdapter(Context context,  List<Category> categories) {
        // -1 means no layout resource; getView below inflates rows itself.
        super(context, -1, categories);
        mCategories = categories;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = mInflater.inflate(R.layout.list_category, null);
        Category category = mCategories.get(position);
        view.setTag(category);

        View newImage = view.findViewById(R.id.newImage);
        newImage.setVisibility(category.isChanged() ? View.VISIBLE : View.INVISIBLE);

        TextView categoryText = (TextView) view.findViewById(R.id.name);
        categoryText.setText(category.getName());
        categoryText.setTag(category.getName());

        return view;
    }
}
