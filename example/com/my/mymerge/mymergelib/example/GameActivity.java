// Example host: an Activity standing for the game's activity. It creates the plug-in through the
// game's plug-in interface and forwards its lifecycle to it.
package com.my.mymerge.mymergelib.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.my.mymerge.mymergelib.plugins.ActivityPlugin;

import games.my.heart.plugininterface.IActivityPlugin;

public class GameActivity extends Activity
{
    /**
     * One plug-in per activity object, made at construction, so it already exists when onCreate
     * forwards to it.
     */
    private final IActivityPlugin mPlugin = new ActivityPlugin();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Each forwarding hook runs after super, so the plug-in sees the activity once its own
        // step for that hook is done.
        mPlugin.onActivityCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        mPlugin.onActivityStart(this);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        mPlugin.onActivityStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        mPlugin.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy()
    {
        // Here the order is reversed: the plug-in hears of the destroy before super.onDestroy,
        // while the activity is still intact.
        mPlugin.onActivityDestroy(this);
        super.onDestroy();
    }
}
