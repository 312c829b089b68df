// Stand-in for Firebase Analytics internals: the consent settings' owner, which tells listeners of changes.
package app.ads;

public class ConsentController {
    public TaskHost core;

    public void notifyChanged() {
    }
}
