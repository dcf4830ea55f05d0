package com.ironsource.sdk.admob.manifestlib;

public final class R {
   private R() {
   }
}
