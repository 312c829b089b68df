// Stand-in for GMS ads' action run on each listener, which StringPairCallback implements.
package app.ads;

public interface ListenerAction {
    void invoke(Object listener);
}
