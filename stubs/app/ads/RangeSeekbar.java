// Stand-in for the range seek bar library the trim screen uses (a Crystal-style two-thumb range bar, not
// served): a bar over [min, max] with two thumbs; with a step set, the selected range keeps that width.
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekbar extends View {

    private float min, max = 100, selectedMin, selectedMax, step;
    private int trackColor = 0xff888888, barColor = 0xff3f51b5, leftThumbColor = 0xff3f51b5,
            rightThumbColor = 0xff3f51b5, leftTextColor = 0xffffffff, rightTextColor = 0xffffffff;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean draggingLeft;
    private RangeSeekbarListener listener;

    public RangeSeekbar(Context context) {
        super(context);
    }

    public void setMinValue(float value) { min = value; }
    public void setMaxValue(float value) { max = value; }
    public void setSelectedMinValue(float value) { selectedMin = value; }
    public void setSelectedMaxValue(float value) { selectedMax = value; }
    public void setTrackColor(int color) { trackColor = color; }
    public void setBarColor(int color) { barColor = color; }
    public void setLeftThumbColor(int color) { leftThumbColor = color; }
    public void setRightThumbColor(int color) { rightThumbColor = color; }
    public void setLeftTextColor(int color) { leftTextColor = color; }
    public void setRightTextColor(int color) { rightTextColor = color; }
    /** The library's thumb count; this bar always has its two thumbs. */
    public void setStepCount(int count) { }
    /** Fixed width of the selected range (0: the thumbs move alone). */
    public void setStep(float value) { step = value; }

    public void setOnRangeSeekbarChangeListener(RangeSeekbarListener listener) {
        this.listener = listener;
    }

    /** Brings the selection into [min, max] and redraws. */
    public void apply() {
        select(selectedMin, selectedMax, true);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthSpec), resolveSize(height, heightSpec));
    }

    private float radius() { return getHeight() / 4f; }

    private float toX(float value) {
        float r = radius();
        return r + (max > min ? (value - min) / (max - min) : 0) * (getWidth() - 2 * r);
    }

    private float toValue(float x) {
        float r = radius();
        float f = Math.max(0, Math.min(1, (x - r) / Math.max(1, getWidth() - 2 * r)));
        return min + f * (max - min);
    }

    private void select(float low, float high, boolean keepLow) {
        if (step > 0) {
            float width = Math.min(step, max - min);
            if (keepLow) {
                low = Math.max(min, Math.min(low, max - width));
                high = low + width;
            } else {
                high = Math.min(max, Math.max(high, min + width));
                low = high - width;
            }
        } else {
            low = Math.max(min, Math.min(low, high));
            high = Math.min(max, Math.max(high, low));
        }
        selectedMin = low;
        selectedMax = high;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = toValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingLeft = Math.abs(event.getX() - toX(selectedMin)) <= Math.abs(event.getX() - toX(selectedMax));
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    select(value, selectedMax, true);
                } else {
                    select(selectedMin, value, false);
                }
                if (listener != null) {
                    listener.onRangeChanged(selectedMin, selectedMax);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, r = radius();
        paint.setStrokeWidth(r / 2);
        paint.setColor(trackColor);
        canvas.drawLine(toX(min), cy, toX(max), cy, paint);
        paint.setColor(barColor);
        canvas.drawLine(toX(selectedMin), cy, toX(selectedMax), cy, paint);
        paint.setTextSize(r);
        paint.setTextAlign(Paint.Align.CENTER);
        float[] values = {selectedMin, selectedMax};
        int[] thumbColors = {leftThumbColor, rightThumbColor}, textColors = {leftTextColor, rightTextColor};
        for (int i = 0; i < 2; i++) {
            paint.setColor(thumbColors[i]);
            canvas.drawCircle(toX(values[i]), cy, r, paint);
            paint.setColor(textColors[i]);
            canvas.drawText(String.valueOf((int) values[i] / 1000) + "s", toX(values[i]), cy - r * 1.2f, paint);
        }
    }
}
