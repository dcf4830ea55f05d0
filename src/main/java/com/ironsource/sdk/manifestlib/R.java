package com.ironsource.sdk.manifestlib;

public final class R {
   private R() {
   }
}
