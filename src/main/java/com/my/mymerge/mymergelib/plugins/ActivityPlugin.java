/*
 * Forwards the host activity's lifecycle events to MCSocialWrapper. On creation it first stores
 * the activity in CommonUtils for its device queries, then hands it to the wrapper. The wrapper
 * keeps its own reference until destroy, so the later events pass no activity and only relay their
 * codes.
 */
package com.my.mymerge.mymergelib.plugins;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.my.mymerge.mymergelib.utils.CommonUtils;
import com.my.mymerge.mymergelib.wrappers.MCSocialWrapper;

import games.my.heart.plugininterface.IActivityPlugin;

public class ActivityPlugin implements IActivityPlugin
{
    @Override
    public void onActivityCreate(final Activity activity, Bundle savedInstanceState)
    {
        // Must run before any CommonUtils query, because those queries return fixed fallback
        // values until an activity is stored.
        CommonUtils.Init(activity);
        MCSocialWrapper.onCreate(activity);
    }
    @Override
    public void onActivityDestroy(final Activity activity)
    {
        MCSocialWrapper.onDestroy();
    }
    @Override
    public void onActivityStart(final Activity activity)
    {
        MCSocialWrapper.onStart();
    }
    @Override
    public void onActivityStop(final Activity activity)
    {
        MCSocialWrapper.onStop();
    }
    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data)
    {
        MCSocialWrapper.onActivityResult(requestCode, resultCode, data);
    }
}
