/*
 * The test opens the products screen and drives its bottom-bar buttons, found by their text. RATE
 * must start a view intent for the store page, and Back and Exit must each finish the screen. Exit
 * is tried on a second instance because the first is already finishing after Back.
 */
package com.seldelix.welike.MagicEffect.M_Effect_ladyload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The products screen opens; its Exit, RATE and Back act. */
@RunWith(RobolectricTestRunner.class)
public class M_Effect_AllProductsActivityTest {

    /**
     * The bottom bar is taken as the last child of rootLayout, and every child is cast to
     * TextView. The first child whose text matches is returned, and if none matches an
     * AssertionError naming the text is thrown.
     */
    private static TextView button(M_Effect_AllProductsActivity activity, String text) {
        ViewGroup bottomBar = (ViewGroup) activity.rootLayout.getChildAt(activity.rootLayout.getChildCount() - 1);
        for (int i = 0; i < bottomBar.getChildCount(); i++) {
            TextView view = (TextView) bottomBar.getChildAt(i);
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void opensAndItsButtonsAct() {
        M_Effect_AllProductsActivity activity = Robolectric.buildActivity(M_Effect_AllProductsActivity.class).setup().get();

        button(activity, "RATE").performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.seldelix.welike", rate.getDataString());

        button(activity, "Back").performClick();
        assertTrue(activity.isFinishing());

        // A new instance is used because the first is already finishing after Back.
        M_Effect_AllProductsActivity other = Robolectric.buildActivity(M_Effect_AllProductsActivity.class).setup().get();
        button(other, "Exit").performClick();
        assertTrue(other.isFinishing());
    }
}
