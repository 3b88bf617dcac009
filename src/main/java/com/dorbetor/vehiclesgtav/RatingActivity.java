/*
 * Asks the user to rate the app with a star bar. On tap release it works out the stars from the
 * touch position and opens this app's store page for four or more. Either way it marks the app as
 * rated, which stops ItemFragment from counting. The other button opens another package's store
 * page and also marks the app rated.
 */
package com.dorbetor.vehiclesgtav;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;

import com.dorbetor.vehiclesgtav.providers.PrefProvider;
import com.dorbetor.vehiclesgtav.utility.Market;

public class RatingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        // The listener returns true for every event, so the bar's own touch handling never runs
        // and the pressed state is set by hand.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_UP)
                {
                    // Only a completed tap closes the screen.
                    finish();
                    RatingBar ratingBar = (RatingBar) v;
                    // The tap's share of the width is scaled to five stars, truncated, and raised
                    // by one. For example, x=150 on a 200-wide bar gives 0.75*5=3.75, which
                    // becomes 3 and then 4.
                    int rating = (int) ((e.getX() / ratingBar.getWidth()) * 5.0F) + 1;
                    ratingBar.setRating(rating);
                    // Only ratings of 4 or more go to the store page.
                    if (rating >= 4)
                        Market.open(v.getContext(), getPackageName());
                    PrefProvider.getInstance().saveIsAppRated(true);
                    v.setPressed(false);
                }

                if(e.getAction() == MotionEvent.ACTION_DOWN)
                {
                    v.setPressed(true);
                }

                if(e.getAction() == MotionEvent.ACTION_CANCEL)
                {
                    // A cancelled gesture clears the pressed look without rating.
                    v.setPressed(false);
                }

                return true;
            }
        });
    }

    public void onCheatsClick(View view) {
        Market.open(view.getContext(), "com.cheatsgtav");
        PrefProvider.getInstance().saveIsAppRated(true);
    }
}
