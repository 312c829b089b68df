/*
 * Runs a queued batch of item animations: each ItemInfo goes to the animator's runAnimation, then
 * the batch list is emptied and removed from the animator's pendingBatches.
 */
package app.ads;

import java.util.ArrayList;

public class BatchRemoveTask implements Runnable {
    public final ListItemAnimator animator;
    public final ArrayList<ListItemAnimator.ItemInfo> items;

    public BatchRemoveTask(ListItemAnimator animator, ArrayList<ListItemAnimator.ItemInfo> items) {
        this.animator = animator;
        this.items = items;
    }

    @Override // java.lang.Runnable
    public void run() {
        for (ListItemAnimator.ItemInfo itemInfo : this.items) {
            this.animator.runAnimation(itemInfo);
        }
        this.items.clear();
        this.animator.pendingBatches.remove(this.items);
    }
}
