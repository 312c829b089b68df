/*
 * Draws a grey ring with a coloured arc over it, whose sweep is progress as a share of maxValue,
 * and centred text of prefix, rounded progress and suffix. Each setter stores its value in a field
 * or Paint and calls invalidate, so the next onDraw uses it.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/** A ring that fills with the progress, with prefix + value + suffix written in its middle. */
public class ProgressView extends View {

    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float maxValue = 100f, progress;
    private String prefix = "", suffix = "";

    public ProgressView(Context context) {
        super(context);
        ring.setStyle(Paint.Style.STROKE);
        ring.setColor(Color.LTGRAY);
        arc.setStyle(Paint.Style.STROKE);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgressColor(int color) {
        arc.setColor(color);
        invalidate();
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
        invalidate();
    }

    public void setStrokeWidth(int width) {
        arc.setStrokeWidth(width);
        invalidate();
    }

    public void setBackgroundWidth(int width) {
        ring.setStrokeWidth(width);
        invalidate();
    }

    public void setTextColor(int color) {
        text.setColor(color);
        invalidate();
    }

    public void setTextSize(float size) {
        text.setTextSize(size);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both strokes are inset by the wider one so that neither is clipped at the view's edges.
        float inset = Math.max(ring.getStrokeWidth(), arc.getStrokeWidth());
        RectF box = new RectF(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(box, ring);
        // The arc starts at the top (-90 degrees) and runs clockwise; with progress 25 and
        // maxValue 100 it sweeps 90 degrees, a quarter of the ring.
        canvas.drawArc(box, -90, 360 * progress / maxValue, false, arc);
        // Math.round shows 42.6 as 43; ascent is negative, so taking ascent and descent from the
        // height and halving puts the text's middle at the view's middle.
        canvas.drawText(prefix + Math.round(progress) + suffix, getWidth() / 2f,
                (getHeight() - text.ascent() - text.descent()) / 2, text);
    }
}
