/*
 * Checks, on a Robolectric device, that GameActivity's plug-in passes lifecycle events on to the
 * sign-in library only once MCSocialWrapper.Initialize has run, and checks the orientation codes
 * and package versions from CommonUtils. MCSLifecycle and MCSGoogleGames write each event they get
 * to the Android log under their own tags. signInLibraryEvents reads those messages back in order
 * and then clears the log, so each assertion sees only what happened since the previous one. setUp
 * clears the wrapper's static fields and the log before every test, because both outlive a single
 * test in the same process.
 */
package com.my.mymerge.mymergelib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Surface;

import com.my.mymerge.mymergelib.example.GameActivity;
import com.my.mymerge.mymergelib.utils.CommonUtils;
import com.my.mymerge.mymergelib.wrappers.MCSocialWrapper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ActivityPluginTest
{
    @Before
    public void setUp() throws ReflectiveOperationException
    {
        // These four static fields keep their values from one test to the next; StaticState sets
        // the boolean ones to false and the others to null.
        StaticState.reset(MCSocialWrapper.class, "mInitialized", "mInitializationRequested", "mCreateCalled", "mActivity");
        ShadowLog.clear();
    }

    /** What reached the sign-in library's lifecycle and Google Games, since the last call. */
    private static List<String> signInLibraryEvents()
    {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            if (item.tag.equals("MCSLifecycle") || item.tag.equals("MCSGoogleGames"))
                events.add(item.msg);
        ShadowLog.clear();
        return events;
    }

    @Test
    public void lifecycleReachesTheSignInLibraryOnlyOnceInitialized()
    {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create().start().stop();
        // The test expects version 1 for the app's own package under Robolectric.
        assertEquals(1, CommonUtils.getPackageVersion(game.get().getPackageName()));
        // Before Initialize, even a full create, start and stop must reach neither MCSLifecycle
        // nor MCSGoogleGames.
        assertEquals(List.of(), signInLibraryEvents());

        // From here on, events are expected to reach the library, including a catch-up for the
        // activity whose onCreate already ran.
        MCSocialWrapper.Initialize();
        Intent request = new Intent("pick");
        game.get().startActivityForResult(request, 5);
        // receiveResult delivers the answer to onActivityResult, which GameActivity forwards with
        // request code 5; RESULT_OK is -1, hence result -1 in the expected message.
        shadowOf(game.get()).receiveResult(request, Activity.RESULT_OK, null);
        game.restart().stop().destroy();
        // The onCreate and attach are expected ahead of the result even though onCreate ran before
        // Initialize; restart then gives onStart, stop gives onStop and destroy gives the detach.
        assertEquals(List.of("onCreate GameActivity", "Attached GameActivity", "onActivityResult GameActivity request 5 result -1",
                "onStart GameActivity", "onStop GameActivity", "Detached GameActivity"),
                signInLibraryEvents());

        // A second activity created after Initialize is expected to get onCreate and the attach
        // straight away.
        Robolectric.buildActivity(GameActivity.class).create();
        assertEquals(List.of("onCreate GameActivity", "Attached GameActivity"), signInLibraryEvents());
    }

    @Test
    public void initializeBeforeAnyActivityRunsOnCreate()
    {
        MCSocialWrapper.Initialize();
        // With no activity created yet, Initialize alone sends nothing.
        assertEquals(List.of(), signInLibraryEvents());

        Robolectric.buildActivity(GameActivity.class).create();
        assertEquals(List.of("onCreate GameActivity", "Attached GameActivity"), signInLibraryEvents());
    }

    @Test
    public void orientation()
    {
        Activity activity = Robolectric.buildActivity(GameActivity.class).create().get();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The test expects portrait to map to 1.
        assertEquals(1, CommonUtils.getAndroidOrientation());

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The display is rotated by 90 degrees while landscape is requested; the test expects 3
        // for that, and 4 for reverse landscape.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(3, CommonUtils.getAndroidOrientation());

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        assertEquals(4, CommonUtils.getAndroidOrientation());

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // A sensor-driven orientation, none of the fixed ones above, is expected to give -1.
        assertEquals(-1, CommonUtils.getAndroidOrientation());
    }

    @Test
    public void packageVersion()
    {
        Activity activity = Robolectric.buildActivity(GameActivity.class).create().get();
        // Both packages get versionCode 7, yet only the enabled one is expected to report it; the
        // disabled one and the missing one give -1.
        install(activity, "com.example.enabled", true);
        install(activity, "com.example.disabled", false);

        assertEquals(7, CommonUtils.getPackageVersion("com.example.enabled"));
        assertEquals(-1, CommonUtils.getPackageVersion("com.example.disabled"));
        assertEquals(-1, CommonUtils.getPackageVersion("com.example.missing"));
    }

    /**
     * Registers a package with versionCode 7 in Robolectric's package manager; the enabled flag on
     * its ApplicationInfo is what packageVersion varies.
     */
    private static void install(Activity activity, String packageName, boolean enabled)
    {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 7;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = enabled;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }
}
