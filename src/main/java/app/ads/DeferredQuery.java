/*
 * Callable that runs one DAO query with a key, tag and extra string against the repository's
 * database, on whatever thread calls it.
 */
package app.ads;

import java.util.concurrent.Callable;

public final class DeferredQuery implements Callable {
    public final DataRepository repository;
    public final String key;
    public final String tag;
    public final String extra;

    public DeferredQuery(DataRepository repository, String key, String tag, String extra) {
        this.repository = repository;
        this.key = key;
        this.tag = tag;
        this.extra = extra;
    }

    @Override
    public final Object call() {
        // The database must be open before dao() is used, so ensureOpen always runs first.
        this.repository.database.ensureOpen();
        return this.repository.database.dao().query(this.key, this.tag, this.extra);
    }
}
