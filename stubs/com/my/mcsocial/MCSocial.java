// Stand-in for the social sign-in library's network, which is its maker's own library and not in
// this repository; the sign-in services it is a client of are not reached from here. A network
// signs in the account that is on the device, put there with setDeviceAccount.
package com.my.mcsocial;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public abstract class MCSocial
{
    private static final int ERROR_NO_ACCOUNT = 1;
    private static final int ERROR_NOT_LOGGED_IN = 2;
    private static final long SESSION_LENGTH_MS = 60 * 60 * 1000L;

    static Context sContext;

    private final String mSocialId;
    private MCSUser mAccount;
    private List<MCSUser> mFriends = new ArrayList<>();
    private MCSAuthInfo mAuthInfo;

    MCSocial(String socialId) {mSocialId = socialId;}

    public static void init(Context context) {sContext = context;}

    /** Puts this network's account on the device with its friends; a null account removes it. */
    public void setDeviceAccount(MCSUser account, MCSUser... friends)
    {
        mAccount = account;
        mFriends = Arrays.asList(friends);
    }

    public String socialId() {return mSocialId;}

    public boolean isLoggedIn() {return mAuthInfo != null;}

    public void login(LoginCallback callback)
    {
        MCSocialException problem = loginProblem();
        if (problem != null)
        {
            callback.onError(this, problem);
            return;
        }
        mAuthInfo = new MCSAuthInfo(UUID.randomUUID().toString(), mAccount.socialId(), null,
                System.currentTimeMillis() + SESSION_LENGTH_MS);
        callback.onSuccess(this);
    }

    MCSocialException loginProblem()
    {
        return mAccount == null ? new MCSocialException(ERROR_NO_ACCOUNT, "No " + mSocialId + " account on the device") : null;
    }

    public void logout() {mAuthInfo = null;}

    public MCSAuthInfo getAuthInfo() {return mAuthInfo;}

    public void getCurrentUser(UserCallback callback)
    {
        if (isLoggedIn())
            callback.onSuccess(this, mAccount);
        else
            callback.onError(this, notLoggedIn());
    }

    public void getFriendsIds(UserIdsCallback callback)
    {
        if (!isLoggedIn())
        {
            callback.onError(this, notLoggedIn());
            return;
        }
        List<String> ids = new ArrayList<>();
        for (MCSUser friend : mFriends)
            ids.add(friend.socialId());
        callback.onSuccess(this, ids);
    }

    /** Answers with one entry for each id, null for an id that is neither the account nor a friend. */
    public void getUsers(List<String> socialIds, UserListCallback callback)
    {
        if (!isLoggedIn())
        {
            callback.onError(this, notLoggedIn());
            return;
        }
        List<MCSUser> known = new ArrayList<>(mFriends);
        known.add(mAccount);
        List<MCSUser> users = new ArrayList<>();
        for (String id : socialIds)
        {
            MCSUser found = null;
            for (MCSUser user : known)
                if (user.socialId().equals(id))
                    found = user;
            users.add(found);
        }
        callback.onSuccess(this, users);
    }

    private MCSocialException notLoggedIn()
    {
        return new MCSocialException(ERROR_NOT_LOGGED_IN, "Not logged in to " + mSocialId);
    }

    public interface ErrorCallback
    {
        void onError(MCSocial socialNetwork, MCSocialException exception);
    }

    public interface LoginCallback extends ErrorCallback
    {
        void onSuccess(MCSocial socialNetwork);
    }

    public interface UserCallback extends ErrorCallback
    {
        void onSuccess(MCSocial socialNetwork, MCSUser user);
    }

    public interface UserListCallback extends ErrorCallback
    {
        void onSuccess(MCSocial socialNetwork, List<MCSUser> users);
    }

    public interface UserIdsCallback extends ErrorCallback
    {
        void onSuccess(MCSocial socialNetwork, List<String> socialIds);
    }
}
