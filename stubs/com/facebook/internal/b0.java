// Stand-in for the Facebook SDK's internal check that the SDK is initialised (com.facebook.internal.b0.c(),
// called before reading the SDK's application context): the stand-in SDK needs no initialising, so it passes.
package com.facebook.internal;

public class b0 {

    public static void c() {
    }
}
