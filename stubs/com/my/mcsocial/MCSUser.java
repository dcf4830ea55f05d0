// Stand-in for the social sign-in library's user profile, built from an id, a full name and an
// age; what was not given (birth date, gender, location) is null.
package com.my.mcsocial;

import android.text.TextUtils;

import java.util.Arrays;

public class MCSUser
{
    private final String mSocialId;
    private final String mFullName;
    private final int mAge;
    private final String[] mNames;

    public MCSUser(String socialId, String fullName, int age)
    {
        mSocialId = socialId;
        mFullName = fullName;
        mAge = age;
        mNames = fullName.split(" ");
    }

    public String socialId() {return mSocialId;}

    public String userId() {return mSocialId;}

    public String fullName() {return mFullName;}

    public String displayName() {return mFullName;}

    public String nick() {return mNames[0];}

    public String firstName() {return mNames[0];}

    public String middleName()
    {
        return mNames.length > 2 ? TextUtils.join(" ", Arrays.copyOfRange(mNames, 1, mNames.length - 1)) : null;
    }

    public String lastName() {return mNames.length > 1 ? mNames[mNames.length - 1] : null;}

    public int age() {return mAge;}

    public String birthDate() {return null;}

    public String gender() {return null;}

    public String location() {return null;}

    public String getAvatarUrl(int width, int height)
    {
        return "https://avatars.invalid/" + mSocialId + "?width=" + width + "&height=" + height;
    }
}
