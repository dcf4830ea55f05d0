/*
 * Checks that FacebookEventsWrapper passes events and purchases to one AppEventsLogger made by
 * Init. The log lines that AppEventsLogger writes under its tag serve as the record of what
 * arrived, in order. setUp sets the wrapper's static mLogger back to null, so each test starts
 * with no logger.
 */
package com.my.mymerge.mymergelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import com.my.mymerge.mymergelib.wrappers.FacebookEventsWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FacebookEventsWrapperTest
{
    /**
     * The application context; its package name is what the expected line New logger for ...
     * shows.
     */
    private final Context mContext = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException
    {
        StaticState.reset(FacebookEventsWrapper.class, "mLogger");
        ShadowLog.clear();
    }

    private static List<String> loggerEvents()
    {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppEventsLogger"))
            events.add(item.msg);
        return events;
    }

    private static Bundle levelBundle()
    {
        Bundle params = FacebookEventsWrapper.GetBundle();
        params.putInt("level", 3);
        return params;
    }

    @Test
    public void eventsReachOneLoggerAfterInit()
    {
        // Logged before Init, so it is expected to be dropped: no line for it appears.
        FacebookEventsWrapper.LogEvent("early", null);
        FacebookEventsWrapper.Init(mContext);
        // A second Init is expected to keep the first logger, so only one New logger line appears.
        FacebookEventsWrapper.Init(mContext);
        FacebookEventsWrapper.LogEvent("level_achieved", levelBundle());
        FacebookEventsWrapper.LogEvent("tutorial", null);
        FacebookEventsWrapper.LogEventWithValue("spent", levelBundle(), 2.5);
        // The value is passed on as a double, so 4 shows as 4.0; a null Bundle is expected to
        // select the overloads without parameters.
        FacebookEventsWrapper.LogEventWithValue("earned", null, 4);

        assertEquals(List.of("New logger for com.my.mymerge.mymergelib", "Event level_achieved Bundle[{level=3}]",
                "Event tutorial", "Event spent value 2.5 Bundle[{level=3}]", "Event earned value 4.0"), loggerEvents());
    }

    @Test
    public void purchasesReachTheLoggerWithAmountAndCurrency()
    {
        FacebookEventsWrapper.Init(mContext);
        FacebookEventsWrapper.LogPurchase(9.99, "USD");
        FacebookEventsWrapper.LogPurchaseWithParameters(1.5, "EUR", levelBundle());
        // An unknown currency code is expected to throw IllegalArgumentException and to log
        // nothing.
        assertThrows(IllegalArgumentException.class, () -> FacebookEventsWrapper.LogPurchase(1, "GOLD"));

        // The expected text 9.99 holds only if the double becomes a BigDecimal through its
        // shortest decimal form; new BigDecimal(9.99) would print the exact binary value with many
        // more digits.
        assertEquals(List.of("New logger for com.my.mymerge.mymergelib", "Purchase 9.99 USD",
                "Purchase 1.5 EUR Bundle[{level=3}]"), loggerEvents());
    }
}
