// Stand-in for the owner of the stored loaders that CacheClearTask releases.
package app.ads;

import android.util.SparseArray;

public class LoaderOwner {
    public final SparseArray<Releasable> loaders = new SparseArray<>();
}
