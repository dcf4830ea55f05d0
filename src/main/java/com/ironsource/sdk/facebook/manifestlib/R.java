package com.ironsource.sdk.facebook.manifestlib;

public final class R {
   private R() {
   }
}
