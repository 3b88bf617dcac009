/*
 * Shows the details of one item. On each start it takes the item id from the fragment arguments,
 * or else from restored state, and looks the item up through DataProvider. It then fills the text
 * views and progress bars from the item's fields. Each start also counts toward opening
 * RatingActivity. A host can instead hand over an item with setItem, and the id is saved so the
 * item can be found again after recreation.
 */
package com.dorbetor.vehiclesgtav;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorbetor.vehiclesgtav.models.Item;
import com.dorbetor.vehiclesgtav.providers.DataProvider;
import com.dorbetor.vehiclesgtav.providers.PrefProvider;

import java.text.DecimalFormat;

public class ItemFragment extends Fragment {
    /**
     * Key used both in the arguments bundle and in the saved-state bundle.
     */
    final static String ITEM_ID = "item_id";
    String mCurrentItemId = null;
    Item mCurrentItem;
    /**
     * Keeps at most one decimal place, so 6.84 becomes "6.8" and 7.0 becomes "7".
     */
    private DecimalFormat myFormatter = new DecimalFormat("#.#");

    public ItemFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Restores the id only after recreation; onStart may still overwrite it from the
        // arguments.
        if (savedInstanceState != null) {
            mCurrentItemId = savedInstanceState.getString(ITEM_ID);
        }

        return inflater.inflate(R.layout.fragment_item, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();

        Bundle args = getArguments();
        // When arguments exist, their id replaces any restored id or id from setItem, even if the
        // key is absent and the result is null.
        if (args != null) {
            mCurrentItemId = args.getString(ITEM_ID);
        }

        // With no id, mCurrentItem keeps whatever setItem stored earlier.
        if (mCurrentItemId != null) {
            mCurrentItem = DataProvider.getInstance().getItemById(mCurrentItemId);
        }

        updateItemView();

        // Runs on every start, so each time the item is shown counts as one click.
        showRatingActivityIfNeeded();
    }

    /**
     * While the app is not marked rated, this raises the stored count by one each call and resets
     * it after launching the prompt. For example, a stored 4 becomes 5, RatingActivity opens, and
     * 0 is saved.
     */
    private void showRatingActivityIfNeeded() {
        if (!PrefProvider.getInstance().loadIsAppRated()) {
            int clickCount = PrefProvider.getInstance().loadClickCount();
            clickCount++;
            if (clickCount >= 5) {
                Intent intent = new Intent(getActivity(), RatingActivity.class);
                // If RatingActivity already runs in the task, the activities above it are cleared
                // instead of stacking a second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                clickCount = 0;
            }

            PrefProvider.getInstance().saveClickCount(clickCount);
        }
    }

    public void updateItemView() {
        // Without an item, the views keep their inflated defaults.
        if (mCurrentItem == null) {
            return;
        }

        setCategoryTextView();
        setTextView(R.id.name, mCurrentItem.getName());
        setTextView(R.id.price, mCurrentItem.getPrice());

        setTextView(R.id.sell, mCurrentItem.getSell());
        setTextView(R.id.speed, mCurrentItem.getSpeed());
        setTextView(R.id.accel, mCurrentItem.getAccel());
        setTextView(R.id.average, mCurrentItem.getAverage());
        setTextView(R.id.brake, mCurrentItem.getBrake());
        setTextView(R.id.handl, mCurrentItem.getHandl());
        setTextView(R.id.notes, mCurrentItem.getNotes());
        setTextView(R.id.seats, mCurrentItem.getSeats());
        setTextView(R.id.conditional, mCurrentItem.getConditional());
        setTextView(R.id.website, mCurrentItem.getWebsite());

        // The bars show each stat times ten, so a speed of 7.3 fills to 73.
        setProgressBar(R.id.bar_speed, mCurrentItem.getSpeed());
        setProgressBar(R.id.bar_accel, mCurrentItem.getAccel());
        setProgressBar(R.id.bar_average, mCurrentItem.getAverage());
        setProgressBar(R.id.bar_brake, mCurrentItem.getBrake());
        setProgressBar(R.id.bar_handl, mCurrentItem.getHandl());
        setProgressBar(R.id.bar_seats, mCurrentItem.getSeats());
    }

    private void setCategoryTextView() {
        // Underlines the whole category name; the view's tag then carries the Category object
        // itself.
        SpannableString spanString = new SpannableString(mCurrentItem.getCategory().getName());
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        TextView categoryTextView = (TextView) getView().findViewById(R.id.category);
        setTextView(R.id.category, spanString);
        categoryTextView.setTag(mCurrentItem.getCategory());
    }

    /**
     * The cast truncates, so 7.35 gives 73.
     */
    private void setProgressBar(int id, double value) {
        ((ProgressBar) getView().findViewById(id)).setProgress((int) (value * 10));
    }

    /**
     * Overload picked when a getter returns double; the value goes through the one-decimal
     * formatter.
     */
    private void setTextView(int id, double value) {
        setTextView(id, myFormatter.format(value));
    }

    /**
     * Overload for int getters; the value is shown as a plain decimal string.
     */
    private void setTextView(int id, int value) {
        setTextView(id, "" + value);
    }

    /**
     * Final target of all overloads; it needs the view from onCreateView, so calls must come after
     * it.
     */
    private void setTextView(int id, CharSequence text) {
        ((TextView) getView().findViewById(id)).setText(text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(ITEM_ID, mCurrentItemId);
    }

    /**
     * The item must not be null. The id is copied too, so onSaveInstanceState keeps it; the views
     * are not refreshed here.
     */
    public void setItem(Item item) {
        mCurrentItem = item;
        mCurrentItemId = item.getId();
    }
}
