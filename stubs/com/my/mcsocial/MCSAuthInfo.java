// Stand-in for the social sign-in library's session data, made at login.
package com.my.mcsocial;

public class MCSAuthInfo
{
    private final String mAccessToken;
    private final String mSocialId;
    private final String mTokenSecret;
    private final long mExpirationDate;

    MCSAuthInfo(String accessToken, String socialId, String tokenSecret, long expirationDate)
    {
        mAccessToken = accessToken;
        mSocialId = socialId;
        mTokenSecret = tokenSecret;
        mExpirationDate = expirationDate;
    }

    public String accessToken() {return mAccessToken;}

    public String socialId() {return mSocialId;}

    public String tokenSecret() {return mTokenSecret;}

    public long expirationDate() {return mExpirationDate;}
}
