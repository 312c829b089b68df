// Stand-in for GMS ads' holder of an ad response, whose value ResponseConsumer hands on.
package app.ads;

public class ResponseSource {
    public Object value;
}
