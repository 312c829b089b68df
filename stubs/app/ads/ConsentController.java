// Stand-in for Firebase Analytics internals: the consent settings' owner, which tells listeners of changes.
package app.ads;

public class ConsentController {
    public final TaskHost core;
    public int changeCount;

    public ConsentController(TaskHost core) {
        this.core = core;
    }

    public void notifyChanged() {
        changeCount++;
    }
}
