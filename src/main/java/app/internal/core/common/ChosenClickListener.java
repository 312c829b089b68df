package app.internal.core.common;

import android.app.Activity;

/** After a photo was taken out of a picker's chosen list: its lists and count follow. */
public class ChosenClickListener extends PhotoClickListener {

    public ChosenClickListener(Activity host) {
        super(host);
    }
}
