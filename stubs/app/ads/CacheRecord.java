// Stand-in for Google Mobile Ads SDK internals: one entry of the ad cache.
package app.ads;

public class CacheRecord {
    public CacheRecord(String data, String status, String contentType, String header, Long timeout) {
    }
}
