/*
 * Releases the current resource of a loader state and clears that reference, then releases each
 * loader held in the owner's collection.
 */
package app.ads;

public final class CacheClearTask implements Runnable {
    public final LoaderOwner owner;
    public final LoaderState state;

    public CacheClearTask(LoaderOwner owner, LoaderState state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        LoaderState state = this.state;
        Releasable current = state.current;
        if (current != null) {
            current.release();
            state.current = null;
        }
        // The size is read once, so the loop assumes the collection does not change while its
        // loaders are released.
        int size = this.owner.loaders.size();
        for (int i = 0; i < size; i++) {
            this.owner.loaders.valueAt(i).release();
        }
    }
}
