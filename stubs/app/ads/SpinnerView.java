// Stand-in for the loading-spinner library's view (SpinKit-style, not served): an indeterminate ProgressBar
// that shows the drawable it is given (see ProgressDrawable).
package app.ads;

import android.content.Context;
import android.widget.ProgressBar;

public class SpinnerView extends ProgressBar {

    public SpinnerView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
