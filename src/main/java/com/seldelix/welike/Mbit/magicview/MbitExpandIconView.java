/*
 * Draws an upward-pointing white chevron that scales to whatever size the view is laid out at,
 * with a round-capped stroke three density-independent pixels wide.
 */
package com.seldelix.welike.Mbit.magicview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The chevron on the photo pickers' chosen-photos bar. */
public class MbitExpandIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MbitExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 3 dp, so on a screen with density 2.0 the stroke is 6 pixels wide.
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth(), h = getHeight();
        // Both lines meet at the apex, which is half the width across and 35% of the height down,
        // so the chevron points up. On a 100×100 view the stroke runs from (20,60) to (50,35) to
        // (80,60).
        canvas.drawLine(w * 0.2f, h * 0.6f, w * 0.5f, h * 0.35f, paint);
        canvas.drawLine(w * 0.5f, h * 0.35f, w * 0.8f, h * 0.6f, paint);
    }
}
