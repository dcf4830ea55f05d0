// Stand-in for the Facebook SDK's entry point, which is not in this repository: it only remembers
// whether the SDK has been initialized.
package com.facebook;

public final class FacebookSdk
{
    private static boolean sInitialized = false;

    public static boolean isInitialized() {return sInitialized;}

    public static void fullyInitialize() {sInitialized = true;}
}
