// Stand-in for the Facebook SDK's app events logger, the client of Facebook's ad-measurement
// service, which no machine here reaches: each event it gets is written to the Android log.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger
{
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger(Context context)
    {
        Log.d(TAG, "New logger for " + context.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {return new AppEventsLogger(context);}

    /**
     * Nothing is queued or flushed here, while the real logger collects events into batches and
     * sends them to Facebook later.
     */
    public void logEvent(String eventName) {Log.d(TAG, "Event " + eventName);}

    public void logEvent(String eventName, Bundle parameters) {Log.d(TAG, "Event " + eventName + " " + parameters);}

    public void logEvent(String eventName, double valueToSum) {Log.d(TAG, "Event " + eventName + " value " + valueToSum);}

    public void logEvent(String eventName, double valueToSum, Bundle parameters)
    {
        Log.d(TAG, "Event " + eventName + " value " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency)
    {
        Log.d(TAG, "Purchase " + purchaseAmount + " " + currency.getCurrencyCode());
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters)
    {
        Log.d(TAG, "Purchase " + purchaseAmount + " " + currency.getCurrencyCode() + " " + parameters);
    }
}
