// Stand-in for the social sign-in library's Google connection error, which tells whether the
// problem lies with Google Play services on the device.
package com.my.mcsocial;

public class MCSGoogleConnectionException extends MCSocialException
{
    private final boolean mServiceProblem;

    public MCSGoogleConnectionException(int code, String message, boolean serviceProblem)
    {
        super(code, message);
        mServiceProblem = serviceProblem;
    }

    public boolean isServiceProblem() {return mServiceProblem;}
}
