// Stand-in for GMS ads' handler of an ad response, which ResponseConsumer calls.
package app.ads;

public interface ResponseHandler {
    void handle(Object response);
}
