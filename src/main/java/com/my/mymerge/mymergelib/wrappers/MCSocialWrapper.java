/*
 * Bridges callers to the social SDK for login, logout, login-state checks, auth tokens, profiles
 * and friends on networks chosen by integer id. All state is static: the activity stored by
 * onCreate, an initialized flag, a pending-request flag that lets Initialize be called before any
 * activity exists and complete on the next onCreate, and a flag that keeps the SDK onCreate and
 * game-activity attach to once per activity. Each public operation checks initialization on the
 * caller's thread, does the SDK work on the UI thread, and reports through a callback. Data
 * results are returned as JSON strings.
 */
package com.my.mymerge.mymergelib.wrappers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.my.mcsocial.MCSAuthInfo;
import com.my.mcsocial.MCSFacebook;
import com.my.mcsocial.MCSGoogleConnectionException;
import com.my.mcsocial.MCSGoogleGames;
import com.my.mcsocial.MCSGooglePlus;
import com.my.mcsocial.MCSLifecycle;
import com.my.mcsocial.MCSUser;
import com.my.mcsocial.MCSocial;
import com.my.mcsocial.MCSocialException;
import com.my.mymerge.mymergelib.R;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MCSocialWrapper
{
    private static final String TAG = "MyMerge Social";

    /**
     * Becomes true only inside Initialize when an activity is present, and onDestroy clears it
     * again. Every public operation refuses to run while it is false.
     */
    private static boolean mInitialized = false;
    /**
     * Records an Initialize call made with no activity, so that onCreate can finish it. onDestroy
     * also sets it, so the next activity re-initializes automatically.
     */
    private static boolean mInitializationRequested = false;
    /**
     * Guards MCSLifecycle.onCreate and attachGameActivity so that Initialize and onCreate together
     * run them once per activity. onDestroy resets it so the next activity gets its own attach.
     */
    private static boolean mCreateCalled = false;
    private static Activity mActivity;

    /**
     * Local failure codes sent as errorCode. Failures from the SDK instead pass
     * MCSocialException.getCode() through unchanged.
     */
    private static final int ERROR_SUCCESSFUL =              0;
    private static final int ERROR_NOT_INITIALIZED =         -1000000;
    private static final int ERROR_NETWORK_NOT_FOUND =       -1000001;
    private static final int ERROR_NETWORK_NOT_LOGGED_IN =   -1000002;
    private static final int ERROR_NETWORK_EXCEPTION =       -1000003;

    /**
     * Idempotent while initialized. For example, if Initialize runs before any activity exists, it
     * only sets the request flag. The later onCreate stores the activity and calls back in here,
     * which runs MCSocial.init, MCSLifecycle.onCreate and the attach, so onCreate's own check then
     * finds them already done.
     */
    public static void Initialize()
    {
        if (!mInitialized)
        {
            if (mActivity != null)
            {
                mInitialized = true;
                mInitializationRequested = false;
                MCSocial.init(mActivity.getApplicationContext());
                if (!mCreateCalled)
                {
                    mCreateCalled = true;
                    MCSLifecycle.onCreate(mActivity);
                    MCSGoogleGames.instance().attachGameActivity(mActivity);
                }
            }
            else
                mInitializationRequested = true;
        }
    }

    public static void login(final int network, final CommonOperationCallbacks callbacks)
    {
        Log.d(TAG, "Try login in " + network + "...");
        // A not-initialized failure is reported synchronously on the caller's thread. All other
        // outcomes arrive later from the UI thread.
        if (!mInitialized)
        {
            Log.d(TAG, "Login failed for " + network + ": Not initialized");
            callbacks.OnOperationResult(false, ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        // Relies on mActivity being set, which holds whenever Initialize has marked the wrapper
        // initialized.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    Log.d(TAG, "Login failed for " + network + ": No network");
                    callbacks.OnOperationResult(false, ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                // An existing session counts as success, so the SDK login flow is not started a
                // second time.
                if (social.isLoggedIn())
                {
                    Log.d(TAG, "Login failed for " + network + ": Already logged in");
                    callbacks.OnOperationResult(true, ERROR_SUCCESSFUL, "");
                    return;
                }

                // The SDK result goes through LoginCallback, which makes sure the caller hears
                // only the first outcome.
                social.login(new LoginCallback(callbacks));
            }
        });
    }

    public static void logout(final int network, final CommonOperationCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                // Logging out when no account is logged in reports ERROR_SUCCESSFUL, the same code
                // as an actual logout.
                if (!social.isLoggedIn())
                {
                    callbacks.OnOperationResult(false, ERROR_SUCCESSFUL, "");
                    return;
                }

                social.logout();
                callbacks.OnOperationResult(false, ERROR_SUCCESSFUL, "");
            }
        });
    }

    /**
     * isSuccess carries the logged-in state, not whether the query worked. Callers must read
     * errorCode to tell an unknown network from a simple logged-out result.
     */
    public static void getIsLoggedIn(final int network, final CommonOperationCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                callbacks.OnOperationResult(social.isLoggedIn(), ERROR_SUCCESSFUL, "");
            }
        });
    }

    /**
     * On success, data is a JSON object with accessToken, socialId, tokenSecret and
     * expirationDate.
     */
    public static void getAuthInfo(final int network, final CommonOperationWithDataCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, "", ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                if (!social.isLoggedIn())
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_LOGGED_IN, "User not authorized");
                    return;
                }

                MCSAuthInfo auth = social.getAuthInfo();
                JSONObject obj = new JSONObject();
                // When the SDK returns no auth info, the call still succeeds with the empty object
                // "{}".
                if (auth != null)
                {
                    try
                    {
                        obj.put("accessToken", auth.accessToken());
                        obj.put("socialId", auth.socialId());
                        obj.put("tokenSecret", auth.tokenSecret());
                        obj.put("expirationDate", auth.expirationDate());
                    }
                    catch (JSONException e)
                    {
                        // Any JSONException aborts the whole result rather than returning the
                        // fields already written.
                        callbacks.OnOperationResult(false, "", ERROR_NETWORK_EXCEPTION, e.getLocalizedMessage());
                        return;
                    }
                }

                callbacks.OnOperationResult(true, obj.toString(), ERROR_SUCCESSFUL, "");
            }
        });
    }

    public static void getProfile(final int network, final CommonOperationWithDataCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, "", ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                if (!social.isLoggedIn())
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_LOGGED_IN, "User not authorized");
                    return;
                }

                // The SDK answers asynchronously. Each branch invokes the caller's callback
                // exactly once.
                social.getCurrentUser(new MCSocial.UserCallback()
                {
                    @Override
                    public void onSuccess(MCSocial socialNetwork, MCSUser user)
                    {
                        callbacks.OnOperationResult(true, convertUserToJson(user), ERROR_SUCCESSFUL, "");
                    }

                    @Override
                    public void onError(MCSocial socialNetwork, MCSocialException exception)
                    {
                        callbacks.OnOperationResult(false, "", exception.getCode(), exception.getMessage());
                        // Runs after the caller has already been notified, so any dialog it shows
                        // appears after the error result is delivered.
                        TryHandleGoogleException(exception);
                    }
                });
            }
        });
    }

    public static void getProfiles(final int network, final List<String> ids, final CommonOperationWithDataCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, "", ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                if (!social.isLoggedIn())
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_LOGGED_IN, "User not authorized");
                    return;
                }

                // The ids go to the SDK unchanged. On success, data is a JSON array built from the
                // returned users.
                social.getUsers(ids, new MCSocial.UserListCallback()
                {
                    @Override
                    public void onSuccess(MCSocial socialNetwork, List<MCSUser> users)
                    {
                        callbacks.OnOperationResult(true, convertUsersToJson(users), ERROR_SUCCESSFUL, "");
                    }

                    @Override
                    public void onError(MCSocial socialNetwork, MCSocialException exception)
                    {
                        callbacks.OnOperationResult(false, "", exception.getCode(), exception.getMessage());
                        TryHandleGoogleException(exception);
                    }
                });
            }
        });
    }

    /**
     * Works in two steps. It fetches the friend ids, then passes them to getProfiles, which
     * delivers the final array of profile objects.
     */
    public static void getFriends(final int network, final CommonOperationWithDataCallbacks callbacks)
    {
        if (!mInitialized)
        {
            callbacks.OnOperationResult(false, "", ERROR_NOT_INITIALIZED, "Not initialized");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                final MCSocial social = getSocialNetworkById(network);
                if (social == null)
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_FOUND, "Can't find network with id " + network);
                    return;
                }

                if (!social.isLoggedIn())
                {
                    callbacks.OnOperationResult(false, "", ERROR_NETWORK_NOT_LOGGED_IN, "User not authorized");
                    return;
                }

                social.getFriendsIds(new MCSocial.UserIdsCallback()
                {
                    @Override
                    public void onSuccess(MCSocial socialNetwork, List<String> socialIds)
                    {
                        // getProfiles repeats the initialization and login checks and posts again
                        // to the UI thread. It reports through the same callbacks, so the caller
                        // still receives a single result.
                        getProfiles(network, socialIds, callbacks);
                    }

                    @Override
                    public void onError(MCSocial socialNetwork, MCSocialException exception)
                    {
                        callbacks.OnOperationResult(false, "", exception.getCode(), exception.getMessage());
                        TryHandleGoogleException(exception);
                    }
                });
            }
        });
    }

    /**
     * Stores the activity before anything else, because Initialize and the SDK lifecycle calls
     * below read mActivity.
     */
    public static void onCreate(Activity activity)
    {
        mActivity = activity;
        if (mInitializationRequested)
            Initialize();

        // Covers the case where the wrapper is already initialized but this activity has not been
        // registered with the SDK yet. The flag is set after the calls, matching the order used in
        // Initialize.
        if (mInitialized && !mCreateCalled)
        {
            MCSLifecycle.onCreate(mActivity);
            MCSGoogleGames.instance().attachGameActivity(mActivity);
            mCreateCalled = true;
        }
    }

    public static void onDestroy()
    {
        // Detaches only if the attach actually happened for this activity.
        if (mInitialized && mCreateCalled)
            MCSGoogleGames.instance().detachGameActivity();
        mCreateCalled = false;
        mActivity = null;
        mInitialized = false;
        // Marks initialization as wanted again, so the next onCreate restores the SDK state
        // without the caller calling Initialize.
        mInitializationRequested = true;
    }

    public static void onStart()
    {
        // Lifecycle events that arrive before initialization are dropped rather than queued.
        if (mInitialized)
            MCSLifecycle.onStart(mActivity);
    }

    public static void onStop()
    {
        if (mInitialized)
            MCSLifecycle.onStop(mActivity);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (mInitialized)
            MCSLifecycle.onActivityResult(mActivity, requestCode, resultCode, data);
    }

    // 1 = Facebook, 7 = Google Games
    private static MCSocial getSocialNetworkById(int network)
    {
        // Unknown ids return null, which every operation reports as ERROR_NETWORK_NOT_FOUND.
        switch(network)
        {
            case 1:
                return MCSFacebook.instance();
            case 7:
                return MCSGoogleGames.instance();
           default:
                return null;
        }
    }

    private static String convertUserToJson(MCSUser user)
    {
        JSONObject obj = userToJsonObject(user);
        return obj != null ? obj.toString() : null;
    }

    private static String convertUsersToJson(List<MCSUser> users)
    {
        JSONArray arr = new JSONArray();
        // userToJsonObject turns a null user into an empty object instead of skipping it. For
        // example, [u1, null] becomes [{...}, {}], so the array length matches the input list.
        for (MCSUser user : users)
        {
            JSONObject obj = userToJsonObject(user);
            if (obj != null)
                arr.put(obj);
        }

        return arr.toString();
    }

    /**
     * A null user or any JSONException yields a new empty object, so a half-filled object is never
     * returned.
     */
    private static JSONObject userToJsonObject(MCSUser user)
    {
        if (user != null)
        {
            JSONObject obj = new JSONObject();
            try
            {
                obj.put("socialId", user.socialId());
                obj.put("displayName", user.displayName());
                obj.put("age", user.age());
                obj.put("birthDate", user.birthDate());
                obj.put("firstName", user.firstName());
                obj.put("fullName", user.fullName());
                obj.put("gender", user.gender());
                obj.put("lastName", user.lastName());
                obj.put("middleName", user.middleName());
                obj.put("location", user.location());
                obj.put("nick", user.nick());
                obj.put("userId", user.userId());
                // Avatar URLs are requested at two fixed square sizes, 128 and 256 pixels.
                obj.put("avatar128", user.getAvatarUrl(128, 128));
                obj.put("avatar256", user.getAvatarUrl(256, 256));

                return obj;
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }

        return new JSONObject();
    }

    /**
     * Acts only on Google connection exceptions that are flagged as a service problem. It shows a
     * dialog on the stored activity whose yes button asks the SDK to try to resolve the problem,
     * while the no button just dismisses it.
     */
    private static void TryHandleGoogleException(final MCSocialException exception)
    {
        if (exception instanceof MCSGoogleConnectionException)
        {
            final MCSGoogleConnectionException ge = (MCSGoogleConnectionException) exception;
            if (ge.isServiceProblem())
            {
                new AlertDialog.Builder(mActivity)
                        .setMessage(R.string.mcsocial_google_services_problem)
                        .setPositiveButton(R.string.mcsocial_google_services_problem_yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                MCSGooglePlus.tryResolveServiceProblem(ge);
                            }
                        })
                        .setNegativeButton(R.string.mcsocial_google_services_problem_no, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Holds the caller's callbacks until the first SDK result arrives. Any later result finds them
     * cleared and is logged as a duplicate instead of being delivered.
     */
    private static class LoginCallback implements MCSocial.LoginCallback
    {
        private CommonOperationCallbacks mCallbacks;

        private LoginCallback(CommonOperationCallbacks callbacks)
        {
            this.mCallbacks = callbacks;
        }

        @Override
        public void onSuccess(MCSocial socialNetwork)
        {
            if(mCallbacks != null)
            {
                Log.d(TAG, "Login succeed for " + socialNetwork.socialId());
                CommonOperationCallbacks callbacks = mCallbacks;
                // Cleared before the callback runs, so a repeat SDK call made while or after it
                // runs is caught by the null check.
                mCallbacks = null;
                callbacks.OnOperationResult(true, ERROR_SUCCESSFUL, "");
            }
            else
            {
                Log.e(TAG, "Duplicate callback call!");
            }
        }

        @Override
        public void onError(MCSocial socialNetwork, MCSocialException exception)
        {
            if(mCallbacks != null)
            {
                Log.d(TAG, "Login failed for " + socialNetwork.socialId() + ": Error " + exception.getLocalizedMessage());
                CommonOperationCallbacks callbacks = mCallbacks;
                mCallbacks = null;
                callbacks.OnOperationResult(false, exception.getCode(), exception.getMessage());
                TryHandleGoogleException(exception);
            }
            else
            {
                Log.e(TAG, "Duplicate callback call!");
            }
        }
    }

    /**
     * Result shape for operations with no payload: a success flag, 0 or a failure code, and a
     * message that is empty on success.
     */
    public interface CommonOperationCallbacks
    {
        void OnOperationResult(boolean isSuccess, int errorCode, String message);
    }

    /**
     * Adds a data string, which is JSON on success and empty on failure.
     */
    public interface CommonOperationWithDataCallbacks
    {
        void OnOperationResult(boolean isSuccess, String data, int errorCode, String message);
    }
}
