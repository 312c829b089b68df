package app.ads;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

/**
 * A tab of the Magical tab's tab bar (Today here; Trending and Most Like extend it): marks the
 * tapped tab as selected and reloads the effect list.
 */
public class TodayTabListener implements View.OnClickListener {

    public SlideshowFragment fragment;
    public CardView selected, other1, other2;
    public TextView selectedText, other1Text, other2Text;

    public TodayTabListener(SlideshowFragment fragment, CardView selected, TextView selectedText,
                            CardView other1, TextView other1Text, CardView other2, TextView other2Text) {
        this.fragment = fragment;
        this.selected = selected;
        this.selectedText = selectedText;
        this.other1 = other1;
        this.other1Text = other1Text;
        this.other2 = other2;
        this.other2Text = other2Text;
    }

    @Override
    public void onClick(View v) {
        fragment.applyColorScheme(selected, selectedText, other1, other1Text, other2, other2Text, v);
    }
}
