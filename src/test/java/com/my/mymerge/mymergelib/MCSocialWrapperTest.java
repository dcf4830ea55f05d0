/*
 * Drives MCSocialWrapper's network calls against the com.my.mcsocial classes and turns each
 * callback into one line of text in mResults, with any data also kept in mData. setUp resets the
 * wrapper's static state and logs both networks out. It then puts three Facebook users on the
 * device, the first as the account that signs in and the other two as its friends, and puts no
 * Google Games account there. Finally it creates and starts a GameActivity. The login test shows
 * that a call before Initialize fails with Not initialized, so the other tests call Initialize
 * first, mostly through loginToFacebook.
 */
package com.my.mymerge.mymergelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.my.mcsocial.MCSFacebook;
import com.my.mcsocial.MCSGoogleGames;
import com.my.mcsocial.MCSUser;
import com.my.mymerge.mymergelib.example.GameActivity;
import com.my.mymerge.mymergelib.wrappers.MCSocialWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MCSocialWrapperTest
{
    /**
     * Network ids as the wrapper takes them; the login test shows that 3 is none of them.
     */
    private static final int FACEBOOK = 1;
    private static final int GOOGLE_GAMES = 7;
    /**
     * Expected callback lines in mCallbacks' format: success, error code, message. NOT_LOGGED_IN
     * comes from mDataCallbacks, whose empty data leaves two spaces in a row.
     */
    private static final String NOT_INITIALIZED = "false -1000000 Not initialized";
    private static final String NOT_LOGGED_IN = "false  -1000002 User not authorized";

    private final List<String> mResults = new ArrayList<>();
    private final List<String> mData = new ArrayList<>();
    private final MCSocialWrapper.CommonOperationCallbacks mCallbacks =
            (isSuccess, errorCode, message) -> mResults.add(isSuccess + " " + errorCode + " " + message);
    /**
     * Only whether the data was empty goes into mResults, so random access tokens never enter the
     * compared lines; data must not be null here, or isEmpty throws.
     */
    private final MCSocialWrapper.CommonOperationWithDataCallbacks mDataCallbacks = (isSuccess, data, errorCode, message) ->
    {
        mData.add(data);
        mResults.add(isSuccess + " " + (data.isEmpty() ? "" : "data") + " " + errorCode + " " + message);
    };
    private GameActivity mActivity;

    @Before
    public void setUp() throws ReflectiveOperationException
    {
        StaticState.reset(MCSocialWrapper.class, "mInitialized", "mInitializationRequested", "mCreateCalled", "mActivity");
        MCSFacebook.instance().logout();
        MCSFacebook.instance().setDeviceAccount(new MCSUser("1001", "Ann Marie Lee", 30),
                new MCSUser("1002", "Bob Stone", 31), new MCSUser("1003", "Cat", 32));
        MCSGoogleGames.instance().logout();
        MCSGoogleGames.instance().setDeviceAccount(null);
        // The activity runs onCreate before any test calls Initialize, which is the order a game
        // would use.
        mActivity = Robolectric.buildActivity(GameActivity.class).create().start().get();
    }

    private void loginToFacebook()
    {
        MCSocialWrapper.Initialize();
        MCSocialWrapper.login(FACEBOOK, mCallbacks);
        // Drops the login's own result, so tests compare only what follows.
        mResults.clear();
    }

    private String lastData() {return mData.get(mData.size() - 1);}

    @Test
    public void login()
    {
        MCSocialWrapper.login(FACEBOOK, mCallbacks);
        MCSocialWrapper.Initialize();
        // No network has id 3, so the expected error is -1000001.
        MCSocialWrapper.login(3, mCallbacks);
        MCSocialWrapper.login(FACEBOOK, mCallbacks);
        // Already logged in: no new login starts, so the missing account does not matter.
        MCSFacebook.instance().setDeviceAccount(null);
        MCSocialWrapper.login(FACEBOOK, mCallbacks);
        // After logout a new login is needed, and the account is now null, so the expected result
        // is code 1 with the no-account message.
        MCSFacebook.instance().logout();
        MCSocialWrapper.login(FACEBOOK, mCallbacks);

        assertEquals(List.of(NOT_INITIALIZED, "false -1000001 Can't find network with id 3", "true 0 ", "true 0 ",
                "false 1 No facebook account on the device"), mResults);
    }

    @Test
    public void logout()
    {
        loginToFacebook();
        MCSocialWrapper.logout(FACEBOOK, mCallbacks);
        assertFalse(MCSFacebook.instance().isLoggedIn());
        // The expected line is false 0 with an empty message, and the network must no longer be
        // logged in.
        assertEquals(List.of("false 0 "), mResults);
    }

    @Test
    public void loginState()
    {
        loginToFacebook();
        MCSocialWrapper.getIsLoggedIn(FACEBOOK, mCallbacks);
        // Google Games was never logged in: false with code 0, which is no error.
        MCSocialWrapper.getIsLoggedIn(GOOGLE_GAMES, mCallbacks);
        assertEquals(List.of("true 0 ", "false 0 "), mResults);
    }

    @Test
    public void authInfo() throws JSONException
    {
        loginToFacebook();
        MCSocialWrapper.getAuthInfo(FACEBOOK, mDataCallbacks);

        JSONObject auth = new JSONObject(lastData());
        // The token is a fresh UUID on each login, so it is compared with the network's own
        // session and not with a fixed string.
        assertEquals(MCSFacebook.instance().getAuthInfo().accessToken(), auth.getString("accessToken"));
        assertEquals("1001", auth.getString("socialId"));
        // The session's token secret is null, and the key is expected to be absent rather than
        // present with a null value.
        assertFalse(auth.has("tokenSecret"));
        // MCSocial makes sessions last an hour from login, so the expiry is in the future.
        assertTrue(auth.getLong("expirationDate") > System.currentTimeMillis());
    }

    @Test
    public void profile() throws JSONException
    {
        MCSocialWrapper.Initialize();
        MCSocialWrapper.getProfile(FACEBOOK, mDataCallbacks);
        // Initialized but not logged in: code -1000002 and no data.
        assertEquals(List.of(NOT_LOGGED_IN), mResults);

        loginToFacebook();
        MCSocialWrapper.getProfile(FACEBOOK, mDataCallbacks);
        assertEquals(List.of("true data 0 "), mResults);
        JSONObject profile = new JSONObject(lastData());
        assertEquals("1001", profile.getString("socialId"));
        assertEquals("Ann Marie Lee", profile.getString("displayName"));
        // The middle name is the words between the first and the last word of the full name; a
        // three-word name gives its second word.
        assertEquals("Marie", profile.getString("middleName"));
        assertEquals(30, profile.getInt("age"));
        // avatar256 is the avatar asked for at 256 by 256.
        assertEquals("https://avatars.invalid/1001?width=256&height=256", profile.getString("avatar256"));
    }

    @Test
    public void profilesById() throws JSONException
    {
        loginToFacebook();
        // 9999 is neither the account nor a friend, so MCSocial.getUsers answers null for it; the
        // wrapper is expected to put an empty object in its place, which keeps the list's length
        // and order.
        MCSocialWrapper.getProfiles(FACEBOOK, List.of("1002", "9999"), mDataCallbacks);

        JSONArray profiles = new JSONArray(lastData());
        assertEquals(2, profiles.length());
        assertEquals("Bob Stone", profiles.getJSONObject(0).getString("fullName"));
        assertEquals("{}", profiles.getJSONObject(1).toString());
    }

    @Test
    public void friendsAsProfiles() throws JSONException
    {
        loginToFacebook();
        MCSocialWrapper.getFriends(FACEBOOK, mDataCallbacks);

        JSONArray friends = new JSONArray(lastData());
        // The friends are 1002 and 1003 from setUp; 1001 is the signed-in account and not one of
        // them.
        assertEquals(2, friends.length());
        assertEquals("Bob", friends.getJSONObject(0).getString("firstName"));
        assertEquals("1003", friends.getJSONObject(1).getString("socialId"));
    }

    @Test
    public void googlePlayServicesProblemDialog()
    {
        MCSocialWrapper.Initialize();
        // The Play services package is not installed, so the Google Games login fails with code 3
        // and a dialog offers to fix it.
        MCSocialWrapper.login(GOOGLE_GAMES, mCallbacks);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("false 3 Google Play services is not installed", mResults.get(0));
        assertEquals(mActivity.getString(R.string.mcsocial_google_services_problem), shadowOf(dialog).getMessage().toString());
        assertEquals("Yes", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The click's effect is handled on the main looper; idle runs it before the test checks
        // for a started activity.
        shadowOf(Looper.getMainLooper()).idle();
        // Yes opens the store page for Play services from the GameActivity that was attached.
        assertEquals("market://details?id=com.google.android.gms",
                shadowOf(mActivity).getNextStartedActivity().getData().toString());

        MCSocialWrapper.login(GOOGLE_GAMES, mCallbacks);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // No closes the dialog and starts nothing.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(mActivity).getNextStartedActivity());

        // With Google Play services installed, a missing account is no service problem: no dialog.
        PackageInfo services = new PackageInfo();
        services.packageName = "com.google.android.gms";
        shadowOf(mActivity.getPackageManager()).installPackage(services);
        // Forgets the dialogs shown so far, so a null latest dialog below proves that this login
        // showed none.
        ShadowAlertDialog.reset();
        MCSocialWrapper.login(GOOGLE_GAMES, mCallbacks);
        // Index 2 is the third login result; the two before it were the failures for the missing
        // service.
        assertEquals("false 1 No googlegames account on the device", mResults.get(2));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
