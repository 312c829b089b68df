package app.common.core.util;

import android.content.Context;

/**
 * Holds the context whose permissions the caller checks.
 */
public class PermissionHelper {
    public final Context context;

    public PermissionHelper(Context context) {
        this.context = context;
    }
}
