/*
 * Supplies an immutable empty set from get, after a not-null check that cannot fail for it; the
 * module argument is not kept.
 */
package app.ads;

import java.util.Collections;
import java.util.Set;

public final class EmptySetProvider implements Provider {
    public EmptySetProvider(AppModule module) {
    }

    @Override
    public final Object get() {
        Set emptySet = Collections.emptySet();
        SdkUtils.checkNotNull(emptySet, "Cannot return null from a non-@Nullable @Provides method");
        return emptySet;
    }
}
