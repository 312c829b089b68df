package app.ads;

import android.view.View;

/**
 * Views whose height full-screen panels leave free (the banner area): the face download dialog
 * reads container, the effect gallery current. Nothing in the app sets them, so both stay null
 * and the panels take the whole height.
 */
public class LayoutHolder {

    public static View container;

    public static View current;
}
