/*
 * Reads the cache entry for the request's key and returns it as a CacheRecord.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class InfoCallable implements Callable {
    public final CacheRequest request;

    public InfoCallable(CacheRequest request) {
        this.request = request;
    }

    @Override
    public final Object call() {
        CacheRecord record;
        if (!this.request.store.contains(this.request.key)) {
            // A key not in the store yields a record whose five fields are all null.
            record = new CacheRecord(null, null, null, null, null);
        } else {
            String cacheData = this.request.store.getData(this.request.key);
            if (cacheData == null) {
                // For a key that is present, each missing part becomes "", so a null field can
                // only mean the key was absent.
                cacheData = "";
            }

            String status = this.request.store.getStatus(this.request.key);
            if (status == null) {
                status = "";
            }

            String contentType = this.request.store.getContentType(this.request.key);
            if (contentType == null) {
                contentType = "";
            }

            String headers = this.request.store.getHeader(this.request.key);
            if (headers == null) {
                headers = "";
            }

            // The timeout flag value is attached only when status is exactly "TIME_OUT"; otherwise
            // the fifth field is null.
            record = new CacheRecord(cacheData, status, contentType, headers, "TIME_OUT".equals(status) ? AppComponents.instance.flags.get(ConfigKeys.TIMEOUT) : null);
        }
        return record;
    }
}
