// Starts the example (see README): Robolectric plays the Android device, GameActivity plays the
// game, and the calls below are those of the game's scripts, made on the main thread.
package com.my.mymerge.mymergelib.example;

import android.os.Bundle;

import com.my.mcsocial.MCSFacebook;
import com.my.mcsocial.MCSUser;
import com.my.mymerge.mymergelib.utils.CommonUtils;
import com.my.mymerge.mymergelib.wrappers.FacebookEventsWrapper;
import com.my.mymerge.mymergelib.wrappers.MCSocialWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HostExample
{
    @Test
    public void run()
    {
        // Sends Robolectric's log output to standard out, so the log lines of the library classes
        // and of the plug-in appear next to the printed results.
        ShadowLog.stream = System.out;
        // create().start() runs onCreate and onStart, which GameActivity forwards to the plug-in
        // before any of the calls below.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).create().start();
        GameActivity activity = game.get();

        System.out.println("getAndroidOrientation: " + CommonUtils.getAndroidOrientation());
        System.out.println("getPackageVersion(" + activity.getPackageName() + "): " + CommonUtils.getPackageVersion(activity.getPackageName()));
        // A package that is not installed; ActivityPluginTest expects -1 for such a name.
        System.out.println("getPackageVersion(com.example.missing): " + CommonUtils.getPackageVersion("com.example.missing"));

        FacebookEventsWrapper.Init(activity);
        Bundle params = FacebookEventsWrapper.GetBundle();
        params.putInt("level", 3);
        FacebookEventsWrapper.LogEvent("level_achieved", params);

        // Puts account 1001, with 1002 as its friend, on the device; without an account, a
        // Facebook login fails with code 1.
        MCSFacebook.instance().setDeviceAccount(new MCSUser("1001", "Ann Marie Lee", 30), new MCSUser("1002", "Bob Stone", 31));
        // Must come before login: MCSocialWrapperTest expects a login made earlier to fail with
        // Not initialized.
        MCSocialWrapper.Initialize();
        // Network 1 is Facebook, as in MCSocialWrapperTest.
        MCSocialWrapper.login(1, (isSuccess, errorCode, message) ->
                System.out.println("login: isSuccess=" + isSuccess + " errorCode=" + errorCode + " message=" + message));
        MCSocialWrapper.getProfile(1, (isSuccess, data, errorCode, message) ->
                System.out.println("getProfile: isSuccess=" + isSuccess + " data=" + data + " errorCode=" + errorCode + " message=" + message));

        // Stop and destroy are forwarded to the plug-in as well.
        game.stop().destroy();
    }
}
