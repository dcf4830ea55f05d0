/*
 * Logs app events and purchases through one shared AppEventsLogger that Init creates lazily, after
 * making sure the Facebook SDK is initialized. Every logging call does nothing until Init has run.
 * A null parameter Bundle selects the SDK overload that takes no parameters.
 */
package com.my.mymerge.mymergelib.wrappers;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookEventsWrapper
{
    private static AppEventsLogger mLogger;

    public static void Init(Context context)
    {
        // Only the first call creates the logger; later calls keep it and ignore their context.
        if (mLogger == null)
        {
            if(!FacebookSdk.isInitialized()){
                FacebookSdk.fullyInitialize();
            }
            mLogger = AppEventsLogger.newLogger(context);
        }
    }

    /**
     * Gives callers an empty Bundle to fill and pass to the logging methods.
     */
    public static Bundle GetBundle(){
        return  new Bundle();
    }

    public static void LogEvent(String eventName, Bundle params)
    {
        if (mLogger == null)
            return;

        if (params != null)
            mLogger.logEvent(eventName, params);
        else
            mLogger.logEvent(eventName);
    }

    public static void LogEventWithValue(String eventName, Bundle params, double valueToSum)
    {
        if (mLogger == null)
            return;

        if (params != null)
            mLogger.logEvent(eventName, valueToSum, params);
        else
            mLogger.logEvent(eventName, valueToSum);
    }

    public static void LogPurchase(double amount, String currency)
    {
        if (mLogger == null)
            return;

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // currency, and this method does not catch it.
        mLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency));
    }

    public static void LogPurchaseWithParameters(double amount, String currency, Bundle params)
    {
        if (mLogger == null)
            return;

        mLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency), params);
    }
}
