/*
 * Answers device questions (requested orientation, display rotation, installed package version)
 * through one static activity reference set by Init. Every query first checks that reference and
 * returns a fixed fallback when Init has not run. The orientation query reuses the rotation query
 * for landscape.
 */
package com.my.mymerge.mymergelib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

public class CommonUtils
{
    public static void Init(Activity activity) {mCurrentActivity = activity;}

    /**
     * Without an activity the result is 0, which differs from the -1 returned for any unlisted
     * requested orientation, such as a sensor-driven one.
     */
    public static int getAndroidOrientation()
    {
        if (mCurrentActivity != null)
        {
            int orientation = mCurrentActivity.getRequestedOrientation();
            switch (orientation)
            {
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    return 1; //portrait
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    // Plain landscape defers to the live display rotation. For example, a display
                    // rotated 90 degrees yields 3 here, while reverse landscape always yields 4
                    // without consulting the display.
                    return getAndroidRotation();
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    return 4;
                default:
                    return -1;
            }
        }
        return 0;
    }

    /**
     * Maps the default display's rotation to the same code space as getAndroidOrientation. With no
     * activity it returns -1, unlike the 0 that getAndroidOrientation returns in that case.
     */
    public static int getAndroidRotation()
    {
        if (mCurrentActivity != null)
        {
            Display display = ((WindowManager) mCurrentActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            switch (display.getOrientation())
            {
                case Surface.ROTATION_0:
                    return 1;
                case Surface.ROTATION_90:
                    return 3;
                case Surface.ROTATION_180:
                    return 2;
                case Surface.ROTATION_270:
                    return 4;
                default:
                    return -1;
            }
        }
        return -1;
    }

    /**
     * Returns 0 without an activity. It returns -1 when the package is missing or disabled, so
     * callers cannot tell those two cases apart.
     */
    public static int getPackageVersion(String packageId)
    {
        if (mCurrentActivity == null)
            return 0;

        PackageManager pm = mCurrentActivity.getPackageManager();
        try
        {
            int versionCode = pm.getPackageInfo(packageId, 0).versionCode;
            // A negative version code is returned before the enabled check, so it passes through
            // even for a disabled package.
            if (versionCode < 0)
                return versionCode;

            if (pm.getApplicationInfo(packageId, 0).enabled)
                return versionCode;

            return -1;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return -1;
        }
    }

    private static Activity mCurrentActivity = null;
}
