// Stand-in for Firebase Cloud Messaging: with no messaging server, a topic subscription has nothing to
// register with and completes successfully (asynchronously, as the SDK's task does).
package com.google.firebase.messaging;

import app.internal.core.common.RemoteConfigResult;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public RemoteConfigResult<Void> subscribeToTopic(String topic) {
        return RemoteConfigResult.success(null);
    }
}
