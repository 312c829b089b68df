/*
 * Reuses the Today tab's behaviour unchanged for the Trending tab, handing its fragment, its
 * selected card and the two other cards straight to the parent.
 */
package app.ads;

import android.widget.TextView;

import androidx.cardview.widget.CardView;

/** The Trending tab: see TodayTabListener. */
public class TrendingTabListener extends TodayTabListener {

    public TrendingTabListener(SlideshowFragment fragment, CardView selected, TextView selectedText,
                            CardView other1, TextView other1Text, CardView other2, TextView other2Text) {
        super(fragment, selected, selectedText, other1, other1Text, other2, other2Text);
    }
}
