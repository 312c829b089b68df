package app.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.AsyncTask;

import app.ads.core.util.FrameState;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Makes the saved video of a magic effect: execute(source mp4, target mp4, width, height, bit rate).
 * Each frame's layer is drawn as the editor's preview places its views (the user's photos from
 * EncodeSettings.bitmaps by EncodeSettings.photoFrames, the overlay, then the effect's d&lt;f&gt;.png),
 * written as a PNG, and ffmpeg lays the layers over the source video, keeping its sound (the music).
 */
public class EncodeTask extends AsyncTask<Object, Void, Boolean> {

    private final EncodeListener listener;

    public EncodeTask(Context context, EncodeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected Boolean doInBackground(Object... args) {
        int width = (Integer) args[2], height = (Integer) args[3];
        File layers = new File(EffectLogger.getOutputPath("layers"));
        EffectViewFactory.deleteRecursive(layers);
        layers.mkdirs();
        Bitmap layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        int[] alphas = new int[EncodeSettings.photoCount];
        Arrays.fill(alphas, 255);
        try {
            for (int f = 0; f < EncodeSettings.frameCount; f++) {
                layer.eraseColor(0);
                drawFrame(canvas, f, width, height, alphas);
                try (FileOutputStream out = new FileOutputStream(new File(layers, "o" + f + ".png"))) {
                    layer.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (Exception e) {
            return false;
        }
        String[] command = {"-i", (String) args[0], "-framerate", "30", "-i", layers + "/o%d.png",
                "-filter_complex", "[0:v]scale=" + width + ":" + height + ",setsar=1[v];"
                + "[v][1:v]overlay=eof_action=repeat,format=yuv420p[out]",
                "-map", "[out]", "-map", "0:a?", "-c:a", "copy", "-c:v", "libx264",
                "-b:v", String.valueOf(args[4]), (String) args[1]};
        final int[] returnCode = {1};
        final CountDownLatch done = new CountDownLatch(1);
        FfmpegRunner.executeAsync(command, new EncodeCallback() {
            @Override
            public void onComplete(long executionId, int rc) {
                returnCode[0] = rc;
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            return false;
        }
        EffectViewFactory.deleteRecursive(layers);
        return returnCode[0] == 0;
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        listener.onFinish(isSuccess);
    }

    /** Frame f (30 per second) of the editor's preview, in video pixels scaled to width x height. */
    private static void drawFrame(Canvas canvas, int f, int width, int height, int[] alphas) {
        String effectDir = EffectLogger.getEffectDir(EncodeSettings.sourceLink);
        String infor = effectDir + "/infor.txt";
        float kx = (float) width / EncodeSettings.videoWidth, ky = (float) height / EncodeSettings.videoHeight;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        for (int i = 0; i < EncodeSettings.photoCount; i++) {
            try {
                FrameState s = (FrameState) EncodeSettings.photoFrames.get(i).get(f);
                float ratio = (float) ActivityTransitionHelper.getPhotoWidth(i + 1, infor)
                        / ActivityTransitionHelper.getPhotoHeight(i + 1, infor);
                // the photo's box: its slot's shape fitted to the video's shorter side, scaled by s.scale %
                float w = (width < height ? width : height * ratio) * s.scale / 100;
                float h = (width < height ? width / ratio : height) * s.scale / 100;
                if (s.alpha != -1) {
                    alphas[i] = (int) (255 * s.alpha / 100);
                }
                paint.setAlpha(alphas[i]);
                canvas.save();
                canvas.rotate(s.rotation, s.x * kx, s.y * ky);
                drawFitted(canvas, EncodeSettings.bitmaps.get(i), s.x * kx - w / 2, s.y * ky - h / 2, w, h, paint);
                canvas.restore();
            } catch (Exception e) {
                // as in the preview, a photo with no place on this frame is left out
            }
        }
        paint.setAlpha(255);
        if (ActivityTransitionHelper.hasOverlay(infor)) {
            drawFitted(canvas, BitmapFactory.decodeFile(EffectLogger.getOverlayPath(EncodeSettings.sourceLink)), 0, 0, width, height, paint);
        }
        String picture = effectDir + "/data/d" + f;
        Bitmap frame = BitmapFactory.decodeFile(picture + ".png");
        drawFitted(canvas, frame != null ? frame : BitmapFactory.decodeFile(picture + ".jpg"), 0, 0, width, height, paint);
    }

    /** Draws the bitmap as an ImageView does (fit centre) in the box at (left, top) of w x h. */
    private static void drawFitted(Canvas canvas, Bitmap bitmap, float left, float top, float w, float h, Paint paint) {
        if (bitmap == null) {
            return;
        }
        float fit = Math.min(w / bitmap.getWidth(), h / bitmap.getHeight());
        float bw = bitmap.getWidth() * fit, bh = bitmap.getHeight() * fit;
        canvas.drawBitmap(bitmap, null, new RectF(left + (w - bw) / 2, top + (h - bh) / 2,
                left + (w + bw) / 2, top + (h + bh) / 2), paint);
    }
}
