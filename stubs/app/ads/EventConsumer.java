// Stand-in for GMS ads' consumer of events, which ResponseConsumer implements.
package app.ads;

public interface EventConsumer {
    void accept(Object event);
}
