package com.ironsource.sdk.unity.manifestlib;

public final class R {
   private R() {
   }
}
