// Stand-in for the Facebook SDK's internal check that the SDK is initialised
// (com.facebook.internal.Validate.sdkInitialized(), called before reading the SDK's application context):
// the stand-in SDK needs no initialising, so it passes.
package com.facebook.internal;

public class Validate {

    public static void sdkInitialized() {
    }
}
