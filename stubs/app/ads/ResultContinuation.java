// Stand-in for Firebase's Continuation: run when a task completes.
package app.ads;

import app.internal.core.common.RemoteConfigResult;

public interface ResultContinuation {
    Object invoke(RemoteConfigResult task);
}
