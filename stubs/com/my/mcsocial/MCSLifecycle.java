// Stand-in for the social sign-in library's lifecycle hooks: each event is written to the log.
package com.my.mcsocial;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public final class MCSLifecycle
{
    private static final String TAG = "MCSLifecycle";

    private MCSLifecycle() {}

    public static void onCreate(Activity activity) {Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());}

    public static void onStart(Activity activity) {Log.d(TAG, "onStart " + activity.getClass().getSimpleName());}

    public static void onStop(Activity activity) {Log.d(TAG, "onStop " + activity.getClass().getSimpleName());}

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Log.d(TAG, "onActivityResult " + activity.getClass().getSimpleName() + " request " + requestCode + " result " + resultCode);
    }
}
