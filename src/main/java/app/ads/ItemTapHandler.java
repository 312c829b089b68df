package app.ads;

/** Hook called when a row of the Lyrical screen's language list is tapped; it does nothing more. */
public class ItemTapHandler {

    public static void onTap() {
    }
}
