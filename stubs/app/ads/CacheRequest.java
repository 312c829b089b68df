// Stand-in for Google Mobile Ads SDK internals: a request for one entry of the ad cache.
package app.ads;

public class CacheRequest {
    public Store store;
    public String key;

    /** The ad cache's store of entries. */
    public interface Store {
        boolean contains(String key);

        String getData(String key);

        String getStatus(String key);

        String getContentType(String key);

        String getHeader(String key);
    }
}
