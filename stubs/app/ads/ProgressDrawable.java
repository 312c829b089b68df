// Stand-in for the loading-spinner library's animated drawable (not served): an arc that turns while it is
// shown as an indeterminate progress drawable.
package app.ads;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ProgressDrawable() {
        paint.setColor(0xff6e78f7);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        RectF box = new RectF(getBounds());
        paint.setStrokeWidth(box.width() / 10);
        box.inset(box.width() / 10, box.height() / 10);
        // an indeterminate ProgressBar steps the level from 0 to 10000 while it is shown
        canvas.drawArc(box, getLevel() * 360f / 10000f, 270, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
