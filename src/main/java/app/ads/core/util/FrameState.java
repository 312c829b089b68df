package app.ads.core.util;

/**
 * Where one photo of a magic effect sits on one frame (a line of the effect's data&lt;i&gt;.txt):
 * its size in percent of the photo's fitted size, its centre in video pixels, its rotation in
 * degrees and its opacity in percent (-1: unchanged).
 */
public class FrameState {

    public final float scale, x, y, rotation, alpha;

    public FrameState(float scale, float x, float y, float rotation) {
        this(scale, x, y, rotation, -1f);
    }

    public FrameState(float scale, float x, float y, float rotation, float alpha) {
        this.scale = scale;
        this.x = x;
        this.y = y;
        this.rotation = rotation;
        this.alpha = alpha;
    }
}
