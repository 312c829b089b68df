// Stand-in for the list item animator (AndroidX DefaultItemAnimator's role) whose queued batches
// BatchRemoveTask starts.
package app.ads;

import java.util.ArrayList;

public abstract class ListItemAnimator {
    /** Batches of item animations waiting to start. */
    public final ArrayList<ArrayList<ItemInfo>> pendingBatches = new ArrayList<>();

    /** Starts the animation of one item. */
    public abstract void runAnimation(ItemInfo item);

    /** One item's animation: type only. */
    public static class ItemInfo {
    }
}
