package app.ads;

import android.view.View;

/** Taps on a face template row: the view tapped (mainimage or btnapply) and the row. */
public interface FaceClickListener {
    void onFaceClick(View view, int position);
}
