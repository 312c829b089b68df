// Stand-in for the analytics event tracker the effect cards fire on every bind (no analytics service
// here): track() sends nothing.
package app.ads;

public class EventTracker {

    public void track() {
    }
}
