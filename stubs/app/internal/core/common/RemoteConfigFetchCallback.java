// Stand-in for Firebase's OnCompleteListener (this app names it RemoteConfigFetchCallback).
package app.internal.core.common;

public interface RemoteConfigFetchCallback<T> {
    void onFetchComplete(RemoteConfigResult<T> result);
}
