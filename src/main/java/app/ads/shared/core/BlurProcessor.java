package app.ads.shared.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/** Shows a blurred copy of a bitmap (box blur of the set radius, on a copy at most 256 px wide) in an ImageView. */
public class BlurProcessor {

    public Bitmap sourceBitmap;
    /** Whether into() blurs; otherwise it shows the bitmap as it is. */
    public boolean enabled;
    private int radius = 1;

    public BlurProcessor(Context context) {
    }

    public void setRadius(int radius) {
        this.radius = Math.max(1, radius);
    }

    public void into(ImageView view) {
        if (sourceBitmap == null) {
            return;
        }
        if (!enabled) {
            view.setImageBitmap(sourceBitmap);
            return;
        }
        float scale = Math.min(1f, 256f / sourceBitmap.getWidth());
        int w = Math.max(1, Math.round(sourceBitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(sourceBitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(sourceBitmap, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = pass(pass(pixels, w, h, 1, w), w, h, w, 1);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        view.setImageBitmap(out);
    }

    /** One box-blur pass along rows (step 1) or columns (step w). */
    private int[] pass(int[] in, int w, int h, int step, int lineStep) {
        int[] out = new int[in.length];
        int lines = step == 1 ? h : w;
        int length = step == 1 ? w : h;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}
