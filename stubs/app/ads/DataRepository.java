// Stand-in for the repository of a Room-style database that DeferredQuery queries.
package app.ads;

public class DataRepository {
    public Database database;

    public interface Database {
        void ensureOpen();

        Dao dao();
    }

    public interface Dao {
        Object query(String key, String tag, String extra);
    }
}
