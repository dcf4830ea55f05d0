// Stand-in for the social sign-in library's Google helper: resolving a service problem opens the
// store's page for Google Play services from the attached game activity.
package com.my.mcsocial;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MCSGooglePlus
{
    private MCSGooglePlus() {}

    public static void tryResolveServiceProblem(MCSGoogleConnectionException exception)
    {
        Activity activity = MCSGoogleGames.instance().mGameActivity;
        if (activity == null)
            return;
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + MCSGoogleGames.PLAY_SERVICES_PACKAGE)));
    }
}
