/*
 * Checks the rating prompt that MainActivity starts after an item's details have been opened five
 * times. Shared helpers make the five round trips from the list and give the prompt's stars a full
 * tap. The first test covers a high rating that opens this app's store page and stops further
 * prompts. The second covers a low rating that opens nothing and a button that opens another
 * listing. The third covers the web fallback when no app answers the store link.
 */
package com.dorbetor.vehiclesgtav;

import static com.dorbetor.vehiclesgtav.MainActivityTest.click;
import static com.dorbetor.vehiclesgtav.MainActivityTest.idle;
import static com.dorbetor.vehiclesgtav.MainActivityTest.itemsList;
import static com.dorbetor.vehiclesgtav.MainActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorbetor.vehiclesgtav.providers.PrefProvider;
import com.dorbetor.vehiclesgtav.utility.Market;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RatingActivityTest {
    /**
     * The store link expected for this package.
     */
    static final String STORE = "market://details?id=com.dorbetor.vehiclesgtav";

    /** Opens a vehicle's details five times from the list and returns what was started after. */
    static Intent openDetailsFiveTimes(MainActivity activity) {
        click((ListView) activity.findViewById(R.id.categories), 0);
        // Asserting that nothing was started before each of the five opens shows the prompt comes
        // only after the fifth.
        for (int i = 0; i < 5; i++) {
            assertNull(shadowOf(activity).getNextStartedActivity());
            click(itemsList(activity), 0);
            // Pops the details entry off the back stack, so the list is shown again for the next
            // click.
            activity.onBackPressed();
            idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A completed tap on the stars at the given fraction of their width; only the lift closes the prompt. */
    static RatingActivity tapStars(Intent intent, float fraction) {
        RatingActivity rating = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        RatingBar bar = (RatingBar) rating.findViewById(R.id.ratingBar);
        // The tap position sets the rating: 0.7 of the width gives 4 stars and 0.1 gives 1, as
        // asserted in the tests.
        float x = bar.getWidth() * fraction;
        // Only the DOWN is sent first, to show that pressing alone neither closes the prompt nor
        // ends the tap.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        assertFalse(rating.isFinishing());
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        assertTrue(rating.isFinishing());
        assertTrue(PrefProvider.getInstance().loadIsAppRated());
        return rating;
    }

    static float stars(RatingActivity rating) {
        return ((RatingBar) rating.findViewById(R.id.ratingBar)).getRating();
    }

    @Test
    public void fifthDetailsOpensPromptUntilRated() {
        MainActivity activity = launch(null, null).get();
        Intent prompt = openDetailsFiveTimes(activity);
        assertEquals(RatingActivity.class.getName(), prompt.getComponent().getClassName());
        // The open counter is back at 0 once the prompt has been started.
        assertEquals(0, PrefProvider.getInstance().loadClickCount());

        RatingActivity rating = tapStars(prompt, 0.7f);
        assertEquals(4f, stars(rating), 0);
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        // Once rated, another five opens start nothing.
        assertNull(openDetailsFiveTimes(activity));
    }

    @Test
    public void lowRatingOpensNothingAndButtonOpensOtherListing() {
        MainActivity activity = launch(null, null).get();
        Intent prompt = openDetailsFiveTimes(activity);
        RatingActivity rating = tapStars(prompt, 0.1f);
        assertEquals(1f, stars(rating), 0);
        // A 1-star rating still marks the app as rated but opens no store page.
        assertNull(shadowOf(rating).getNextStartedActivity());

        // Clearing the flag lets the same prompt intent be shown again to reach its button.
        PrefProvider.getInstance().saveIsAppRated(false);
        RatingActivity other = Robolectric.buildActivity(RatingActivity.class, prompt).setup().get();
        ArrayList<View> button = new ArrayList<View>();
        other.getWindow().getDecorView().findViewsWithText(button, other.getString(R.string.other_app),
                View.FIND_VIEWS_WITH_TEXT);
        button.get(0).performClick();
        String listing = shadowOf(other).getNextStartedActivity().getDataString();
        assertTrue(listing.startsWith("market://details?id="));
        // The button opens a different package's listing, and using it also marks the app as
        // rated.
        assertFalse(listing.equals(STORE));
        assertTrue(PrefProvider.getInstance().loadIsAppRated());
    }

    @Test
    public void storeFallsBackToWebWhereNoAppAnswers() {
        // With activity checking on, starting an intent that no activity resolves fails, so only
        // the registered web URL can be opened and the market link is not.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Market.getAppUrl("com.dorbetor.vehiclesgtav"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);

        MainActivity activity = launch(null, null).get();
        RatingActivity rating = tapStars(openDetailsFiveTimes(activity), 0.9f);
        assertEquals(web.getData(), shadowOf(rating).getNextStartedActivity().getData());
    }
}
