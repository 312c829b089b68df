/*
 * A TextView that draws its text in the bundled asset font fonts/fontsub.ttf in bold, but only
 * when it is inflated from XML with attributes.
 */
package com.seldelix.welike.Mbit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

public class MbitCustomTextViewSub extends TextView {
    public MbitCustomTextViewSub(Context context) {
        super(context);
        // A null attribute set means applyFont skips the font, so views made in code keep the
        // default typeface.
        applyFont(null);
    }

    public MbitCustomTextViewSub(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(attrs);
    }

    public MbitCustomTextViewSub(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MbitCustomTextViewSub(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyFont(attrs);
    }

    /**
     * The asset font is loaded only for a non-null attribute set. If the asset is missing,
     * createFromAsset throws, the catch prints the trace and the view keeps its current typeface.
     */
    public final void applyFont(AttributeSet attributeSet) {
        try {
            if (attributeSet != null) {
                Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/fontsub.ttf");
                // Passing BOLD asks for the bold style, and TextView fakes bold if the font file
                // has no bold face.
                this.setTypeface(myTypeface, Typeface.BOLD);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
