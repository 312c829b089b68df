// Stand-in for Firebase Instance ID: the instance id task completes (asynchronously) with a token made
// once per process on this device, since there is no Firebase server to issue one.
package com.google.firebase.iid;

import java.util.UUID;

import app.common.core.util.TokenResult;
import app.internal.core.common.RemoteConfigResult;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public RemoteConfigResult<TokenResult> getInstanceId() {
        return RemoteConfigResult.success(new TokenResult(token));
    }
}
