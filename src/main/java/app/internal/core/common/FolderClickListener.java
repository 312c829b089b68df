package app.internal.core.common;

import android.app.Activity;

/** After a folder tap in a photo picker: its lists show the new current folder. */
public class FolderClickListener extends PhotoClickListener {

    public FolderClickListener(Activity host) {
        super(host);
    }
}
