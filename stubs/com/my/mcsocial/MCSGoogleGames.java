// Stand-in for the social sign-in library's Google Games network (network 7 of the wrapper). It
// needs Google Play services on the device, as the PackageManager of the context given to init
// tells, and keeps the attached game activity for resolving a problem with it.
package com.my.mcsocial;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

public class MCSGoogleGames extends MCSocial
{
    static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final int ERROR_SERVICE_MISSING = 3;
    private static final String TAG = "MCSGoogleGames";
    private static final MCSGoogleGames sInstance = new MCSGoogleGames();

    Activity mGameActivity;

    private MCSGoogleGames() {super("googlegames");}

    public static MCSGoogleGames instance() {return sInstance;}

    public void attachGameActivity(Activity activity)
    {
        mGameActivity = activity;
        Log.d(TAG, "Attached " + activity.getClass().getSimpleName());
    }

    public void detachGameActivity()
    {
        Log.d(TAG, "Detached " + mGameActivity.getClass().getSimpleName());
        mGameActivity = null;
    }

    @Override
    MCSocialException loginProblem()
    {
        try
        {
            sContext.getPackageManager().getPackageInfo(PLAY_SERVICES_PACKAGE, 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return new MCSGoogleConnectionException(ERROR_SERVICE_MISSING, "Google Play services is not installed", true);
        }
        MCSocialException problem = super.loginProblem();
        return problem == null ? null : new MCSGoogleConnectionException(problem.getCode(), problem.getMessage(), false);
    }
}
