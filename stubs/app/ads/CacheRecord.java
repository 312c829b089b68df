// Stand-in for Google Mobile Ads SDK internals: one entry of the ad cache.
package app.ads;

public class CacheRecord {
    public final String data;
    public final String status;
    public final String contentType;
    public final String header;
    public final Long timeout;

    public CacheRecord(String data, String status, String contentType, String header, Long timeout) {
        this.data = data;
        this.status = status;
        this.contentType = contentType;
        this.header = header;
        this.timeout = timeout;
    }
}
